package com.apkfuns.logutils;

import android.util.Log;

/**
 * Stand-in for LogUtils: writes to android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
