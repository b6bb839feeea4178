package com.zalravik.happypay.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 图片
 */
public class Base64Utils {

    /**
     * Writes the image that base64 encodes to path. Nothing is written when there is no image.
     */
    public static void Base64ToImage(String base64, String path) {
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        FileOutputStream out = null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            out = new FileOutputStream(path);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
