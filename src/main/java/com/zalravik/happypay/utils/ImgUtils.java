/*
 * Turns an image file into a Base64 JPEG in two steps. First it decodes with a power-of-two sample
 * size so large images come in with their longest side below 2560 pixels. Then it lowers JPEG
 * quality in steps of 10 until the bytes fit MAX_BYTES or quality reaches 30. An image that cannot
 * be decoded gives null.
 */
package com.zalravik.happypay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class ImgUtils {

    /**
     * Longest side of the compressed image, in pixels.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Quality is lowered until the JPEG fits in this many bytes (or reaches the floor).
     */
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * 压缩图片，返回压缩后的 base64；图片无法解码时返回 null
     */
    public static String compressImageBit(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample while half the current size is still at least MAX_SIDE. For a
        // 4000-pixel side: 4000/2=2000 gives 2, then 4000/4=1000 stops, so the image decodes at
        // about 2000 pixels.
        while (side / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 90, then 80 and so on down to 30, and stops at 30 even if the result is
        // still larger than MAX_BYTES.
        while (out.size() > MAX_BYTES && quality > 30) {
            // Clears the earlier attempt so the output holds only the latest encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Frees the pixel memory at once; the bitmap is not used after this.
        bitmap.recycle();
        // NO_WRAP leaves out line breaks, so the result is a single line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
