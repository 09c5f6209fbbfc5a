/*
 * Wraps a native habit manager addressed by a long and forwards each call to
 * habit_manager_moduleJNI together with that address and the wrapper. Habits and filters go in as
 * their own addresses. A returned address becomes null when zero, or otherwise a new wrapper:
 * owning for get and getAllinDataHolder, non-owning for getDatabase and getFromQuery. delete
 * releases the native manager only if this wrapper owns it, at most once, and finalize calls
 * delete as a fallback.
 */
package core.natives;

public class THabitManager {
  /**
   * Native address; zero marks a deleted or empty wrapper.
   */
  private transient long swigCPtr;
  /**
   * Set from the constructor and cleared by the first delete that frees native memory.
   */
  protected transient boolean swigCMemOwn;

  protected THabitManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(THabitManager obj) {
    // Returns zero for a null wrapper.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Runs only when the collector finalizes the object, so an explicit delete frees native memory
    // sooner.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared first so the native free cannot run twice.
        swigCMemOwn = false;
        habit_manager_moduleJNI.delete_THabitManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String add(Habit h) {
    // h is passed with its address so it stays reachable during the call.
    return habit_manager_moduleJNI.THabitManager_add(swigCPtr, this, Habit.getCPtr(h), h);
  }

  public int update(Habit h) {
    return habit_manager_moduleJNI.THabitManager_update(swigCPtr, this, Habit.getCPtr(h), h);
  }

  public int deleteItems(HabitFilter f) {
    return habit_manager_moduleJNI.THabitManager_deleteItems(swigCPtr, this, HabitFilter.getCPtr(f), f);
  }

  public int deleteItem(String id) {
    return habit_manager_moduleJNI.THabitManager_deleteItem(swigCPtr, this, id);
  }

  public void deleteAll() {
    habit_manager_moduleJNI.THabitManager_deleteAll(swigCPtr, this);
  }

  public Habit get(String id) {
    long cPtr = habit_manager_moduleJNI.THabitManager_get(swigCPtr, this, id);
    // The caller owns the returned habit through its wrapper.
    return (cPtr == 0) ? null : new Habit(cPtr, true);
  }

  public HabitDataHolder getAllinDataHolder(HabitFilter f) {
    long cPtr = habit_manager_moduleJNI.THabitManager_getAllinDataHolder(swigCPtr, this, HabitFilter.getCPtr(f), f);
    return (cPtr == 0) ? null : new HabitDataHolder(cPtr, true);
  }

  public int getCount(HabitFilter f) {
    return habit_manager_moduleJNI.THabitManager_getCount(swigCPtr, this, HabitFilter.getCPtr(f), f);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = habit_manager_moduleJNI.THabitManager_getDatabase(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public Habit getFromQuery(SWIGTYPE_p_SQLite__Statement res) {
    long cPtr = habit_manager_moduleJNI.THabitManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(res));
    return (cPtr == 0) ? null : new Habit(cPtr, false);
  }

  public int getValueInt(String fields, String where, int defaultValue) {
    return habit_manager_moduleJNI.THabitManager_getValueInt(swigCPtr, this, fields, where, defaultValue);
  }

  public int getValueLong(String fields, String where, int defaultValue) {
    return habit_manager_moduleJNI.THabitManager_getValueLong(swigCPtr, this, fields, where, defaultValue);
  }

  public String getValueString(String fields, String where, String defaultValue) {
    return habit_manager_moduleJNI.THabitManager_getValueString(swigCPtr, this, fields, where, defaultValue);
  }

  public boolean getValueBool(String fields, String where, boolean defaultValue) {
    return habit_manager_moduleJNI.THabitManager_getValueBool(swigCPtr, this, fields, where, defaultValue);
  }

  public double getValueDouble(String fields, String where, double defaultValue) {
    return habit_manager_moduleJNI.THabitManager_getValueDouble(swigCPtr, this, fields, where, defaultValue);
  }

}
