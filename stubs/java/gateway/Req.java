/*
 * Stand-in for the app's merchant-payment server (part of the local gateway): one parsed request.
 * Query parameters, url-encoded and multipart forms and JSON bodies all end up in one map.
 */
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    final String method, path, key, auth, remote;
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        String[] seg = path.replaceAll("/+$", "").split("/");
        key = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
        auth = ex.getRequestHeaders().getFirst("Authorization");
        remote = ex.getRemoteAddress().getAddress().getHostAddress();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) return;
        if (type.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                    if (m.getValue().isJsonPrimitive()) params.put(m.getKey(), m.getValue().getAsString());
                }
            }
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(body, m.group(1));
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The value of a parameter, "" when absent (a literal "null" counts as absent). */
    String s(String k) {
        String v = params.get(k);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    /** The token of an "Authorization: Bearer <token>" header, or "". */
    String token() {
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
    }

    private void form(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] b, String boundary) {
        byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, d, 0);
        while (i >= 0) {
            int start = i + d.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(b, d, start);
            int head = indexOf(b, crlf2, start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            String name = attr(h, "name"), file = attr(h, "filename");
            if (file != null) {
                files.put(name, content);
                fileNames.put(name, file);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static String attr(String head, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] n, int from) {
        outer:
        for (int i = from; i <= b.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (b[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }
}
