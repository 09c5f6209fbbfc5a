/*
 * Native calls over a holder of target rows. A constructor takes one handle and a target filter
 * and returns a holder handle. The TTargetDataHolder_ calls read count and entries by int index
 * and track whether the holder is closed. The TargetDataHolder_ calls add per-index fields read
 * with the same index.
 */
package core.natives;

public class target_data_holderJNI {
  public final static native int TTargetDataHolder_count(long jarg1, TTargetDataHolder jarg1_);
  public final static native void TTargetDataHolder_close(long jarg1, TTargetDataHolder jarg1_);
  public final static native long TTargetDataHolder_get(long jarg1, TTargetDataHolder jarg1_, int jarg2);
  public final static native String TTargetDataHolder_getItemID(long jarg1, TTargetDataHolder jarg1_, int jarg2);
  public final static native long TTargetDataHolder_getRef(long jarg1, TTargetDataHolder jarg1_, int jarg2);
  public final static native boolean TTargetDataHolder_isClosed(long jarg1, TTargetDataHolder jarg1_);
  public final static native long new_TargetDataHolder(long jarg1, long jarg2, TargetFilter jarg2_);
  /**
   * Declared again with a TargetDataHolder handle; getReachedDate returns a handle, while
   * getRequiredStreak returns an int.
   */
  public final static native String TargetDataHolder_getItemID(long jarg1, TargetDataHolder jarg1_, int jarg2);
  public final static native long TargetDataHolder_getReachedDate(long jarg1, TargetDataHolder jarg1_, int jarg2);
  public final static native int TargetDataHolder_getRequiredStreak(long jarg1, TargetDataHolder jarg1_, int jarg2);
  public final static native long TargetDataHolder_SWIGUpcast(long jarg1);
  public final static native void delete_TTargetDataHolder(long jarg1);
  public final static native void delete_TargetDataHolder(long jarg1);
  public final static native long new_TTargetDataHolder(long jarg1, long jarg2, TargetFilter jarg2_);
}
