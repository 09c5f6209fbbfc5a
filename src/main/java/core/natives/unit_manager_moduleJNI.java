/*
 * Native entry points of the unit store. TUnitManager carries the generic operations: add and
 * update; delete by id, by filter or all; fetch by id; fetch everything matching a filter as a
 * data holder; count by filter; and typed single-column reads. UnitManager adds a shared-instance
 * accessor, default loading and its own delete and query calls. UnitManager_SWIGUpcast gives the
 * TUnitManager address that the generic calls need.
 */
package core.natives;

public class unit_manager_moduleJNI {
  /**
   * add returns a String, the type that every by-id call here takes as the item id.
   */
  public final static native String TUnitManager_add(long jarg1, TUnitManager jarg1_, long jarg2, Unit jarg2_);
  public final static native int TUnitManager_update(long jarg1, TUnitManager jarg1_, long jarg2, Unit jarg2_);
  public final static native int TUnitManager_deleteItems(long jarg1, TUnitManager jarg1_, long jarg2, UnitFilter jarg2_);
  public final static native int TUnitManager_deleteItem(long jarg1, TUnitManager jarg1_, String jarg2);
  public final static native void TUnitManager_deleteAll(long jarg1, TUnitManager jarg1_);
  public final static native long TUnitManager_get(long jarg1, TUnitManager jarg1_, String jarg2);
  public final static native long TUnitManager_getAllinDataHolder(long jarg1, TUnitManager jarg1_, long jarg2, UnitFilter jarg2_);
  public final static native int TUnitManager_getCount(long jarg1, TUnitManager jarg1_, long jarg2, UnitFilter jarg2_);
  public final static native long TUnitManager_getDatabase(long jarg1, TUnitManager jarg1_);
  public final static native long TUnitManager_getFromQuery(long jarg1, TUnitManager jarg1_, long jarg2);
  /**
   * Each getValue call takes the item id, the column name and a default, in the order ColorHelper
   * uses for habits and categories.
   */
  public final static native int TUnitManager_getValueInt(long jarg1, TUnitManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native int TUnitManager_getValueLong(long jarg1, TUnitManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native String TUnitManager_getValueString(long jarg1, TUnitManager jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native boolean TUnitManager_getValueBool(long jarg1, TUnitManager jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native double TUnitManager_getValueDouble(long jarg1, TUnitManager jarg1_, String jarg2, String jarg3, double jarg4);
  public final static native void delete_TUnitManager(long jarg1);
  public final static native long new_UnitManager();
  public final static native int UnitManager_deleteItem(long jarg1, UnitManager jarg1_, String jarg2);
  public final static native void UnitManager_deleteAll(long jarg1, UnitManager jarg1_);
  public final static native long UnitManager_getFromQuery(long jarg1, UnitManager jarg1_, long jarg2);
  /**
   * getInstance takes no object argument and returns the shared manager's address, which
   * LOAD_DEFAULTS and the other UnitManager calls take first.
   */
  public final static native long UnitManager_getInstance();
  public final static native void UnitManager_LOAD_DEFAULTS(long jarg1, UnitManager jarg1_);
  public final static native void delete_UnitManager(long jarg1);
  public final static native long UnitManager_SWIGUpcast(long jarg1);
}
