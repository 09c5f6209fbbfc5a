/*
 * Exposes a native unit store through unit_manager_moduleJNI. It covers add, update, deletion by
 * id, filter or all, lookup, filtered counts and holders, and typed setting reads with defaults.
 * Each call passes the native address and this wrapper, so the wrapper stays reachable throughout.
 * Address results become wrappers, or null when 0, and ownership of each wrapper is chosen per
 * method.
 */
package core.natives;

public class TUnitManager {
  private transient long swigCPtr;
  /**
   * When set, delete() frees the native manager.
   */
  protected transient boolean swigCMemOwn;

  protected TUnitManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TUnitManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is dropped before the free, so repeated delete() calls are harmless.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        unit_manager_moduleJNI.delete_TUnitManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String add(Unit item) {
    return unit_manager_moduleJNI.TUnitManager_add(swigCPtr, this, Unit.getCPtr(item), item);
  }

  public int update(Unit item) {
    return unit_manager_moduleJNI.TUnitManager_update(swigCPtr, this, Unit.getCPtr(item), item);
  }

  public int deleteItems(UnitFilter filter) {
    return unit_manager_moduleJNI.TUnitManager_deleteItems(swigCPtr, this, UnitFilter.getCPtr(filter), filter);
  }

  public int deleteItem(String itemid) {
    return unit_manager_moduleJNI.TUnitManager_deleteItem(swigCPtr, this, itemid);
  }

  public void deleteAll() {
    unit_manager_moduleJNI.TUnitManager_deleteAll(swigCPtr, this);
  }

  public Unit get(String itemid) {
    long cPtr = unit_manager_moduleJNI.TUnitManager_get(swigCPtr, this, itemid);
    // The unit wrapper is created as owner, in contrast to getFromQuery.
    return (cPtr == 0) ? null : new Unit(cPtr, true);
  }

  public UnitDataHolder getAllinDataHolder(UnitFilter filter) {
    long cPtr = unit_manager_moduleJNI.TUnitManager_getAllinDataHolder(swigCPtr, this, UnitFilter.getCPtr(filter), filter);
    // The UnitDataHolder wrapper takes ownership of the native holder.
    return (cPtr == 0) ? null : new UnitDataHolder(cPtr, true);
  }

  public int getCount(UnitFilter filter) {
    return unit_manager_moduleJNI.TUnitManager_getCount(swigCPtr, this, UnitFilter.getCPtr(filter), filter);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = unit_manager_moduleJNI.TUnitManager_getDatabase(swigCPtr, this);
    // The database is wrapped without ownership.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public Unit getFromQuery(SWIGTYPE_p_SQLite__Statement stmt) {
    // Only the statement address is passed, and the unit returned does not own its native object.
    long cPtr = unit_manager_moduleJNI.TUnitManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(stmt));
    return (cPtr == 0) ? null : new Unit(cPtr, false);
  }

  public int getValueInt(String key, String name, int default0) {
    return unit_manager_moduleJNI.TUnitManager_getValueInt(swigCPtr, this, key, name, default0);
  }

  public int getValueLong(String key, String name, int default0) {
    return unit_manager_moduleJNI.TUnitManager_getValueLong(swigCPtr, this, key, name, default0);
  }

  public String getValueString(String key, String name, String default0) {
    return unit_manager_moduleJNI.TUnitManager_getValueString(swigCPtr, this, key, name, default0);
  }

  public boolean getValueBool(String key, String name, boolean default0) {
    return unit_manager_moduleJNI.TUnitManager_getValueBool(swigCPtr, this, key, name, default0);
  }

  public double getValueDouble(String key, String name, double default0) {
    return unit_manager_moduleJNI.TUnitManager_getValueDouble(swigCPtr, this, key, name, default0);
  }

}
