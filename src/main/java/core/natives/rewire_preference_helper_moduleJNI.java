package core.natives;

/**
 * Static natives for the week start day. The key and default constants are read through getter
 * calls, and the day itself is read and written as an int without any handle.
 */
public class rewire_preference_helper_moduleJNI {
  public final static native int RewirePreferenceHelper_DEFAULT_WEEK_STARTDAY_get();
  public final static native String RewirePreferenceHelper_KEY_WEEK_STARTDAY_get();
  public final static native int RewirePreferenceHelper_getWeekStartDay();
  public final static native void RewirePreferenceHelper_setWeekStartDay(int jarg1);
  public final static native void delete_RewirePreferenceHelper(long jarg1);
}
