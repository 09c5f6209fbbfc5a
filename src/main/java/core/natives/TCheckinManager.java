/*
 * Wraps a native checkin manager reached through a long address and forwards each call to
 * checkin_manager_moduleJNI with that address and the wrapper. Checkins and filters are passed as
 * their addresses from getCPtr. A returned address of zero becomes null; any other gets a fresh
 * wrapper whose ownership flag decides whether its delete frees native memory. delete frees the
 * manager at most once, and finalize falls back to it.
 */
package core.natives;

public class TCheckinManager {
  /**
   * Native address of the manager, reset to zero by delete.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete calls the native delete function.
   */
  protected transient boolean swigCMemOwn;

  protected TCheckinManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TCheckinManager obj) {
    // Null wrappers become address zero.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Reset before the native call, so finalize after an explicit delete does nothing.
        swigCMemOwn = false;
        checkin_manager_moduleJNI.delete_TCheckinManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String add(Checkin itm) {
    // Passing the Java object alongside its address keeps it reachable during the native call.
    return checkin_manager_moduleJNI.TCheckinManager_add(swigCPtr, this, Checkin.getCPtr(itm), itm);
  }

  public int update(Checkin itm) {
    return checkin_manager_moduleJNI.TCheckinManager_update(swigCPtr, this, Checkin.getCPtr(itm), itm);
  }

  public int deleteItems(CheckinFilter f) {
    return checkin_manager_moduleJNI.TCheckinManager_deleteItems(swigCPtr, this, CheckinFilter.getCPtr(f), f);
  }

  public int deleteItem(String id) {
    return checkin_manager_moduleJNI.TCheckinManager_deleteItem(swigCPtr, this, id);
  }

  public void deleteAll() {
    checkin_manager_moduleJNI.TCheckinManager_deleteAll(swigCPtr, this);
  }

  public Checkin get(String id) {
    long cPtr = checkin_manager_moduleJNI.TCheckinManager_get(swigCPtr, this, id);
    // The returned checkin is owned by its wrapper and freed by that wrapper's delete.
    return (cPtr == 0) ? null : new Checkin(cPtr, true);
  }

  public CheckinDataHolder getAllinDataHolder(CheckinFilter f) {
    long cPtr = checkin_manager_moduleJNI.TCheckinManager_getAllinDataHolder(swigCPtr, this, CheckinFilter.getCPtr(f), f);
    // Owning wrapper for the holder of matching checkins.
    return (cPtr == 0) ? null : new CheckinDataHolder(cPtr, true);
  }

  public int getCount(CheckinFilter f) {
    return checkin_manager_moduleJNI.TCheckinManager_getCount(swigCPtr, this, CheckinFilter.getCPtr(f), f);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = checkin_manager_moduleJNI.TCheckinManager_getDatabase(swigCPtr, this);
    // Non-owning: deleting the wrapper never frees the database.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public Checkin getFromQuery(SWIGTYPE_p_SQLite__Statement res) {
    long cPtr = checkin_manager_moduleJNI.TCheckinManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(res));
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public int getValueInt(String fields, String where, int defaultValue) {
    return checkin_manager_moduleJNI.TCheckinManager_getValueInt(swigCPtr, this, fields, where, defaultValue);
  }

  public int getValueLong(String fields, String where, int defaultValue) {
    return checkin_manager_moduleJNI.TCheckinManager_getValueLong(swigCPtr, this, fields, where, defaultValue);
  }

  public String getValueString(String fields, String where, String defaultValue) {
    return checkin_manager_moduleJNI.TCheckinManager_getValueString(swigCPtr, this, fields, where, defaultValue);
  }

  public boolean getValueBool(String fields, String where, boolean defaultValue) {
    return checkin_manager_moduleJNI.TCheckinManager_getValueBool(swigCPtr, this, fields, where, defaultValue);
  }

  public double getValueDouble(String fields, String where, double defaultValue) {
    return checkin_manager_moduleJNI.TCheckinManager_getValueDouble(swigCPtr, this, fields, where, defaultValue);
  }

}
