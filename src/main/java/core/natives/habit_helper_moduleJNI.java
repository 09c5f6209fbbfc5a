/*
 * Declares native calls for HabitHelper: a constructor, a destructor and three calls that take no
 * HabitHelper argument, so they need no instance.
 */
package core.natives;

public class habit_helper_moduleJNI {
  public final static native long new_HabitHelper();
  public final static native boolean HabitHelper_getIsRepeatingHabitActive(String jarg1, int jarg2, long jarg3, LocalDate jarg3_);
  public final static native String HabitHelper_getScheduleString(long jarg1, Habit jarg1_);
  public final static native int HabitHelper_getHabitSchedule(String jarg1, long jarg2);
  public final static native void delete_HabitHelper(long jarg1);
}
