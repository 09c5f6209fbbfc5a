/*
 * Wraps logging: info messages go to Logcat under a settable tag only while enabled, and
 * exceptions go to Crashlytics and Logcat whatever the flag says.
 */
package core.misc;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Profiler {

    private static boolean enabled = true;

    private static String TAG = "Profiling";

    /**
     * Replaces the tag and turns logging back on.
     */
    public static void intialize(String TAG) {
        Profiler.TAG = TAG;
        enabled(true);
    }


    public static void log(String message) {

        if (enabled && message != null) {
            Log.i(TAG, message);
        }

    }

    public static void enabled(boolean enabled) {
        Profiler.enabled = enabled;
    }

    public static void logException(Exception exception) {

        if (exception != null) {
            try {
                Crashlytics.logException(exception);
                // If Crashlytics throws, this Logcat line is skipped and the error is swallowed.
                Log.e(TAG, exception.getMessage(), exception);
            } catch (Exception e) {

            }
        }

    }
}
