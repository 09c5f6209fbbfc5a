// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served): accepts the kits and starts
// nothing; no data leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
