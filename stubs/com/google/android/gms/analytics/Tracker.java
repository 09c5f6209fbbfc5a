// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (play-services 8.4.0 is
// not in the build): keeps the screen name and sends no hits.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
