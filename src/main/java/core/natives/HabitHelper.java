/*
 * Exposes static native helpers for habit scheduling through habit_helper_moduleJNI; the static
 * methods need no instance, and an instance holds only a native address and an ownership flag.
 */
package core.natives;

public class HabitHelper {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected HabitHelper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HabitHelper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * There is no base wrapper here, so delete only frees and clears its own address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        habit_helper_moduleJNI.delete_HabitHelper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static boolean getIsRepeatingHabitActive(String numOfDaysAndPeriod, int repeatingDays, LocalDate startDate) {
    // The start date crosses by native address, so a null date is sent as zero.
    return habit_helper_moduleJNI.HabitHelper_getIsRepeatingHabitActive(numOfDaysAndPeriod, repeatingDays, LocalDate.getCPtr(startDate), startDate);
  }

  public static int getHabitSchedule(String habitID, SWIGTYPE_p_Applib__Databases__Database db) {
    // The database is passed only by its native address.
    return habit_helper_moduleJNI.HabitHelper_getHabitSchedule(habitID, SWIGTYPE_p_Applib__Databases__Database.getCPtr(db));
  }

  public static String getScheduleString(Habit habit) {
    return habit_helper_moduleJNI.HabitHelper_getScheduleString(Habit.getCPtr(habit), habit);
  }

  public HabitHelper() {
    this(habit_helper_moduleJNI.new_HabitHelper(), true);
  }

}
