/*
 * Stand-in for OkGo 3 (com.lzy.okgo.OkGo), the HTTP library the app calls: the entry point that
 * starts a GET or POST request. The requests run through OkHttp; see request.base.Request.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
