/*
 * Creates native reminder filters, either empty or through three static factories: by habit, by
 * habit for today, and by habit and weekday. Unlike ReasonFilter.createForHabit, every factory
 * here wraps its result with ownership true, so the wrapper's delete or finalization frees the
 * native filter.
 */
package core.natives;

public class ReminderFilter extends ItemsFilter {
  private transient long swigCPtr;

  protected ReminderFilter(long cPtr, boolean cMemoryOwn) {
    super(reminder_filter_moduleJNI.ReminderFilter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ReminderFilter obj) {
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
        reminder_filter_moduleJNI.delete_ReminderFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ReminderFilter() {
    this(reminder_filter_moduleJNI.new_ReminderFilter(), true);
  }

  /**
   * A zero pointer from native code gives null instead of a wrapper.
   */
  public static  ReminderFilter createReminderFilter(String habit_id) {
    long cPtr = reminder_filter_moduleJNI.ReminderFilter_createReminderFilter(habit_id);
    return (cPtr == 0) ? null : new ReminderFilter(cPtr, true);
  }

  public static  ReminderFilter createReminderFilterForToday(String habit_id) {
    long cPtr = reminder_filter_moduleJNI.ReminderFilter_createReminderFilterForToday(habit_id);
    return (cPtr == 0) ? null : new ReminderFilter(cPtr, true);
  }

  /**
   * weekday is passed to native code as it is, with no check in Java.
   */
  public static  ReminderFilter createReminderFilterForWeekday(String habit_id, int weekday) {
    long cPtr = reminder_filter_moduleJNI.ReminderFilter_createReminderFilterForWeekday(habit_id, weekday);
    return (cPtr == 0) ? null : new ReminderFilter(cPtr, true);
  }

}
