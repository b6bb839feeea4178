/*
 * Reads the installed app's version name and compares dotted version strings part by part as
 * numbers.
 */
package com.zalravik.happypay.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本工具
 */
public class VersionUtils {

    /**
     * 当前应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Gives an empty string when the package lookup fails.
            return "";
        }
    }

    /**
     * 比较版本号（如 1.0.2 与 1.1）：version1 较旧返回 -1，较新返回 1，相同返回 0
     */
    public static int compareVersion(String version1, String version2) {
        // split takes a regex, so the dot must be escaped.
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int length = Math.max(v1.length, v2.length);
        for (int i = 0; i < length; i++) {
            // A missing or empty part counts as 0, so "1.0" equals "1.0.0". Parts compare as
            // numbers, so "1.10" is newer than "1.9". For "1.0.2" against "1.1", the second part 0
            // < 1 gives -1. A part that is not a number throws NumberFormatException.
            int n1 = i < v1.length && !v1[i].isEmpty() ? Integer.parseInt(v1[i].trim()) : 0;
            int n2 = i < v2.length && !v2[i].isEmpty() ? Integer.parseInt(v2[i].trim()) : 0;
            if (n1 < n2) {
                return -1;
            }
            if (n1 > n2) {
                return 1;
            }
        }
        return 0;
    }
}
