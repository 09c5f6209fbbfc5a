// Stand-in for com.badoo.mobile.util.WeakHandler (android-weak-handler, not served): posts
// through an android.os.Handler bound to the creating thread's Looper.
package com.badoo.mobile.util;

import android.os.Handler;

public class WeakHandler {

    private final Handler mHandler;

    /** Must be created on a thread with a Looper, like android.os.Handler(). */
    public WeakHandler() {
        mHandler = new Handler();
    }

    public final boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }
}
