/*
 * Turns an OkGo response into T: the raw text when T is String, otherwise JSON parsed by Gson from
 * the body stream.
 */
package com.zalravik.happypay.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 请求回调：String 类型直接返回响应文本，其它类型用 Gson 解析
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws IOException {
        // Without a type given, it is read from the subclass's generic argument.
        if (type == null) {
            Type genType = getClass().getGenericSuperclass();
            // Reads the type argument of the direct superclass, so it works only for a subclass
            // such as new JsonCallback<Foo>(){}; the result is cached in type.
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        ResponseBody body = response.body();
        // An absent body yields null rather than a parse.
        if (body == null) return null;
        if (type == String.class) {
            return (T) body.string();
        }
        return new Gson().fromJson(body.charStream(), type);
    }
}
