/*
 * Stand-in for OkGo 3's com.lzy.okgo.model.HttpHeaders: a set of request headers that
 * Request.headers(HttpHeaders) adds to a request.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
