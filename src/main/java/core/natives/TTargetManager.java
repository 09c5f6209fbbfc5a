/*
 * Exposes a native target store through target_manager_moduleJNI. It offers adding, updating,
 * deleting by id, filter or all, lookup by id, filtered counts and holders, and typed setting
 * reads with defaults. Each method sends the native address plus this wrapper, keeping the wrapper
 * reachable for the call. Returned addresses are wrapped or turned into null when 0, and ownership
 * of the wrapped object depends on the method.
 */
package core.natives;

public class TTargetManager {
  private transient long swigCPtr;
  /**
   * Decides whether delete() frees the native manager or only drops the address.
   */
  protected transient boolean swigCMemOwn;

  protected TTargetManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TTargetManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native free, so the free happens once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        target_manager_moduleJNI.delete_TTargetManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String add(Target item) {
    return target_manager_moduleJNI.TTargetManager_add(swigCPtr, this, Target.getCPtr(item), item);
  }

  public int update(Target item) {
    return target_manager_moduleJNI.TTargetManager_update(swigCPtr, this, Target.getCPtr(item), item);
  }

  public int deleteItems(TargetFilter filter) {
    return target_manager_moduleJNI.TTargetManager_deleteItems(swigCPtr, this, TargetFilter.getCPtr(filter), filter);
  }

  public int deleteItem(String itemid) {
    return target_manager_moduleJNI.TTargetManager_deleteItem(swigCPtr, this, itemid);
  }

  public void deleteAll() {
    target_manager_moduleJNI.TTargetManager_deleteAll(swigCPtr, this);
  }

  public Target get(String itemid) {
    long cPtr = target_manager_moduleJNI.TTargetManager_get(swigCPtr, this, itemid);
    // The fetched target is owned by its wrapper, unlike getFromQuery's result.
    return (cPtr == 0) ? null : new Target(cPtr, true);
  }

  public TargetDataHolder getAllinDataHolder(TargetFilter filter) {
    long cPtr = target_manager_moduleJNI.TTargetManager_getAllinDataHolder(swigCPtr, this, TargetFilter.getCPtr(filter), filter);
    // The returned TargetDataHolder wrapper owns the native holder.
    return (cPtr == 0) ? null : new TargetDataHolder(cPtr, true);
  }

  public int getCount(TargetFilter filter) {
    return target_manager_moduleJNI.TTargetManager_getCount(swigCPtr, this, TargetFilter.getCPtr(filter), filter);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = target_manager_moduleJNI.TTargetManager_getDatabase(swigCPtr, this);
    // The database wrapper does not own its native object.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public Target getFromQuery(SWIGTYPE_p_SQLite__Statement stmt) {
    // Only the statement address is sent, and the target comes back non-owning.
    long cPtr = target_manager_moduleJNI.TTargetManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(stmt));
    return (cPtr == 0) ? null : new Target(cPtr, false);
  }

  public int getValueInt(String key, String name, int default0) {
    return target_manager_moduleJNI.TTargetManager_getValueInt(swigCPtr, this, key, name, default0);
  }

  public int getValueLong(String key, String name, int default0) {
    return target_manager_moduleJNI.TTargetManager_getValueLong(swigCPtr, this, key, name, default0);
  }

  public String getValueString(String key, String name, String default0) {
    return target_manager_moduleJNI.TTargetManager_getValueString(swigCPtr, this, key, name, default0);
  }

  public boolean getValueBool(String key, String name, boolean default0) {
    return target_manager_moduleJNI.TTargetManager_getValueBool(swigCPtr, this, key, name, default0);
  }

  public double getValueDouble(String key, String name, double default0) {
    return target_manager_moduleJNI.TTargetManager_getValueDouble(swigCPtr, this, key, name, default0);
  }

}
