/*
 * Writes debug messages to Android's log under one fixed tag.
 */
package com.android.storage;

import android.util.Log;

public class Logger {

    private static final String TAG = "FileCache";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
