/*
 * Declares the static native calls behind the target manager proxies. TTargetManager_ calls take a
 * TTargetManager handle and its proxy and cover add, update, get, count, bulk reads, getValue
 * lookups and deletes. TargetManager_getInstance needs no handle and returns the TargetManager
 * handle that the later TargetManager_ calls take. TargetManager_SWIGUpcast maps that handle to
 * another long handle.
 */
package core.natives;

public class target_manager_moduleJNI {
  public final static native void TTargetManager_deleteAll(long jarg1, TTargetManager jarg1_);
  public final static native long TTargetManager_getDatabase(long jarg1, TTargetManager jarg1_);
  public final static native int TTargetManager_update(long jarg1, TTargetManager jarg1_, long jarg2, Target jarg2_);
  public final static native String TTargetManager_add(long jarg1, TTargetManager jarg1_, long jarg2, Target jarg2_);
  public final static native int TTargetManager_getCount(long jarg1, TTargetManager jarg1_, long jarg2, TargetFilter jarg2_);
  public final static native long TTargetManager_get(long jarg1, TTargetManager jarg1_, String jarg2);
  public final static native long TTargetManager_getFromQuery(long jarg1, TTargetManager jarg1_, long jarg2);
  /**
   * Returns a raw holder handle of the kind the target holder natives read.
   */
  public final static native long TTargetManager_getAllinDataHolder(long jarg1, TTargetManager jarg1_, long jarg2, TargetFilter jarg2_);
  public final static native boolean TTargetManager_getValueBool(long jarg1, TTargetManager jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native double TTargetManager_getValueDouble(long jarg1, TTargetManager jarg1_, String jarg2, String jarg3, double jarg4);
  public final static native String TTargetManager_getValueString(long jarg1, TTargetManager jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native int TTargetManager_getValueInt(long jarg1, TTargetManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native int TTargetManager_getValueLong(long jarg1, TTargetManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native int TTargetManager_deleteItem(long jarg1, TTargetManager jarg1_, String jarg2);
  public final static native int TTargetManager_deleteItems(long jarg1, TTargetManager jarg1_, long jarg2, TargetFilter jarg2_);
  public final static native long TargetManager_SWIGUpcast(long jarg1);
  public final static native long TargetManager_getInstance();
  public final static native long TargetManager_getFromQuery(long jarg1, TargetManager jarg1_, long jarg2);
  /**
   * Both take a string and return a long handle, not a Java object.
   */
  public final static native long TargetManager_getCurrentTarget(long jarg1, TargetManager jarg1_, String jarg2);
  public final static native long TargetManager_getCurrentTargetData(long jarg1, TargetManager jarg1_, String jarg2);
  /**
   * Takes an int and a long beyond the manager pair and returns nothing.
   */
  public final static native void TargetManager_updateState(long jarg1, TargetManager jarg1_, int jarg2, long jarg3);
  public final static native void TargetManager_deleteAllForHabit(long jarg1, TargetManager jarg1_, String jarg2);
  public final static native void delete_TTargetManager(long jarg1);
  public final static native void delete_TargetManager(long jarg1);
}
