/*
 * Declares the static native calls behind the reason manager proxies. Each instance call takes a
 * long handle to a native object together with its Java proxy. Each call returns a primitive, a
 * String, or a long handle that the caller must wrap before use. TReasonManager_ calls take a
 * TReasonManager handle and ReasonManager_ calls take a ReasonManager handle;
 * ReasonManager_SWIGUpcast maps one long handle to another. A native library binding these methods
 * must be loaded first, or the JVM throws UnsatisfiedLinkError on the first call.
 */
package core.natives;

public class reason_manager_moduleJNI {
  public final static native void TReasonManager_deleteAll(long jarg1, TReasonManager jarg1_);
  public final static native long TReasonManager_getDatabase(long jarg1, TReasonManager jarg1_);
  public final static native int TReasonManager_update(long jarg1, TReasonManager jarg1_, long jarg2, Reason jarg2_);
  public final static native String TReasonManager_add(long jarg1, TReasonManager jarg1_, long jarg2, Reason jarg2_);
  public final static native int TReasonManager_getCount(long jarg1, TReasonManager jarg1_, long jarg2, ReasonFilter jarg2_);
  public final static native long TReasonManager_get(long jarg1, TReasonManager jarg1_, String jarg2);
  public final static native long TReasonManager_getFromQuery(long jarg1, TReasonManager jarg1_, long jarg2);
  /**
   * Passing the filter as both handle and proxy keeps the proxy referenced while the native code
   * runs. The result is a raw handle, not a Java object.
   */
  public final static native long TReasonManager_getAllinDataHolder(long jarg1, TReasonManager jarg1_, long jarg2, ReasonFilter jarg2_);
  /**
   * In each getValue call the fourth argument has the same type as the call's result.
   */
  public final static native boolean TReasonManager_getValueBool(long jarg1, TReasonManager jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native double TReasonManager_getValueDouble(long jarg1, TReasonManager jarg1_, String jarg2, String jarg3, double jarg4);
  public final static native String TReasonManager_getValueString(long jarg1, TReasonManager jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native int TReasonManager_getValueInt(long jarg1, TReasonManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native int TReasonManager_getValueLong(long jarg1, TReasonManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native int TReasonManager_deleteItem(long jarg1, TReasonManager jarg1_, String jarg2);
  public final static native int TReasonManager_deleteItems(long jarg1, TReasonManager jarg1_, long jarg2, ReasonFilter jarg2_);
  /**
   * Needs no handle, so it can run before any proxy exists; its long result is the handle the
   * other ReasonManager_ calls take.
   */
  public final static native long ReasonManager_getInstance();
  public final static native long ReasonManager_getFromQuery(long jarg1, ReasonManager jarg1_, long jarg2);
  public final static native int ReasonManager_deleteAllForHabit(long jarg1, ReasonManager jarg1_, String jarg2);
  public final static native long ReasonManager_SWIGUpcast(long jarg1);
  /**
   * After this call the handle names a released object and must not be passed to any other call
   * here.
   */
  public final static native void delete_ReasonManager(long jarg1);
  public final static native void delete_TReasonManager(long jarg1);
}
