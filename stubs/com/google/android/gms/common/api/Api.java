// Stand-in for Google Play services (play-services-base/drive are not in the build): a plain
// stand-in that connects to nothing.
package com.google.android.gms.common.api;

/** A service a GoogleApiClient may use, known by its name. */
public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }
}
