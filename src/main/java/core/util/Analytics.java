/*
 * Offers activity start and stop hooks whose bodies run only while the static isTracking flag is
 * true.
 */
package core.util;

import android.app.Activity;

public class Analytics {

    public static boolean isTracking = true;

    public static void activityStart(Activity a) {
        if (isTracking) {

        }
    }

    public static void activityStop(Activity a) {
        if (isTracking) {

        }
    }

}
