/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * the external one too. Both public methods walk the directories recursively through the private
 * helpers. getTotalCacheSize sums file lengths and formats them with a unit, while clearAllCache
 * deletes the contents but keeps the cache directories themselves.
 */
package com.zalravik.happypay.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清理（内部缓存目录和外部缓存目录）
 */
public class CleanMessageUtil {

    /**
     * 缓存总大小，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only when storage is mounted; a null directory from
        // getExternalCacheDir adds 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what is inside dir but not dir itself; null, a missing path or a plain file does
     * nothing.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Each subdirectory is emptied first, because File.delete does not remove a directory that
        // still has entries.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing file counts as 0 bytes, and a plain file counts as its length.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 until the value is under 1024 or the unit reaches GB. For example, 1536
     * bytes is divided once to 1.5 and returned as "1.50KB".
     */
    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Under 1024 bytes, the whole byte count is printed with no decimals, e.g. "512B".
        if (unit == 0) {
            return size + units[0];
        }
        // Rounds half up to two decimals; toPlainString keeps the text out of exponent form.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
