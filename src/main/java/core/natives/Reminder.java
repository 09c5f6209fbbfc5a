/*
 * Wraps a native reminder, built on Item, that holds a habit ID, a LocalTime and a ListInt of
 * active days. The time and active-days getters return new wrappers that own the native objects
 * they receive, so each call allocates. getIsDayActive, getScheduleString and getValues all read
 * from the native object, and getValues returns null when native code gives no ContentValues.
 */
package core.natives;

public class Reminder extends Item {
  private transient long swigCPtr;

  protected Reminder(long cPtr, boolean cMemoryOwn) {
    super(reminder_moduleJNI.Reminder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Reminder obj) {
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
        reminder_moduleJNI.delete_Reminder(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * These static String constants are read from native code on every call.
   */
  public static String getREMINDER_ID() {
    return reminder_moduleJNI.Reminder_REMINDER_ID_get();
  }

  public static String getRESET_REMINDER() {
    return reminder_moduleJNI.Reminder_RESET_REMINDER_get();
  }

  /**
   * A null time is passed to native code as pointer zero.
   */
  public Reminder(String habitID, LocalTime time) {
    this(reminder_moduleJNI.new_Reminder(habitID, LocalTime.getCPtr(time), time), true);
  }

  public void setHabitID(String habitID) {
    reminder_moduleJNI.Reminder_setHabitID(swigCPtr, this, habitID);
  }

  public String getHabitID() {
    return reminder_moduleJNI.Reminder_getHabitID(swigCPtr, this);
  }

  public void setTime(LocalTime time) {
    reminder_moduleJNI.Reminder_setTime(swigCPtr, this, LocalTime.getCPtr(time), time);
  }

  /**
   * The result is an owned wrapper, freed by its own delete or by finalization and not together
   * with this Reminder.
   */
  public LocalTime getTime() {
    return new LocalTime(reminder_moduleJNI.Reminder_getTime(swigCPtr, this), true);
  }

  /**
   * The ListInt wrapper is passed along with its pointer, so it is not collected during the call.
   */
  public void setActiveDays(ListInt days) {
    reminder_moduleJNI.Reminder_setActiveDays(swigCPtr, this, ListInt.getCPtr(days), days);
  }

  public ListInt getActiveDays() {
    return new ListInt(reminder_moduleJNI.Reminder_getActiveDays(swigCPtr, this), true);
  }

  /**
   * The day value goes to native code unchanged; no range check happens here.
   */
  public boolean getIsDayActive(int day) {
    return reminder_moduleJNI.Reminder_getIsDayActive(swigCPtr, this, day);
  }

  public String getScheduleString() {
    return reminder_moduleJNI.Reminder_getScheduleString(swigCPtr, this);
  }

  public ContentValues getValues() {
    long cPtr = reminder_moduleJNI.Reminder_getValues(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentValues(cPtr, true);
  }

}
