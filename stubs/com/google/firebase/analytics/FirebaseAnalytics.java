// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (served only with AndroidX): accepts
// events and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String TRANSACTION_ID = "transaction_id";
    }

    private static FirebaseAnalytics sInstance;

    private boolean mCollectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null)
            sInstance = new FirebaseAnalytics();
        return sInstance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    /**
     * This stub has an empty body and drops every event, whatever mCollectionEnabled holds; the
     * real FirebaseAnalytics records the event for upload.
     */
    public void logEvent(String name, Bundle params) {
    }
}
