/*
 * Stand-in for the analytics service's client, which can't be had here. It sends nothing anywhere:
 * each call is written to Android's log as one line, naming the screen or page it was told of.
 */
package com.android.client;

import android.app.Activity;
import android.util.Log;

public class PageTracker {

    private static final String TAG = "PageTracker";

    /** The screen last created or resumed, named by the calls that are not told of one. */
    private static String screen;

    public static void onCreate(Activity activity) {
        screen = activity.getClass().getSimpleName();
        Log.i(TAG, "onCreate " + screen);
    }

    public static void onResume(Activity activity) {
        screen = activity.getClass().getSimpleName();
        Log.i(TAG, "onResume " + screen);
    }

    public static void onPause() {
        Log.i(TAG, "onPause " + screen);
    }

    public static void onStart() {
        Log.i(TAG, "onStart " + screen);
    }

    public static void onStop() {
        Log.i(TAG, "onStop " + screen);
    }

    public static void track(String page) {
        Log.i(TAG, "track " + page);
    }
}
