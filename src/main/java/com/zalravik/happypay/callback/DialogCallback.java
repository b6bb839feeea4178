/*
 * Adds a spinning progress dialog to the JSON request callback, covering each request from the
 * callback's creation until it finishes. Each constructor builds and shows its dialog at once.
 * onStart shows it again if it was hidden, and onFinish dismisses it. The static pd field is
 * shared by all instances and points at the dialog created most recently, so closeDialog can
 * dismiss it from outside. onFinish clears pd only while pd still points at this instance's
 * dialog, so a newer request's dialog stays reachable.
 */
package com.zalravik.happypay.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravik.happypay.R;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

/**
 * 带弹出dialog的请求回调
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    /**
     * The dialog shown last, which closeDialog dismisses; let go once its request finishes.
     */
    private static ProgressDialog pd;
    /**
     * This request's own dialog, which onStart and onFinish show and dismiss.
     */
    private ProgressDialog dialog;
    public static final int THEME_ULTIMATE = 0;
    public static final int THEME_DOT = 1;
    public static final int THEME_LINE = 2;
    public static final int THEME_ARC = 3;

    /**
     * Indexed by the THEME_ constants; initDialog always uses THEME_ARC, which is 3, so the fourth
     * icon is shown.
     */
    private static int[] iconStyles = {R.mipmap.icon_progress_style1, R.mipmap.icon_progress_style2, R.mipmap.icon_progress_style3, R.mipmap.icon_progress_style4};


    public DialogCallback(Activity context, Class<T> tClass) {
        super(tClass);
        initDialog(context);
    }

    public DialogCallback(Activity context, Type type) {
        super(type);
        initDialog(context);
    }

    /**
     * Unlike the other two constructors, this one passes no type to the superclass.
     */
    public DialogCallback(Activity context) {
        initDialog(context);
    }

    private void initDialog(final Activity context) {
        // Overwrites pd, so closeDialog can no longer reach a dialog made by an earlier callback.
        pd = dialog = new ProgressDialog(context, R.style.succinctProgressDialog);
        pd.setCanceledOnTouchOutside(false);

        //设置setContentView为我们自定义的布局
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        View view = LayoutInflater.from(context).inflate(R.layout.succinct_progress_content, null);
        ImageView iv = (ImageView) view.findViewById(R.id.progress_icon);
        iv.setImageResource(iconStyles[THEME_ARC]);
        TextView tv = (TextView) view.findViewById(R.id.progress_message);
        tv.setText("请求数据中...");
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.succinct_animation);
        iv.startAnimation(loadAnimation);
        //点击回下按钮时，点击以外的区域
        pd.setCancelable(true);
        // setContentView comes after show so that the custom layout replaces the view
        // ProgressDialog installs when it is first shown.
        pd.show();
        pd.setContentView(view, params);

    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The dialog is normally already showing from the constructor. Because it is cancelable,
        // the back key can dismiss it, and this shows it again in that case.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (pd == dialog) {
            pd = null;
        }
    }

    /**
     * Dismisses the dialog created last while its request runs, from any caller.
     */
    public static void closeDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

}
