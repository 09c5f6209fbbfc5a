/*
 * Declares native access to a HabitFilter: a no-argument constructor and get and set pairs for
 * four fields, a category ID String, a date and two booleans. It also has static create calls that
 * each return a filter address. Each create call takes no argument, a category String, a
 * LocalDate, or both.
 */
package core.natives;

public class habit_filter_moduleJNI {
  public final static native long new_HabitFilter();
  public final static native String HabitFilter_mCategoryID_get(long jarg1, HabitFilter jarg1_);
  public final static native void HabitFilter_mCategoryID_set(long jarg1, HabitFilter jarg1_, String jarg2);
  public final static native long HabitFilter_mDate_get(long jarg1, HabitFilter jarg1_);
  /**
   * A date is passed as the LocalDate's address together with its wrapper, the same pairing used
   * for the filter itself.
   */
  public final static native void HabitFilter_mDate_set(long jarg1, HabitFilter jarg1_, long jarg2, LocalDate jarg2_);
  public final static native boolean HabitFilter_mGetOnlyNotMarked_get(long jarg1, HabitFilter jarg1_);
  public final static native void HabitFilter_mGetOnlyNotMarked_set(long jarg1, HabitFilter jarg1_, boolean jarg2);
  public final static native boolean HabitFilter_mGetOnlyActive_get(long jarg1, HabitFilter jarg1_);
  public final static native void HabitFilter_mGetOnlyActive_set(long jarg1, HabitFilter jarg1_, boolean jarg2);
  public final static native long HabitFilter_SWIGUpcast(long jarg1);
  /**
   * None of the create calls takes a filter address, so they need no existing HabitFilter.
   */
  public final static native long HabitFilter_createForCategoryAll(String jarg1);
  public final static native long HabitFilter_createAllHabitsFilter();
  public final static native long HabitFilter_createActiveOnDayFilter(long jarg1, LocalDate jarg1_);
  public final static native long HabitFilter_createNotActiveOnDayFilter(long jarg1, LocalDate jarg1_);
  public final static native long HabitFilter_createForCategoryActiveOnDayFilter(String jarg1, long jarg2, LocalDate jarg2_);
  public final static native long HabitFilter_createForCategoryNotMarkedOnDayFilter(String jarg1, long jarg2, LocalDate jarg2_);
  public final static native long HabitFilter_createActiveNotMarkedForDate(long jarg1, LocalDate jarg1_);
  public final static native long HabitFilter_createUnArchivedHabitFilter();
  public final static native long HabitFilter_createArchivedHabitFilter();
  public final static native void delete_HabitFilter(long jarg1);
}
