// Stand-in for the AdColony SDK's com.jirbo.adcolony.AdColony (not served): a plain ads stand-in
// that configures nothing and shows no ad.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

    private AdColony() {
    }

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
    }

    public static void resume(Activity activity) {
    }

    public static void pause() {
    }
}
