/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.app.myrechargesimbio.Utils;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("MyRechargeSimbio", message);
    }
}
