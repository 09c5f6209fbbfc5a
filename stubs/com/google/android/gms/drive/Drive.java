// Stand-in for Google Play services (play-services-base/drive are not in the build): a plain
// stand-in that connects to nothing.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {

    public static final Api API = new Api("Drive.API");
    /** Access to the files the app creates or opens. */
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    private Drive() {
    }
}
