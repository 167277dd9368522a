package com.socks.library;

import android.util.Log;

/**
 * Stand-in for the KLog logging library, which no registry here serves: only the member the app
 * calls, handing the line to android.util.Log.
 */
public final class KLog {

    private KLog() {
    }

    public static void i(String tag, String msg) {
        // Hands msg straight to Log.i; KLog itself also adds the caller's class and line to the
        // message.
        Log.i(tag, msg);
    }
}
