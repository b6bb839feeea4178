/*
 * Stand-in for OkGo 3's com.lzy.okgo.request.base.Request, the base of GetRequest and
 * PostRequest: it collects the url, tag, headers and params, sends the request through the one
 * shared OkHttp client and reports to the callback on the main thread: onStart, then onSuccess or
 * onError (an IO error or a status outside 2xx), then onFinish.
 * When the system property okgo.gateway holds a base address, every request goes to that base
 * with its own path and query instead of the host it names.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private static final OkHttpClient client = new OkHttpClient();

    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    /** Params of text value; a later value for the same key replaces the earlier one. */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R headers(HttpHeaders httpHeaders) {
        headers.putAll(httpHeaders.headersMap);
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    /** The OkHttp request for this method, its url already rewritten to the gateway if one is set. */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl url);

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    okhttp3.Request.Builder builder = generateRequest(HttpUrl.get(gatewayUrl(url)));
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        builder.header(header.getKey(), header.getValue());
                    }
                    call = client.newCall(builder.tag(tag).build());
                } catch (RuntimeException e) {
                    deliver(main, callback, Response.<T>error(e));
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(main, callback, Response.<T>error(e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        Response<T> result;
                        try {
                            if (response.isSuccessful()) {
                                result = Response.success(callback.convertResponse(response));
                            } else {
                                result = Response.error(new IOException("HTTP " + response.code() + " " + response.message()));
                            }
                        } catch (Throwable e) {
                            result = Response.error(e);
                        } finally {
                            response.close();
                        }
                        deliver(main, callback, result);
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
    }

    private static <T> void deliver(Handler main, final Callback<T> callback, final Response<T> result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }

    /** The url itself, or with okgo.gateway set, that base followed by the url's own path and query. */
    private static String gatewayUrl(String url) {
        String gateway = System.getProperty("okgo.gateway");
        if (gateway == null || gateway.isEmpty()) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        String query = httpUrl.encodedQuery();
        return gateway.replaceAll("/+$", "") + httpUrl.encodedPath() + (query == null ? "" : "?" + query);
    }
}
