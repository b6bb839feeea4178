/*
 * Stand-in for the app's merchant-payment server (the gateway the app calls over HTTPS).
 * A plain-HTTP server on 127.0.0.1 that answers every request by the last two segments of its
 * path, whatever host or prefix the app used. Fixed data comes from gateway/data.json on the
 * class path (images from gateway/img/); users, tokens, captchas, SMS codes, orders, earnings,
 * withdrawals, uploads and filings are kept in memory while it runs. SMS codes are printed to
 * System.out and kept for lastSms(phone).
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class Gateway {
    private static final int FAIL = 400;
    private static final String PHONE = "^1[3-9][0-9]{9}$";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    /** Requests the app sends with "Authorization: Bearer <token>" that act on the token's user. */
    private static final Set<String> AUTH = Set.of("userApi/userInfo", "merApi/getSubUser", "userApi/personAuth",
            "userApi/faceH5", "userApi/getCard", "merApi/merchantPosIn", "userApi/idCardOcrFront",
            "userApi/idCardOcrBack", "userApi/handHold", "userApi/bankCardOcr", "userApi/addCard",
            "userApi/applyAgent", "userApi/getAccount", "rakeApi/getRakeList", "userApi/getSignStatus",
            "userApi/sign", "userApi/withdraw", "userApi/getWithdraw", "recordApi/getRecords",
            "recordApi/recordDetail", "recordApi/createOrder", "recordApi/orderNFC", "userApi/upZFPwd");

    /** A merchant account; seeded ones come from data.json "users". */
    static class User {
        long id;
        String userNo, phone, password, payPwd, token, name, identity, startDt, endDt, referNo, createTime;
        int filing = -1, prov, city;
        boolean signed, agent;
        BigDecimal balance = BigDecimal.ZERO;
        JsonObject card, filed;
    }

    private static final class Reply {
        int status = 200;
        String type = "application/json;charset=utf-8", location;
        byte[] body = new byte[0];
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final HttpServer server;
    private final String base;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>(), signTickets = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>(), smsCodes = new HashMap<>(), lastSms = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String[]> faces = new HashMap<>(); // face orderNo -> {userId, return url}
    private final List<JsonObject> orders = new ArrayList<>(), rakes = new ArrayList<>(), withdrawals = new ArrayList<>();
    private String lastCaptcha;
    private long seq = 1;

    private Gateway(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (Reader in = new InputStreamReader(Gateway.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (JsonElement e : data.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            users.put(u.id, u);
            if (u.token != null) tokens.put(u.token, u);
            seq = Math.max(seq, u.id + 1);
        }
        for (JsonObject o : fixed("orders", x -> true)) {
            LocalDateTime at = at(o);
            JsonObject order = order(users.get(o.get("userId").getAsLong()), route(o.get("route").getAsInt()),
                    new BigDecimal(o.get("amount").getAsString()), o.get("card").getAsString(), at);
            order.addProperty("states", o.get("states").getAsInt());
            if (o.get("states").getAsInt() == 1) paid(order, at, false);
        }
        for (JsonObject o : fixed("rakes", x -> true)) {
            rake(users.get(o.get("userId").getAsLong()), null, o.get("orderType").getAsInt(),
                    new BigDecimal(o.get("rokeAmt").getAsString()), at(o), o.get("remark").getAsString());
        }
        for (JsonObject o : fixed("withdrawals", x -> true)) {
            withdrawal(users.get(o.get("userId").getAsLong()), new BigDecimal(o.get("amt").getAsString()), at(o));
        }
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a gateway on 127.0.0.1:port (0 = a free port). */
    public static Gateway start(int port) {
        try {
            return new Gateway(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The gateway's address, e.g. "http://127.0.0.1:8080". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to phone, or null. */
    public synchronized String lastSms(String phone) {
        return lastSms.get(phone);
    }

    /** The code drawn in the last captcha image handed out, or null. */
    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /** Sets a route's trading hours ("HH:mm"), as its operator would. */
    public synchronized void setRouteHours(int id, String begin, String end) {
        for (JsonElement e : data.getAsJsonArray("routes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                e.getAsJsonObject().addProperty("timeBegin", begin);
                e.getAsJsonObject().addProperty("timeEnd", end);
            }
        }
    }

    /** Serves versionNo (ifUpdate 1 = forced) as the app's latest version from now on. */
    public synchronized void setVersion(String versionNo, int ifUpdate) {
        JsonObject v = data.getAsJsonArray("versions").get(0).getAsJsonObject();
        v.addProperty("versionNo", versionNo);
        v.addProperty("ifUpdate", ifUpdate);
    }

    public static void main(String[] args) {
        Gateway g = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("网关已启动: " + g.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = handle(new Req(ex));
        } catch (Exception e) {
            e.printStackTrace();
            r = msg(FAIL, "请求参数有误");
        }
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private synchronized Reply handle(Req r) throws IOException {
        String[] seg = r.key.split("/", -1);
        if (seg[0].equals("img") && seg[1].matches("[\\w.-]+")) return file(resource("img/" + seg[1]), seg[1]);
        if (seg[0].equals("files")) return file(uploads.get(seg[1]), seg[1]);
        User u = tokens.get(r.token());
        if (AUTH.contains(r.key) && u == null) return msg(500, "登录状态已失效，请重新登录");
        switch (r.key) {
            case "commApi/getCode": {
                String code = String.format("%04d", random.nextInt(10000));
                String uuid = UUID.randomUUID().toString().replace("-", "");
                captchas.put(uuid, code);
                lastCaptcha = code;
                JsonObject o = obj(200, "操作成功");
                o.addProperty("uuid", uuid);
                o.addProperty("img", captchaPng(code));
                return json(o);
            }
            case "commApi/sendMsg": {
                // A captcha, when the request carries one, must match the code drawn for its uuid; each is used once.
                if (r.params.containsKey("code")) {
                    String c = captchas.remove(r.s("uuid"));
                    if (c == null || !c.equalsIgnoreCase(r.s("code"))) return msg(FAIL, "图形验证码错误");
                }
                String phone = r.s("phone");
                int type = num(r.s("msgType"));
                if (!phone.matches(PHONE)) return msg(FAIL, "请输入正确的手机号");
                if (type == 1 && byPhone(phone) != null) return msg(FAIL, "该手机号已注册");
                if (type != 1 && byPhone(phone) == null) return msg(FAIL, "该手机号未注册");
                sendSms(phone, type);
                return msg(200, "验证码已发送");
            }
            case "userApi/login": {
                User x = byPhone(r.s("mobile"));
                if (r.s("loginFlag").equals("1")) {
                    if (x == null || !useSms(x.phone, 3, r.s("smsCode"))) return msg(FAIL, "验证码错误或已失效");
                } else if (x == null || !x.password.equals(r.s("password"))) {
                    return msg(FAIL, "手机号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, x);
                JsonObject d = new JsonObject();
                d.addProperty("access_token", token);
                d.addProperty("expires_in", 43200);
                return reply("登录成功", d);
            }
            case "userApi/userInfo":
                return reply("操作成功", userJson(u));
            case "userApi/getUrl":
                // The registration page; for a signed-in caller it carries the caller as the referrer.
                return reply("操作成功", base + "/h5/regist" + (u != null ? "?parentAgent=" + u.userNo : ""));
            case "userApi/updatePwd": {
                User x = byPhone(r.s("phone"));
                if (x == null) return msg(FAIL, "该手机号未注册");
                if (r.s("pwd").isEmpty()) return msg(FAIL, "请输入新密码");
                if (!useSms(x.phone, 2, r.s("smsCode"))) return msg(FAIL, "验证码错误或已失效");
                x.password = r.s("pwd");
                return msg(200, "密码修改成功");
            }
            case "userApi/upZFPwd":
                if (r.s("pwd").isEmpty() || !r.s("pwd").equals(r.s("repeatPwd"))) return msg(FAIL, "两次密码输入不一致");
                if (!useSms(u.phone, 3, r.s("smsCode"))) return msg(FAIL, "验证码错误或已失效");
                u.payPwd = r.s("pwd");
                return msg(200, "支付密码设置成功");
            case "commApi/upload":
            case "commApi/bmpUpload": {
                if (r.files.isEmpty()) return msg(FAIL, "请选择要上传的文件");
                String k = r.files.containsKey("file") ? "file" : r.files.keySet().iterator().next();
                String n = String.valueOf(r.fileNames.get(k)).toLowerCase();
                String ext = n.matches(".*\\.[a-z0-9]{1,5}") ? n.substring(n.lastIndexOf('.')) : ".png";
                String name = (seq++) + "_" + UUID.randomUUID().toString().substring(0, 8) + ext;
                uploads.put(name, r.files.get(k));
                JsonObject o = obj(200, "上传成功");
                o.addProperty("imgUrl", base + "/files/" + name);
                return json(o);
            }
            case "commApi/getVersion": {
                String type = r.s("versionType").isEmpty() ? "1" : r.s("versionType");
                List<JsonObject> v = fixed("versions", o -> o.get("versionType").getAsString().equals(type));
                return v.isEmpty() ? msg(FAIL, "暂无版本信息") : reply("操作成功", v.get(0));
            }
            case "commApi/getRouteInfo":
                return reply("操作成功", array(fixed("routes", o -> true)));
            case "commApi/getImgList":
                return reply("操作成功", array(fixed("banners", o -> o.get("isShow").getAsInt() == 1)));
            case "commApi/getHD":
            case "commApi/getSC": {
                String type = r.key.endsWith("HD") ? "3" : "4";
                return reply("操作成功", array(newest(fixed("notices", o -> o.get("noticeType").getAsString().equals(type)))));
            }
            case "commApi/getNoticeList":
                return reply("操作成功", page(newest(fixed("notices", o -> o.get("noticeType").getAsString().equals(r.s("noticeType")))), r));
            case "commApi/getDXList":
                return reply("操作成功", array(fixed("guides", o -> o.get("typeId").getAsString().equals(r.s("picType")))));
            case "commApi/getPictureType":
                return reply("操作成功", array(fixed("pictureTypes", o -> true)));
            case "commApi/getPictureList":
                return reply("操作成功", page(fixed("pictures", o -> o.get("typeId").getAsString().equals(r.s("picType"))), r));
            case "commApi/queryProvince":
                return reply("操作成功", array(fixed("regions", o -> o.get("parent").getAsInt() == 0)));
            case "commApi/queryCity":
                return reply("操作成功", array(fixed("regions", o -> o.get("parent").getAsString().equals(r.s("areaCode")))));
            case "merApi/getSubUser":
                return reply("操作成功", u.filing);
            case "userApi/personAuth": {
                for (String f : new String[]{"bankCardImg", "bankMobile", "bankName", "bankNo", "certNo", "crpEffEndDt",
                        "crpEffStartDt", "idCardBack", "idCardFront", "idCardHold", "name"}) {
                    if (r.s(f).isEmpty()) return msg(FAIL, "请完善报备信息");
                }
                u.name = r.s("name");
                u.identity = r.s("certNo");
                u.startDt = r.s("crpEffStartDt");
                u.endDt = r.s("crpEffEndDt");
                u.card = card(r);
                u.filed = new JsonObject();
                for (String f : new String[]{"idCardFront", "idCardBack", "idCardHold"}) u.filed.addProperty(f, r.s(f));
                return msg(200, "提交成功");
            }
            case "userApi/faceH5": {
                String no = "F" + LocalDateTime.now().format(STAMP) + (seq++);
                faces.put(no, new String[]{String.valueOf(u.id), r.s("url")});
                JsonObject d = new JsonObject();
                d.addProperty("h5Url", base + "/h5/face?orderNo=" + no);
                d.addProperty("orderNo", no);
                return reply("操作成功", d);
            }
            case "h5/face": {
                String[] f = faces.get(r.s("orderNo"));
                if (f == null || f[1].isEmpty()) return page("人脸验证", "<p>验证订单不存在</p>");
                Reply p = new Reply();
                p.status = 302;
                p.location = f[1] + (f[1].contains("?") ? "&" : "?") + "orderNo=" + r.s("orderNo");
                return p;
            }
            case "merApi/merchantPosIn": {
                String[] f = faces.get(r.s("faceAuthOrderNo"));
                if (f == null || !f[0].equals(String.valueOf(u.id))) return msg(FAIL, "请先完成人脸验证");
                if (region(r.s("mercProv")) == null || region(r.s("mercCity")) == null) return msg(FAIL, "请选择省市");
                u.prov = num(r.s("mercProv"));
                u.city = num(r.s("mercCity"));
                u.filing = 0;
                return msg(200, "报备已提交，请等待审核");
            }
            case "userApi/idCardOcrFront":
            case "userApi/idCardOcrBack":
            case "userApi/handHold":
            case "userApi/bankCardOcr": {
                // Recognition stand-in: an image this gateway stored is "read" as what it knows of the user.
                String url = r.params.values().stream().filter(v -> v.contains("/files/")).findFirst().orElse("");
                if (!uploads.containsKey(url.substring(url.lastIndexOf('/') + 1))) return msg(FAIL, "图片识别失败，请重新上传");
                JsonObject d = new JsonObject();
                if (r.key.endsWith("Front")) {
                    d.addProperty("name", nz(u.name));
                    d.addProperty("idCardNo", nz(u.identity));
                } else if (r.key.endsWith("Back")) {
                    d.addProperty("startDate", nz(u.startDt));
                    d.addProperty("endDate", nz(u.endDt));
                    d.addProperty("validDate", u.startDt == null ? "" : u.startDt + "-" + u.endDt);
                } else if (r.key.endsWith("bankCardOcr")) {
                    d.addProperty("bankName", u.card == null ? "" : u.card.get("bankName").getAsString());
                    d.addProperty("bankCardNo", u.card == null ? "" : u.card.get("bankNo").getAsString());
                }
                return reply("识别成功", d);
            }
            case "userApi/getCard": {
                if (u.card == null) return msg(201, "暂未绑定结算卡");
                JsonObject c = u.card.deepCopy();
                c.addProperty("userId", u.id);
                return reply("操作成功", fix(c));
            }
            case "userApi/addCard":
                if (r.s("bankNo").isEmpty() || r.s("bankName").isEmpty() || r.s("bankMobile").isEmpty() || r.s("bankCardImg").isEmpty()) {
                    return msg(FAIL, "请完善结算卡信息");
                }
                u.card = card(r);
                return msg(200, "结算卡修改成功");
            case "userApi/applyAgent":
                if (u.agent) return msg(201, "您已提交过代理申请，请耐心等待");
                u.agent = true;
                return msg(200, "申请已提交，工作人员将尽快与您联系");
            case "userApi/getAccount": {
                JsonObject d = new JsonObject();
                d.addProperty("id", u.id);
                d.addProperty("userId", u.id);
                d.addProperty("balance", money(u.balance));
                d.addProperty("rokeAmt", money(mine(rakes, u).stream().map(o -> new BigDecimal(o.get("rokeAmt").getAsString()))
                        .reduce(BigDecimal.ZERO, BigDecimal::add)));
                d.addProperty("states", 1);
                d.addProperty("createTime", u.createTime);
                return reply("操作成功", d);
            }
            case "rakeApi/getRakeList": {
                int type = num(r.s("orderType"));
                List<JsonObject> l = mine(rakes, u);
                l.removeIf(o -> (type != 0 && o.get("orderType").getAsInt() != type) || !inTime(o, r));
                return reply("操作成功", page(newest(l), r));
            }
            case "recordApi/getRecords": {
                List<JsonObject> l = mine(orders, u);
                l.removeIf(o -> !inTime(o, r));
                return reply("操作成功", page(newest(l), r));
            }
            case "recordApi/recordDetail": {
                JsonObject o = orderByNo(r.s("orderNo"));
                if (o == null || !o.get("userId").getAsString().equals(String.valueOf(u.id))) return msg(FAIL, "订单不存在");
                return reply("操作成功", o);
            }
            case "userApi/getSignStatus":
                return reply("操作成功", u.signed ? 1 : -1);
            case "userApi/sign": {
                String ticket = UUID.randomUUID().toString().replace("-", "");
                signTickets.put(ticket, u);
                JsonObject o = obj(200, base + "/h5/sign?no=" + ticket);
                o.addProperty("data", u.signed ? 1 : -1);
                return json(o);
            }
            case "h5/sign": {
                User x = signTickets.get(r.s("no"));
                if (x == null) return page("电子签约", "<p>签约链接已失效</p>");
                x.signed = true;
                return page("电子签约", "<p>签约成功，请返回App继续提现</p>");
            }
            case "userApi/getWithdrawConfig":
                return reply("操作成功", data.getAsJsonObject("withdrawConfig"));
            case "userApi/withdraw": {
                if (!u.signed) return msg(FAIL, "首次提现，请先完成签约");
                BigDecimal amt = decimal(r.s("amount"));
                BigDecimal min = new BigDecimal(data.getAsJsonObject("withdrawConfig").get("drawAmt").getAsString());
                if (amt == null) return msg(FAIL, "请输入正确的提现金额");
                if (amt.compareTo(min) < 0) return msg(FAIL, "单笔提现金额不能低于" + min.toPlainString() + "元");
                if (amt.compareTo(u.balance) > 0) return msg(FAIL, "可提现余额不足");
                u.balance = u.balance.subtract(amt);
                return reply("提现成功", withdrawal(u, amt, LocalDateTime.now()).get("orderNo"));
            }
            case "userApi/getWithdraw":
                return reply("操作成功", page(newest(mine(withdrawals, u)), r));
            case "recordApi/createOrder": {
                JsonObject rt = route(num(r.s("routeid")));
                if (rt == null || rt.get("type").getAsInt() == 1) return msg(FAIL, "支付通道不存在");
                String err = refuse(rt, r.s("amount"));
                if (err != null) return msg(FAIL, err);
                JsonObject o = order(u, rt, decimal(r.s("amount")), "", LocalDateTime.now());
                o.addProperty("ipAddr", r.s("ipAddr"));
                return reply("下单成功", "https://" + base.substring("http://".length()) + "/h5/pay?orderNo=" + o.get("orderNo").getAsString());
            }
            case "h5/pay": {
                JsonObject o = orderByNo(r.s("orderNo"));
                if (o == null) return page("订单支付", "<p>订单不存在</p>");
                if (o.get("states").getAsInt() != 0) return page("订单支付", "<p>订单已支付</p>");
                paid(o, LocalDateTime.now(), true);
                return page("订单支付", "<p>支付成功 ￥" + o.get("amount").getAsString() + "</p>");
            }
            case "recordApi/cardBin": {
                String bank = bank(r.s("bankCardNo"));
                return bank == null ? msg(FAIL, "暂不支持该银行卡") : msg(200, bank);
            }
            case "recordApi/orderNFC": {
                JsonObject rt = route(num(r.s("routeid")));
                if (rt == null || rt.get("type").getAsInt() != 1) return msg(FAIL, "支付通道不存在");
                String err = refuse(rt, r.s("amount"));
                if (err != null) return msg(FAIL, err);
                String card = r.s("bankCardNo");
                if (card.isEmpty() || !r.s("track2").startsWith(card)) return msg(FAIL, "卡片信息有误，请重新读卡");
                if (r.s("needpin").equals("01") && r.s("pin").isEmpty()) return msg(FAIL, "请输入银行卡密码");
                String sign = r.s("ossUrl");
                if (!uploads.containsKey(sign.substring(sign.lastIndexOf('/') + 1))) return msg(FAIL, "请先完成签名");
                LocalDateTime now = LocalDateTime.now();
                JsonObject o = order(u, rt, decimal(r.s("amount")), card, now);
                o.addProperty("imgUrl", sign);
                paid(o, now, true);
                return reply("交易成功", o.get("orderNo"));
            }
            case "ip/soip": {
                Reply p = new Reply();
                p.type = "text/javascript;charset=utf-8";
                p.body = ("window.sohu_user_ip=\"" + r.remote + "\";").getBytes(StandardCharsets.UTF_8);
                return p;
            }
            case "h5/regist": {
                if (!r.method.equals("POST")) return registForm(r, "");
                String phone = r.s("mobile");
                if (!phone.matches(PHONE)) return registForm(r, "请输入正确的手机号");
                if (byPhone(phone) != null) return registForm(r, "该手机号已注册");
                if (!useSms(phone, 1, r.s("smsCode"))) return registForm(r, "验证码错误或已失效");
                if (r.s("password").length() < 6) return registForm(r, "密码至少6位");
                User x = new User();
                x.id = seq++;
                x.userNo = "KX" + x.id;
                x.phone = phone;
                x.password = r.s("password");
                x.referNo = r.s("parentAgent");
                x.createTime = LocalDateTime.now().format(TIME);
                users.put(x.id, x);
                return page("商户注册", "<p>注册成功，请返回App登录</p>");
            }
            case "h5/registSms": {
                String phone = r.s("mobile");
                if (!phone.matches(PHONE)) return registForm(r, "请输入正确的手机号");
                if (byPhone(phone) != null) return registForm(r, "该手机号已注册");
                sendSms(phone, 1);
                return registForm(r, "验证码已发送");
            }
            default: {
                Reply p = msg(404, "接口不存在");
                p.status = 404;
                return p;
            }
        }
    }

    // ---- orders, earnings, withdrawals ----

    private JsonObject order(User u, JsonObject rt, BigDecimal amount, String card, LocalDateTime at) {
        BigDecimal fee = amount.multiply(new BigDecimal(rt.get("rate").getAsString())).divide(HUNDRED)
                .add(new BigDecimal(rt.get("fee").getAsString())).setScale(2, RoundingMode.HALF_UP);
        long id = seq++;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderNo", at.format(STAMP) + String.format("%06d", id));
        o.addProperty("userId", String.valueOf(u.id));
        o.addProperty("tradeType", rt.get("id").getAsString());
        o.addProperty("orderDesc", rt.get("name").getAsString());
        o.addProperty("amount", money(amount));
        o.addProperty("fee", money(fee));
        o.addProperty("expand", money(amount.subtract(fee)));
        o.addProperty("rate", rt.get("rate").getAsString());
        o.addProperty("receCard", card);
        o.addProperty("receCardName", card.isEmpty() ? rt.get("name").getAsString() : nz(bank(card)));
        if (u.card != null) {
            o.addProperty("settleCard", u.card.get("bankNo").getAsString());
            o.addProperty("settleCardName", u.card.get("bankName").getAsString());
        }
        o.addProperty("settleType", "T1");
        o.addProperty("states", 0);
        o.addProperty("createTime", at.format(TIME));
        o.addProperty("startTime", at.format(TIME));
        o.addProperty("updateTime", at.format(TIME));
        orders.add(o);
        return o;
    }

    /** Marks an order paid; its received amount becomes a trade earning (and joins the balance when credit). */
    private void paid(JsonObject o, LocalDateTime at, boolean credit) {
        User u = users.get(o.get("userId").getAsLong());
        BigDecimal received = new BigDecimal(o.get("expand").getAsString());
        o.addProperty("states", 1);
        o.addProperty("endTime", at.format(TIME));
        o.addProperty("updateTime", at.format(TIME));
        o.addProperty("transId", "T" + o.get("orderNo").getAsString());
        if (credit) u.balance = u.balance.add(received);
        rake(u, o.get("orderNo").getAsString(), 1, received, at, "交易收益");
    }

    private void rake(User u, String orderNo, int type, BigDecimal amt, LocalDateTime at, String remark) {
        long id = seq++;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderNo", orderNo != null ? orderNo : "R" + at.format(STAMP) + String.format("%06d", id));
        o.addProperty("orderType", type);
        o.addProperty("orderUserId", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("rokeAmt", money(amt));
        o.addProperty("remark", remark);
        o.addProperty("createTime", at.format(TIME));
        rakes.add(o);
    }

    private JsonObject withdrawal(User u, BigDecimal amt, LocalDateTime at) {
        String rate = data.getAsJsonObject("withdrawConfig").get("rate").getAsString();
        BigDecimal fee = amt.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP);
        long id = seq++;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderNo", "W" + at.format(STAMP) + String.format("%06d", id));
        o.addProperty("userId", u.id);
        o.addProperty("amt", money(amt));
        o.addProperty("amount", money(amt.subtract(fee)));
        o.addProperty("rate", rate);
        o.addProperty("cardNo", u.card == null ? "" : u.card.get("bankNo").getAsString());
        o.addProperty("phone", u.phone);
        o.addProperty("identity", u.identity);
        o.addProperty("status", 1);
        o.addProperty("desc", "提现成功");
        o.addProperty("createTime", at.format(TIME));
        withdrawals.add(o);
        return o;
    }

    /** Why a route refuses an amount now, or null: closed, outside trading hours, or outside its limits. */
    private String refuse(JsonObject rt, String amount) {
        if (rt.get("states").getAsInt() != 1) return "该通道暂未开放";
        String b = rt.get("timeBegin").getAsString(), e = rt.get("timeEnd").getAsString();
        LocalTime now = LocalTime.now();
        int m = now.getHour() * 60 + now.getMinute();
        if (m < minutes(b) || m >= minutes(e)) return "当前时间不能交易,请在" + b + " - " + e + "内交易";
        BigDecimal a = decimal(amount);
        String min = rt.get("normMin").getAsString(), max = rt.get("normMax").getAsString();
        if (a == null) return "请输入正确的金额";
        if (a.compareTo(new BigDecimal(min)) < 0 || a.compareTo(new BigDecimal(max)) > 0) return "请输入" + min + "-" + max + "内有效金额";
        return null;
    }

    /** timeType 1 yesterday, 2 today, 3 this week, 4 this month, else the startTime..endTime dates (either may be empty). */
    private static boolean inTime(JsonObject o, Req r) {
        LocalDate d = LocalDate.parse(o.get("createTime").getAsString().substring(0, 10)), t = LocalDate.now();
        switch (r.s("timeType")) {
            case "1": return d.equals(t.minusDays(1));
            case "2": return d.equals(t);
            case "3": return !d.isBefore(t.with(DayOfWeek.MONDAY)) && !d.isAfter(t);
            case "4": return !d.isBefore(t.withDayOfMonth(1)) && !d.isAfter(t);
            default:
                String s = r.s("startTime"), e = r.s("endTime");
                return (s.isEmpty() || !d.isBefore(LocalDate.parse(s.substring(0, 10))))
                        && (e.isEmpty() || !d.isAfter(LocalDate.parse(e.substring(0, 10))));
        }
    }

    // ---- pages ----

    private Reply registForm(Req r, String note) {
        return page("商户注册", "<p style=\"color:#c30d23\">" + esc(note) + "</p><form method=\"post\" action=\"regist\">"
                + "<p>手机号 <input name=\"mobile\" value=\"" + esc(r.s("mobile")) + "\"></p>"
                + "<p>验证码 <input name=\"smsCode\"> <button formaction=\"registSms\">获取验证码</button></p>"
                + "<p>登录密码 <input name=\"password\" type=\"password\"></p>"
                + "<p>推荐人 <input name=\"parentAgent\" value=\"" + esc(r.s("parentAgent")) + "\"></p>"
                + "<p><button>注册</button></p></form>");
    }

    private Reply page(String title, String body) {
        Reply p = new Reply();
        p.type = "text/html;charset=utf-8";
        p.body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return p;
    }

    private Reply file(byte[] b, String name) {
        if (b == null) {
            Reply p = msg(404, "文件不存在");
            p.status = 404;
            return p;
        }
        Reply p = new Reply();
        p.type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        p.body = b;
        return p;
    }

    private static String captchaPng(String code) throws IOException {
        Random rnd = new Random();
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(238, 242, 248));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200)));
            g.drawLine(rnd.nextInt(100), rnd.nextInt(40), rnd.nextInt(100), rnd.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 22, 28 + rnd.nextInt(5) - 2);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- helpers ----

    private void sendSms(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "#" + type, code);
        lastSms.put(phone, code);
        System.out.println("[gateway] 短信 -> " + phone + " (msgType " + type + "): 您的验证码是" + code + "，5分钟内有效。");
    }

    private boolean useSms(String phone, int type, String code) {
        String c = smsCodes.get(phone + "#" + type);
        if (c == null || code.isEmpty() || !c.equals(code)) return false;
        smsCodes.remove(phone + "#" + type);
        return true;
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userNo", u.userNo);
        o.addProperty("phone", u.phone);
        o.addProperty("name", u.name);
        o.addProperty("identity", u.identity);
        o.addProperty("startDt", u.startDt);
        o.addProperty("endDt", u.endDt);
        o.addProperty("referNo", u.referNo);
        o.addProperty("cardStatus", u.card == null ? 0 : 1);
        o.addProperty("states", 1);
        o.addProperty("isDelete", 0);
        o.addProperty("createTime", u.createTime);
        return o;
    }

    private static JsonObject card(Req r) {
        JsonObject c = new JsonObject();
        for (String f : new String[]{"bankName", "bankNo", "bankMobile", "bankCardImg"}) c.addProperty(f, r.s(f));
        c.addProperty("updateTime", LocalDateTime.now().format(TIME));
        return c;
    }

    private JsonObject route(int id) {
        List<JsonObject> l = fixed("routes", o -> o.get("id").getAsInt() == id);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject region(String code) {
        List<JsonObject> l = fixed("regions", o -> o.get("areaCode").getAsString().equals(code));
        return l.isEmpty() ? null : l.get(0);
    }

    private String bank(String cardNo) {
        List<JsonObject> l = fixed("cardBins", o -> !cardNo.isEmpty() && cardNo.startsWith(o.get("bin").getAsString()));
        return l.isEmpty() ? null : l.get(0).get("bankName").getAsString();
    }

    private JsonObject orderByNo(String no) {
        return orders.stream().filter(o -> o.get("orderNo").getAsString().equals(no)).findFirst().orElse(null);
    }

    private static List<JsonObject> mine(List<JsonObject> l, User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) if (o.get("userId").getAsString().equals(String.valueOf(u.id))) out.add(o);
        return out;
    }

    /** Copies of the entries of a data.json list that pass the filter, "{base}" replaced by this gateway's address. */
    private List<JsonObject> fixed(String name, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (keep.test(e.getAsJsonObject())) out.add(fix(e).getAsJsonObject());
        }
        return out;
    }

    private JsonElement fix(JsonElement e) {
        return JsonParser.parseString(gson.toJson(e).replace("{base}", base));
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString())
                .thenComparing(o -> o.has("id") ? o.get("id").getAsLong() : o.get("noticeId").getAsLong()).reversed());
        return l;
    }

    /** The page asked for by pageNum and pageSize, or everything when they are not given. */
    private static JsonArray page(List<JsonObject> l, Req r) {
        int n = num(r.s("pageNum")), s = num(r.s("pageSize"));
        if (n > 0 && s > 0) l = l.subList(Math.min((n - 1) * s, l.size()), Math.min(n * s, l.size()));
        return array(l);
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** A seed's time: daysAgo days before today at its time of day, moved back to midnight if that is still to come. */
    private static LocalDateTime at(JsonObject seed) {
        LocalDateTime t = LocalDate.now().minusDays(seed.get("daysAgo").getAsInt()).atTime(LocalTime.parse(seed.get("time").getAsString()));
        return t.isAfter(LocalDateTime.now()) ? LocalDate.now().atStartOfDay() : t;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private byte[] resource(String name) throws IOException {
        try (InputStream in = Gateway.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static JsonObject obj(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private Reply msg(int code, String msg) {
        return json(obj(code, msg));
    }

    private Reply reply(String msg, Object data) {
        JsonObject o = obj(200, msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return json(o);
    }

    private Reply json(JsonObject o) {
        Reply p = new Reply();
        p.body = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        return p;
    }
}
