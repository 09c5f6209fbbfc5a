/*
 * Declares native access to Habit and to ListInt, a native list of ints. Schedule and period
 * constants are read through no-argument getters rather than held in Java fields. A Habit is
 * constructed from one String and read and written through getters and setters. Its LocalDate,
 * LocalTime and ListInt values pass as an address plus a wrapper.
 */
package core.natives;

public class habit_moduleJNI {
  /**
   * Six constants, three for schedule and three for period, are each fetched by a native call on
   * every use.
   */
  public final static native int Habit_SCHEDULE_FIXED_get();
  public final static native int Habit_SCHEDULE_FLEXIBLE_get();
  public final static native int Habit_SCHEDULE_REPEATING_get();
  public final static native int Habit_PERIOD_WEEK_get();
  public final static native int Habit_PERIOD_MONTH_get();
  public final static native int Habit_PERIOD_YEAR_get();
  public final static native void delete_ListInt(long jarg1);
  public final static native long new_ListInt__SWIG_0();
  public final static native long new_ListInt__SWIG_1(long jarg1);
  /**
   * size, capacity and reserve use long, while get and set take an int index after the list
   * address. For set, the last int is the value stored.
   */
  public final static native long ListInt_size(long jarg1, ListInt jarg1_);
  public final static native long ListInt_capacity(long jarg1, ListInt jarg1_);
  public final static native void ListInt_reserve(long jarg1, ListInt jarg1_, long jarg2);
  public final static native boolean ListInt_isEmpty(long jarg1, ListInt jarg1_);
  public final static native void ListInt_clear(long jarg1, ListInt jarg1_);
  public final static native void ListInt_add(long jarg1, ListInt jarg1_, int jarg2);
  public final static native int ListInt_get(long jarg1, ListInt jarg1_, int jarg2);
  public final static native void ListInt_set(long jarg1, ListInt jarg1_, int jarg2, int jarg3);
  /**
   * A Habit is built from one String, and most later Habit calls start with its address and
   * wrapper.
   */
  public final static native long new_Habit(String jarg1);
  public final static native boolean Habit_equals(long jarg1, Habit jarg1_, long jarg2, Habit jarg2_);
  /**
   * The start date is returned as the address of a native LocalDate and is set by passing a
   * LocalDate address with its wrapper.
   */
  public final static native long Habit_getStartDate(long jarg1, Habit jarg1_);
  public final static native void Habit_setStartDate(long jarg1, Habit jarg1_, long jarg2, LocalDate jarg2_);
  public final static native int Habit_getSchedule(long jarg1, Habit jarg1_);
  public final static native void Habit_setSchedule(long jarg1, Habit jarg1_, int jarg2);
  public final static native int Habit_getPeriod(long jarg1, Habit jarg1_);
  /**
   * No setPeriod call is declared here, and setFlexibleScheduleData is the only setter here that
   * takes two ints.
   */
  public final static native void Habit_setFlexibleScheduleData(long jarg1, Habit jarg1_, int jarg2, int jarg3);
  public final static native long Habit_getValues(long jarg1, Habit jarg1_);
  public final static native long Habit_getActiveDays(long jarg1, Habit jarg1_);
  /**
   * createActiveDays takes only a ListInt and returns an address, with no Habit involved.
   * setActiveDays stores a ListInt on a Habit.
   */
  public final static native long Habit_createActiveDays(long jarg1, ListInt jarg1_);
  public final static native void Habit_setActiveDays(long jarg1, Habit jarg1_, long jarg2, ListInt jarg2_);
  public final static native long Habit_getTargetCountTime(long jarg1, Habit jarg1_);
  /**
   * The target time is read and written as a LocalTime address paired with its wrapper.
   */
  public final static native void Habit_setTargetCountTime(long jarg1, Habit jarg1_, long jarg2, LocalTime jarg2_);
  public final static native String Habit_toString(long jarg1, Habit jarg1_);
  public final static native void Habit_setName(long jarg1, Habit jarg1_, String jarg2);
  public final static native void Habit_setDescription(long jarg1, Habit jarg1_, String jarg2);
  public final static native void Habit_setCategoryID(long jarg1, Habit jarg1_, String jarg2);
  public final static native void Habit_setUnitID(long jarg1, Habit jarg1_, String jarg2);
  public final static native void Habit_setTargetCount(long jarg1, Habit jarg1_, double jarg2);
  public final static native void Habit_setRepeatingDays(long jarg1, Habit jarg1_, int jarg2);
  public final static native void Habit_setOrderNum(long jarg1, Habit jarg1_, int jarg2);
  public final static native void Habit_setIsArchived(long jarg1, Habit jarg1_, boolean jarg2);
  public final static native void Habit_setLongestStreak(long jarg1, Habit jarg1_, int jarg2);
  public final static native void Habit_setCurrentStreak(long jarg1, Habit jarg1_, int jarg2);
  public final static native boolean Habit_getIsNumerical(long jarg1, Habit jarg1_);
  public final static native String Habit_getCategoryID(long jarg1, Habit jarg1_);
  public final static native String Habit_getUnitID(long jarg1, Habit jarg1_);
  public final static native double Habit_getTargetCount(long jarg1, Habit jarg1_);
  public final static native String Habit_getName(long jarg1, Habit jarg1_);
  public final static native String Habit_getDescription(long jarg1, Habit jarg1_);
  public final static native int Habit_getRepeatingDays(long jarg1, Habit jarg1_);
  public final static native int Habit_getOrderNum(long jarg1, Habit jarg1_);
  public final static native int Habit_getLongestStreak(long jarg1, Habit jarg1_);
  public final static native int Habit_getCurrentStreak(long jarg1, Habit jarg1_);
  public final static native boolean Habit_getIsArchived(long jarg1, Habit jarg1_);
  /**
   * getIsDayActive checks a single day given as an int, whereas getActiveDays returns an address.
   */
  public final static native boolean Habit_getIsDayActive(long jarg1, Habit jarg1_, int jarg2);
  public final static native int Habit_getNumOfDays(long jarg1, Habit jarg1_);
  public final static native void delete_Habit(long jarg1);
  /**
   * Takes and returns a bare Habit address with no wrapper.
   */
  public final static native long Habit_SWIGUpcast(long jarg1);
}
