/*
 * Native calls for reminders and for ListInt, an int list. new_Reminder takes a string and a
 * LocalTime and returns a reminder handle. Setters and getters read or write the habit ID and time
 * through that handle. setActiveDays takes a ListInt handle, getActiveDays returns one, and
 * getIsDayActive checks a single int.
 */
package core.natives;

public class reminder_moduleJNI {
  public final static native void ListInt_clear(long jarg1, ListInt jarg1_);
  public final static native void ListInt_add(long jarg1, ListInt jarg1_, int jarg2);
  /**
   * size and capacity return long while get and set take an int index, so positions above
   * Integer.MAX_VALUE cannot be reached from Java.
   */
  public final static native long ListInt_size(long jarg1, ListInt jarg1_);
  public final static native long ListInt_capacity(long jarg1, ListInt jarg1_);
  public final static native void ListInt_reserve(long jarg1, ListInt jarg1_, long jarg2);
  public final static native boolean ListInt_isEmpty(long jarg1, ListInt jarg1_);
  public final static native int ListInt_get(long jarg1, ListInt jarg1_, int jarg2);
  public final static native void ListInt_set(long jarg1, ListInt jarg1_, int jarg2, int jarg3);
  /**
   * These constants are fetched through native getter calls, not held in Java fields.
   */
  public final static native String Reminder_REMINDER_ID_get();
  public final static native String Reminder_RESET_REMINDER_get();
  public final static native void Reminder_setHabitID(long jarg1, Reminder jarg1_, String jarg2);
  public final static native String Reminder_getHabitID(long jarg1, Reminder jarg1_);
  public final static native void Reminder_setTime(long jarg1, Reminder jarg1_, long jarg2, LocalTime jarg2_);
  public final static native long Reminder_getTime(long jarg1, Reminder jarg1_);
  public final static native void Reminder_setActiveDays(long jarg1, Reminder jarg1_, long jarg2, ListInt jarg2_);
  public final static native long Reminder_getActiveDays(long jarg1, Reminder jarg1_);
  public final static native long Reminder_getValues(long jarg1, Reminder jarg1_);
  public final static native boolean Reminder_getIsDayActive(long jarg1, Reminder jarg1_, int jarg2);
  public final static native String Reminder_getScheduleString(long jarg1, Reminder jarg1_);
  public final static native long new_Reminder(String jarg1, long jarg2, LocalTime jarg2_);
  public final static native long Reminder_SWIGUpcast(long jarg1);
  public final static native void delete_Reminder(long jarg1);
  /**
   * Two list constructors: _SWIG_0 takes nothing and _SWIG_1 takes one long.
   */
  public final static native long new_ListInt__SWIG_0();
  public final static native long new_ListInt__SWIG_1(long jarg1);
  public final static native void delete_ListInt(long jarg1);
}
