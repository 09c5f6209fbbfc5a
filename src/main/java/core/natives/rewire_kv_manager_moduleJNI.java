/*
 * Native calls for a string key-value store. new_TKVManager takes a string and
 * RewireKVManager_getInstance takes nothing, and each returns a handle. put writes a string pair
 * and reports success as a boolean. The typed getters read values back, and deleteKey or deleteAll
 * remove entries with an int result.
 */
package core.natives;

public class rewire_kv_manager_moduleJNI {
  public final static native int TKVManager_deleteAll(long jarg1, TKVManager jarg1_);
  public final static native long TKVManager_getDatabase(long jarg1, TKVManager jarg1_);
  public final static native boolean TKVManager_put(long jarg1, TKVManager jarg1_, String jarg2, String jarg3);
  /**
   * Each getter's last argument has the same type as its result.
   */
  public final static native String TKVManager_getString(long jarg1, TKVManager jarg1_, String jarg2, String jarg3);
  public final static native int TKVManager_getInt(long jarg1, TKVManager jarg1_, String jarg2, int jarg3);
  public final static native boolean TKVManager_getBool(long jarg1, TKVManager jarg1_, String jarg2, boolean jarg3);
  public final static native int TKVManager_deleteKey(long jarg1, TKVManager jarg1_, String jarg2);
  public final static native long new_TKVManager(String jarg1);
  public final static native long RewireKVManager_getInstance();
  public final static native long RewireKVManager_SWIGUpcast(long jarg1);
  public final static native void delete_TKVManager(long jarg1);
  public final static native void delete_RewireKVManager(long jarg1);
}
