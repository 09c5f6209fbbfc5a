/*
 * Wraps a native reason manager held by address and forwards each operation to
 * reason_manager_moduleJNI with that address and the wrapper. Reasons and filters enter as
 * addresses taken with getCPtr. Results arrive as addresses: zero turns into null, and any other
 * into a wrapper that owns the object for get and getAllinDataHolder but not for getDatabase or
 * getFromQuery. delete frees the native manager once when owned, with finalize as the fallback.
 */
package core.natives;

public class TReasonManager {
  /**
   * Native address; delete sets it to zero.
   */
  private transient long swigCPtr;
  /**
   * Whether delete must free the native object.
   */
  protected transient boolean swigCMemOwn;

  protected TReasonManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TReasonManager obj) {
    // Null maps to address zero.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native free so repeated delete calls free the object only once.
        swigCMemOwn = false;
        reason_manager_moduleJNI.delete_TReasonManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String add(Reason itm) {
    // itm travels with its address so it stays reachable during the native call.
    return reason_manager_moduleJNI.TReasonManager_add(swigCPtr, this, Reason.getCPtr(itm), itm);
  }

  public int update(Reason itm) {
    return reason_manager_moduleJNI.TReasonManager_update(swigCPtr, this, Reason.getCPtr(itm), itm);
  }

  public int deleteItems(ReasonFilter f) {
    return reason_manager_moduleJNI.TReasonManager_deleteItems(swigCPtr, this, ReasonFilter.getCPtr(f), f);
  }

  public int deleteItem(String id) {
    return reason_manager_moduleJNI.TReasonManager_deleteItem(swigCPtr, this, id);
  }

  public void deleteAll() {
    reason_manager_moduleJNI.TReasonManager_deleteAll(swigCPtr, this);
  }

  public Reason get(String id) {
    long cPtr = reason_manager_moduleJNI.TReasonManager_get(swigCPtr, this, id);
    // Owning wrapper; deleting it frees the returned reason.
    return (cPtr == 0) ? null : new Reason(cPtr, true);
  }

  public ReasonDataHolder getAllinDataHolder(ReasonFilter f) {
    long cPtr = reason_manager_moduleJNI.TReasonManager_getAllinDataHolder(swigCPtr, this, ReasonFilter.getCPtr(f), f);
    return (cPtr == 0) ? null : new ReasonDataHolder(cPtr, true);
  }

  public int getCount(ReasonFilter f) {
    return reason_manager_moduleJNI.TReasonManager_getCount(swigCPtr, this, ReasonFilter.getCPtr(f), f);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = reason_manager_moduleJNI.TReasonManager_getDatabase(swigCPtr, this);
    // Non-owning; deleting it never frees the database.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public Reason getFromQuery(SWIGTYPE_p_SQLite__Statement res) {
    long cPtr = reason_manager_moduleJNI.TReasonManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(res));
    // Non-owning, so the returned reason is not freed by its wrapper.
    return (cPtr == 0) ? null : new Reason(cPtr, false);
  }

  public int getValueInt(String fields, String where, int defaultValue) {
    return reason_manager_moduleJNI.TReasonManager_getValueInt(swigCPtr, this, fields, where, defaultValue);
  }

  public int getValueLong(String fields, String where, int defaultValue) {
    return reason_manager_moduleJNI.TReasonManager_getValueLong(swigCPtr, this, fields, where, defaultValue);
  }

  public String getValueString(String fields, String where, String defaultValue) {
    // The default is forwarded with fields and where; the other getValue methods take the same
    // three arguments.
    return reason_manager_moduleJNI.TReasonManager_getValueString(swigCPtr, this, fields, where, defaultValue);
  }

  public boolean getValueBool(String fields, String where, boolean defaultValue) {
    return reason_manager_moduleJNI.TReasonManager_getValueBool(swigCPtr, this, fields, where, defaultValue);
  }

  public double getValueDouble(String fields, String where, double defaultValue) {
    return reason_manager_moduleJNI.TReasonManager_getValueDouble(swigCPtr, this, fields, where, defaultValue);
  }

}
