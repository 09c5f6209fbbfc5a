/*
 * Wraps the shared native reminder manager from getInstance without ownership and forwards
 * reminder storage calls to it. add returns a String from native code, update and deleteItem
 * return ints, and deleteAllForHabit returns nothing. getFromQuery turns a native SQLite statement
 * into a Reminder that the caller owns, unlike ReasonManager.getFromQuery.
 */
package core.natives;

public class ReminderManager extends TReminderManager {
  private transient long swigCPtr;

  protected ReminderManager(long cPtr, boolean cMemoryOwn) {
    super(reminder_manager_moduleJNI.ReminderManager_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ReminderManager obj) {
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
        reminder_manager_moduleJNI.delete_ReminderManager(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * With ownership false, deleting this wrapper clears its pointers but leaves the native manager
   * alive.
   */
  public static  ReminderManager getInstance() {
    long cPtr = reminder_manager_moduleJNI.ReminderManager_getInstance();
    return (cPtr == 0) ? null : new ReminderManager(cPtr, false);
  }

  /**
   * A null item reaches native code as pointer zero; item itself is passed too, so it stays
   * reachable during the call.
   */
  public String add(Reminder item) {
    return reminder_manager_moduleJNI.ReminderManager_add(swigCPtr, this, Reminder.getCPtr(item), item);
  }

  public int update(Reminder item) {
    return reminder_manager_moduleJNI.ReminderManager_update(swigCPtr, this, Reminder.getCPtr(item), item);
  }

  public int deleteItem(String id) {
    return reminder_manager_moduleJNI.ReminderManager_deleteItem(swigCPtr, this, id);
  }

  public void deleteAllForHabit(String habit_id) {
    reminder_manager_moduleJNI.ReminderManager_deleteAllForHabit(swigCPtr, this, habit_id);
  }

  /**
   * The result is owned, so the Reminder's delete or finalization frees the native object; the
   * result is null when the pointer is zero.
   */
  @Override
public Reminder getFromQuery(SWIGTYPE_p_SQLite__Statement query) {
    long cPtr = reminder_manager_moduleJNI.ReminderManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(query));
    return (cPtr == 0) ? null : new Reminder(cPtr, true);
  }

  /**
   * Forwards id and habit_id unchanged and returns the int that native code computes.
   */
  public int getUniqueID(int id, String habit_id) {
    return reminder_manager_moduleJNI.ReminderManager_getUniqueID(swigCPtr, this, id, habit_id);
  }

}
