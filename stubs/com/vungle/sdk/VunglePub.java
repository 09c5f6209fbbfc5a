// Stand-in for the Vungle SDK's com.vungle.sdk.VunglePub (not served): a plain ads stand-in with
// no video ever available.
package com.vungle.sdk;

import android.content.Context;

public class VunglePub {

    private VunglePub() {
    }

    public static void init(Context context, String appId) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static boolean isVideoAvailable(boolean debug) {
        return false;
    }

    /** Shows nothing and returns false. */
    public static boolean displayIncentivizedAdvert(boolean showClose) {
        return false;
    }
}
