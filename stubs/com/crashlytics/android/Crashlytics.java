// Stand-in for com.crashlytics.android.Crashlytics (not served): a kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }

    /** Sends nothing; callers log the exception locally themselves. */
    public static void logException(Throwable throwable) {
    }
}
