/*
 * Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback: a Callback whose onStart and onFinish
 * do nothing and whose onError logs the failure; subclasses give onSuccess and convertResponse.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        Log.e("OkGo", "request failed", response.getException());
    }

    @Override
    public void onFinish() {
    }
}
