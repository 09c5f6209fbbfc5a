// Stand-in for Google Play services (play-services-base/drive are not in the build): a plain
// stand-in that connects to nothing.
package com.google.android.gms.common;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public String getErrorString(int errorCode) {
        return "Google Play services are not available (" + errorCode + ")";
    }
}
