/*
 * Shows a bottom dialog whose camera and album entries each dismiss it and then call
 * startForResult. That method finds the tagged ResultFragment in the host activity or adds one,
 * gives it the current listener and launches the intent from the fragment. The fragment's
 * onActivityResult copies the picture into a new cache file and calls that listener once with the
 * path or null. The activity passed in must be a FragmentActivity.
 */
package com.zalravik.happypay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalravik.happypay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom dialog offering the camera or the gallery. The picture is saved to a file in the app's
 * cache and its path goes to the listener. The activity needs no onActivityResult: a headless
 * fragment added to it starts the camera or gallery and receives the result.
 */
public class ImageSelectDialog extends Dialog {
    /**
     * A fixed tag lets every dialog on the same activity reuse one fragment instead of adding
     * another.
     */
    private static final String TAG_RESULT = "ImageSelectDialog.result";
    /**
     * The request codes tell onActivityResult whether to read a camera Bitmap or copy from a
     * gallery URI.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private Activity activity;
    private onImageSelectDialogListener mListener;

    public ImageSelectDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_image_select);
        Window window = getWindow();
        // Pins the dialog to the bottom of the screen at full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);

        TextView tvCamera = findViewById(R.id.tvCamera);
        TextView tvAlbum = findViewById(R.id.tvAlbum);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the other app opens; the result goes to the fragment,
                // not to the dialog.
                dismiss();
                startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Picks from the shared images collection.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startForResult(intent, REQUEST_ALBUM);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Must be called before a choice is tapped, since startForResult copies the listener into the
     * fragment at launch time.
     */
    public void setOnImageSelectDialogListener(onImageSelectDialogListener onImageSelectDialogListener) {
        this.mListener = onImageSelectDialogListener;
    }

    private void startForResult(Intent intent, int requestCode) {
        // Throws ClassCastException if the activity is not a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG_RESULT);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, because a fragment that is not yet attached
            // cannot start an activity on the next line.
            fm.beginTransaction().add(fragment, TAG_RESULT).commitNow();
        }
        // The fragment outlives this dialog; the latest dialog's listener gets the result.
        fragment.listener = mListener;
        // Launching from the fragment sends the result to ResultFragment.onActivityResult instead
        // of the activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Receives the picture's local file path; null when nothing was picked or it could not be
     * saved.
     */
    public interface onImageSelectDialogListener {
        void onImageSelectResult(String picturePath);
    }

    /**
     * Headless fragment that starts the camera or gallery and turns the result into a file.
     */
    public static class ResultFragment extends Fragment {
        /**
         * Set by startForResult just before each launch; a null listener means the result is
         * dropped.
         */
        onImageSelectDialogListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            String path = null;
            // A cancel or a missing intent skips the copy, but the listener is still called, with
            // null.
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // A millisecond timestamp gives each picture its own file; the files stay in
                    // the cache directory, which CleanMessageUtil.clearAllCache empties.
                    File file = new File(requireContext().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
                    if (requestCode == REQUEST_CAMERA) {
                        // Without EXTRA_OUTPUT the camera hands back its picture as a Bitmap.
                        Bundle extras = data.getExtras();
                        // The data extra holds a small Bitmap; if it is absent, path stays null.
                        Bitmap bitmap = extras == null ? null : (Bitmap) extras.get("data");
                        if (bitmap != null) {
                            OutputStream out = new FileOutputStream(file);
                            // Quality 100 keeps the camera Bitmap as sharp as JPEG allows; any
                            // shrinking is left to the caller.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            path = file.getAbsolutePath();
                        }
                    } else if (requestCode == REQUEST_ALBUM) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Reads the picked picture through the content resolver, since a
                            // gallery URI is not a file path.
                            InputStream in = requireContext().getContentResolver().openInputStream(uri);
                            OutputStream out = new FileOutputStream(file);
                            byte[] buffer = new byte[8192];
                            int len;
                            // Copies in 8192-byte chunks until read returns -1 at the end of the
                            // stream.
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                            out.close();
                            in.close();
                            // The path is set only after the whole copy has finished.
                            path = file.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or writing leaves path null.
                    e.printStackTrace();
                }
            }
            // Called exactly once per result, whether the picture was saved or not.
            if (listener != null) {
                listener.onImageSelectResult(path);
            }
        }
    }
}
