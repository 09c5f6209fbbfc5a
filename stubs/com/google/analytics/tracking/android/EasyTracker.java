// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.EasyTracker (not
// served): accepts hits and sends nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Map;

public class EasyTracker {

    private static EasyTracker sInstance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null)
            sInstance = new EasyTracker();
        return sInstance;
    }

    /** A null map (no event built) is accepted too. */
    public void send(Map<String, String> params) {
    }
}
