/*
 * Exposes a native week-start-day preference through static calls: a key string, its default
 * value, and a setter and getter that pass the day as an int. The class has no public constructor,
 * so its static methods are the entry points. The instance part only tracks a native address and
 * frees it once in delete when swigCMemOwn is set.
 */
package core.natives;

public class RewirePreferenceHelper {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected RewirePreferenceHelper(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   protected static long getCPtr(RewirePreferenceHelper obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
   }

   @SuppressWarnings("deprecation")
   protected void finalize() {
      delete();
   }

   public synchronized void delete() {
      if (swigCPtr != 0) {
         if (swigCMemOwn) {
            swigCMemOwn = false;
            rewire_preference_helper_moduleJNI.delete_RewirePreferenceHelper(swigCPtr);
         }
         swigCPtr = 0;
      }
   }

  public static String getKEY_WEEK_STARTDAY() { return rewire_preference_helper_moduleJNI.RewirePreferenceHelper_KEY_WEEK_STARTDAY_get(); }

  public static int getDEFAULT_WEEK_STARTDAY() { return rewire_preference_helper_moduleJNI.RewirePreferenceHelper_DEFAULT_WEEK_STARTDAY_get(); }

  public static void setWeekStartDay(int day) { rewire_preference_helper_moduleJNI.RewirePreferenceHelper_setWeekStartDay(day); }

  public static int getWeekStartDay() { return rewire_preference_helper_moduleJNI.RewirePreferenceHelper_getWeekStartDay(); }

}
