/*
 * Exposes a native checkin manager: add, update and delete checkins, read single checkins by habit
 * and date, and get counts. getInstance wraps the native instance without ownership, so deleting
 * that wrapper clears its address but frees nothing native. The overridden add, deleteItem, update
 * and getFromQuery forward to native code with this object's own address. Checkins returned by the
 * lookups are likewise unowned wrappers, and a zero address becomes null.
 */
package core.natives;

public class CheckinManager extends TCheckinManager {
  private transient long swigCPtr;

  protected CheckinManager(long cPtr, boolean cMemoryOwn) {
    // The parent keeps the upcast address; this class keeps the original for its own native calls.
    super(checkin_manager_moduleJNI.CheckinManager_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CheckinManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        checkin_manager_moduleJNI.delete_CheckinManager(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static CheckinManager getInstance() {
    long cPtr = checkin_manager_moduleJNI.CheckinManager_getInstance();
    // Each call builds a new Java wrapper around the address native code returns; false ownership
    // keeps delete or finalize from freeing it.
    return (cPtr == 0) ? null : new CheckinManager(cPtr, false);
  }

  @Override
  public String add(Checkin i_checkin) {
    // Returns the string native code gives back for the added checkin.
    return checkin_manager_moduleJNI.CheckinManager_add(swigCPtr, this, Checkin.getCPtr(i_checkin), i_checkin);
  }

  @Override
  public int deleteItem(String checkinID) {
    // The int result comes straight from native code unchanged.
    return checkin_manager_moduleJNI.CheckinManager_deleteItem(swigCPtr, this, checkinID);
  }

  @Override
  public int update(Checkin i_checkin) {
    return checkin_manager_moduleJNI.CheckinManager_update(swigCPtr, this, Checkin.getCPtr(i_checkin), i_checkin);
  }

  @Override
  public Checkin getFromQuery(SWIGTYPE_p_SQLite__Statement stmt) {
    // Reads a checkin from a native SQLite statement wrapper, which is passed by address only.
    long cPtr = checkin_manager_moduleJNI.CheckinManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(stmt));
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public Checkin getFirstCheckin(String habitName) {
    long cPtr = checkin_manager_moduleJNI.CheckinManager_getFirstCheckin(swigCPtr, this, habitName);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public Checkin getLastCheckin(String habitName) {
    long cPtr = checkin_manager_moduleJNI.CheckinManager_getLastCheckin(swigCPtr, this, habitName);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public Checkin getForDate(String habitName, LocalDate date) {
    long cPtr = checkin_manager_moduleJNI.CheckinManager_getForDate(swigCPtr, this, habitName, LocalDate.getCPtr(date), date);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public Checkin getTodaysCheckin(String habitName) {
    long cPtr = checkin_manager_moduleJNI.CheckinManager_getTodaysCheckin(swigCPtr, this, habitName);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public ContentValues getCountForTypes(String habitName, LocalDate start, LocalDate end) {
    // Unlike the checkin lookups, the ContentValues result is owned, so it frees its native
    // storage when deleted or finalized.
    return new ContentValues(checkin_manager_moduleJNI.CheckinManager_getCountForTypes(swigCPtr, this, habitName, LocalDate.getCPtr(start), start, LocalDate.getCPtr(end), end), true);
  }

  /**
   * Returns a single count from native code with no habit or date argument.
   */
  public int getAllDoneCheckins() {
    return checkin_manager_moduleJNI.CheckinManager_getAllDoneCheckins(swigCPtr, this);
  }

}
