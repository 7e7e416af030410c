/*
 * A logging gate: output reaches android.util.Log only after enableLog has run once, and every
 * call before that is dropped.
 */
package com.telrotia.smallgamesdk.comm;

import android.app.Activity;
import android.util.Log;

public class HsLogUtil {
    private static final String TAG = "HsSdk";
    /**
     * False by default and set only to true, so once logging is on it cannot be turned back off.
     */
    private static boolean enabled;

    public static void enableLog(Activity activity) {
        enabled = true;
    }

    public static void d(String msg) {
        // Uses the fixed HsSdk tag.
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void w(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
