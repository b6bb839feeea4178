/*
 * Wraps OkGo for JSON posts that carry AppStore's token, tagging each request with the calling
 * activity and handing results to an OkgoRequestPostListener.
 */
package com.zalravik.happypay.config;

import android.app.Activity;

import com.zalravik.happypay.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON 请求
 */
public class OkgoUtils {

    /**
     * POSTs json with the login token. The body goes to RequestStr, a failure to RequestErr, and
     * RequestFinish follows either. The caller's loading dialog (showLoadingDialog) is closed when
     * the request ends.
     */
    public static void OkgoRequestPost(final Activity activity, String url, String json, final OkgoRequestPostListener listener) {
        // The content type comes from AppStore.mediaType_aj and json is sent as given, with no
        // encoding step here.
        RequestBody body = FormBody.create(MediaType.parse(AppStore.mediaType_aj), json);
        OkGo.<String>post(url)
                .tag(activity)
                .headers("Authorization", "Bearer " + AppStore.token)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null listener is allowed; every callback checks for it.
                        if (listener != null) {
                            listener.RequestStr(response.body());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (listener != null) {
                            // The exception is turned to text; with none attached the listener
                            // gets "null".
                            listener.RequestErr(String.valueOf(response.getException()));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Activities outside BaseActivity have no loading dialog to close, so they
                        // are skipped.
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).closeLoadingDialog();
                        }
                        if (listener != null) {
                            // Always passes an empty string; the argument carries nothing.
                            listener.RequestFinish("");
                        }
                    }
                });
    }

    public interface OkgoRequestPostListener {
        void RequestStr(String result);

        void RequestErr(String result);

        void RequestFinish(String result);
    }
}
