/*
 * Stand-in for the analytics SDK the app starts once the user has agreed to the privacy terms
 * (JsbApplication.initUmeng). No analytics SDK is served, so starting it only records that it
 * was started.
 */
package analytics;

import android.content.Context;
import android.util.Log;

public final class Analytics {

    private static boolean started;

    private Analytics() {
    }

    public static void init(Context context) {
        started = true;
        Log.i("Analytics", "started for " + context.getPackageName());
    }

    public static boolean isStarted() {
        return started;
    }
}
