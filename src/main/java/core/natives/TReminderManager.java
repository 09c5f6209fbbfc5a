/*
 * Exposes a native reminder store through reminder_manager_moduleJNI. It adds, updates, deletes
 * and fetches reminders, counts or collects them by filter, and reads typed settings by key and
 * name with a default. Each call sends the native address together with this wrapper, so the
 * wrapper stays reachable until the call returns. Results that come back as addresses are wrapped,
 * with 0 becoming null. Whether the new wrapper owns the native object differs from method to
 * method.
 */
package core.natives;

public class TReminderManager {
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native manager; when false, delete() only clears the address.
   */
  protected transient boolean swigCMemOwn;

  protected TReminderManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TReminderManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared first, so a second delete(), explicit or from finalize(), cannot
        // free twice.
        swigCMemOwn = false;
        reminder_manager_moduleJNI.delete_TReminderManager(swigCPtr);
      }
      // The address is zeroed even for a non-owning wrapper, so later calls reach the bridge with
      // 0.
      swigCPtr = 0;
    }
  }

  public String add(Reminder item) {
    return reminder_manager_moduleJNI.TReminderManager_add(swigCPtr, this, Reminder.getCPtr(item), item);
  }

  public int update(Reminder item) {
    return reminder_manager_moduleJNI.TReminderManager_update(swigCPtr, this, Reminder.getCPtr(item), item);
  }

  public int deleteItems(ReminderFilter filter) {
    return reminder_manager_moduleJNI.TReminderManager_deleteItems(swigCPtr, this, ReminderFilter.getCPtr(filter), filter);
  }

  public int deleteItem(String itemid) {
    return reminder_manager_moduleJNI.TReminderManager_deleteItem(swigCPtr, this, itemid);
  }

  public void deleteAll() {
    reminder_manager_moduleJNI.TReminderManager_deleteAll(swigCPtr, this);
  }

  public Reminder get(String itemid) {
    long cPtr = reminder_manager_moduleJNI.TReminderManager_get(swigCPtr, this, itemid);
    // The fetched reminder is wrapped with ownership true, unlike the one from getFromQuery.
    return (cPtr == 0) ? null : new Reminder(cPtr, true);
  }

  public ReminderDataHolder getAllinDataHolder(ReminderFilter filter) {
    long cPtr = reminder_manager_moduleJNI.TReminderManager_getAllinDataHolder(swigCPtr, this, ReminderFilter.getCPtr(filter), filter);
    // The holder is wrapped as ReminderDataHolder, not TReminderDataHolder, and the returned
    // wrapper owns it.
    return (cPtr == 0) ? null : new ReminderDataHolder(cPtr, true);
  }

  public int getCount(ReminderFilter filter) {
    return reminder_manager_moduleJNI.TReminderManager_getCount(swigCPtr, this, ReminderFilter.getCPtr(filter), filter);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = reminder_manager_moduleJNI.TReminderManager_getDatabase(swigCPtr, this);
    // Non-owning wrapper around the database address.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public Reminder getFromQuery(SWIGTYPE_p_SQLite__Statement stmt) {
    // Only the statement's address is sent, not its wrapper, and the resulting reminder is wrapped
    // without ownership.
    long cPtr = reminder_manager_moduleJNI.TReminderManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(stmt));
    return (cPtr == 0) ? null : new Reminder(cPtr, false);
  }

  public int getValueInt(String key, String name, int default0) {
    return reminder_manager_moduleJNI.TReminderManager_getValueInt(swigCPtr, this, key, name, default0);
  }

  public int getValueLong(String key, String name, int default0) {
    return reminder_manager_moduleJNI.TReminderManager_getValueLong(swigCPtr, this, key, name, default0);
  }

  public String getValueString(String key, String name, String default0) {
    return reminder_manager_moduleJNI.TReminderManager_getValueString(swigCPtr, this, key, name, default0);
  }

  public boolean getValueBool(String key, String name, boolean default0) {
    return reminder_manager_moduleJNI.TReminderManager_getValueBool(swigCPtr, this, key, name, default0);
  }

  public double getValueDouble(String key, String name, double default0) {
    return reminder_manager_moduleJNI.TReminderManager_getValueDouble(swigCPtr, this, key, name, default0);
  }

}
