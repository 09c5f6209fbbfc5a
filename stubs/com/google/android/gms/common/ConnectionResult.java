// Stand-in for Google Play services (play-services-base/drive are not in the build): a plain
// stand-in that connects to nothing.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/** The outcome of a failed connection; the stand-in has no resolution to offer. */
public final class ConnectionResult {

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    /** Nothing to start, as there is no resolution. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
