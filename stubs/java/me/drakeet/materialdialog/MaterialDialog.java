/*
 * Stand-in for MaterialDialog (me.drakeet.materialdialog.MaterialDialog): a title, a message and
 * up to two buttons in an AlertDialog. The buttons run their View.OnClickListener and leave
 * closing to it (dismiss). Settings made while the dialog is open apply to it at once.
 */
package me.drakeet.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class MaterialDialog {

    private final Context mContext;
    private AlertDialog mAlertDialog;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mPositiveText;
    private View.OnClickListener mPositiveListener;
    private String mNegativeText;
    private View.OnClickListener mNegativeListener;
    private boolean mCanceledOnTouchOutside;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public MaterialDialog(Context context) {
        this.mContext = context;
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle = title;
        apply();
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage = message;
        apply();
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        apply();
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        apply();
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        apply();
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        apply();
        return this;
    }

    /** Builds the dialog the first time, then shows it. */
    public void show() {
        if (mAlertDialog == null) {
            // Title, message and buttons left out here would have no view to show in later.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage);
            // The buttons' listeners are set on them once shown.
            if (mPositiveText != null) {
                builder.setPositiveButton(mPositiveText, null);
            }
            if (mNegativeText != null) {
                builder.setNegativeButton(mNegativeText, null);
            }
            mAlertDialog = builder.create();
        }
        mAlertDialog.show();
        apply();
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    private void apply() {
        if (mAlertDialog == null) {
            return;
        }
        mAlertDialog.setTitle(mTitle);
        mAlertDialog.setMessage(mMessage);
        mAlertDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mAlertDialog.setOnDismissListener(mOnDismissListener);
        applyButton(mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE), mPositiveText, mPositiveListener);
        applyButton(mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), mNegativeText, mNegativeListener);
    }

    private static void applyButton(Button button, String text, View.OnClickListener listener) {
        if (button != null) {
            button.setText(text);
            button.setOnClickListener(listener);
        }
    }
}
