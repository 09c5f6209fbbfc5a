// Stand-in for Google Play services (play-services-base/drive are not in the build): a plain
// stand-in that connects to nothing.
package com.google.android.gms.common.api;

/** An OAuth 2.0 scope. */
public final class Scope {

    private final String mScopeUri;

    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }
}
