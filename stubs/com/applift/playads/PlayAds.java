// Stand-in for the AppLift PlayAds SDK's com.applift.playads.PlayAds (not served): a plain ads
// stand-in that caches and shows nothing.
package com.applift.playads;

import android.app.Activity;

public class PlayAds {

    private PlayAds() {
    }

    public static void init(Activity activity, int appId, String secret) {
    }

    public static void submitInstalledAppList(boolean submit) {
    }

    public static void cache() {
    }

    public static void show(Activity activity) {
    }
}
