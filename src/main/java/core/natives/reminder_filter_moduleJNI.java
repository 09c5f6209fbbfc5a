/*
 * Native factories for reminder filters. Each create call takes a string, with the weekday variant
 * also taking an int, and returns a new filter handle. new_ReminderFilter takes no arguments.
 */
package core.natives;

public class reminder_filter_moduleJNI {
  public final static native long ReminderFilter_createReminderFilterForToday(String jarg1);
  public final static native long ReminderFilter_createReminderFilterForWeekday(String jarg1, int jarg2);
  public final static native long ReminderFilter_createReminderFilter(String jarg1);
  public final static native long new_ReminderFilter();
  public final static native long ReminderFilter_SWIGUpcast(long jarg1);
  public final static native void delete_ReminderFilter(long jarg1);
}
