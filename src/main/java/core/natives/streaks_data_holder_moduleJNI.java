/*
 * Native calls for a streak collection and for ListRange, a list of Range values.
 * new_StreaksDataHolder returns a handle, and add feeds it one Range handle plus an int per call.
 * count, the longest and shortest queries, getStreak and getRanges read it back. getRanges returns
 * a ListRange handle that the ListRange_ calls can walk by int index.
 */
package core.natives;

public class streaks_data_holder_moduleJNI {
  public final static native void ListRange_clear(long jarg1, ListRange jarg1_);
  public final static native void ListRange_add(long jarg1, ListRange jarg1_, long jarg2, Range jarg2_);
  public final static native long ListRange_size(long jarg1, ListRange jarg1_);
  public final static native long ListRange_capacity(long jarg1, ListRange jarg1_);
  public final static native void ListRange_reserve(long jarg1, ListRange jarg1_, long jarg2);
  public final static native boolean ListRange_isEmpty(long jarg1, ListRange jarg1_);
  /**
   * Returns a long handle to a Range, which must be wrapped before use.
   */
  public final static native long ListRange_get(long jarg1, ListRange jarg1_, int jarg2);
  public final static native void ListRange_set(long jarg1, ListRange jarg1_, int jarg2, long jarg3, Range jarg3_);
  public final static native long new_StreaksDataHolder();
  public final static native void StreaksDataHolder_add(long jarg1, StreaksDataHolder jarg1_, long jarg2, Range jarg2_, int jarg3);
  public final static native int StreaksDataHolder_count(long jarg1, StreaksDataHolder jarg1_);
  public final static native int StreaksDataHolder_getLongestStreak(long jarg1, StreaksDataHolder jarg1_);
  /**
   * The int calls give the streak value, and the Range variants return a handle to the matching
   * range.
   */
  public final static native long StreaksDataHolder_getLongestStreakRange(long jarg1, StreaksDataHolder jarg1_);
  public final static native int StreaksDataHolder_getShortestStreak(long jarg1, StreaksDataHolder jarg1_);
  public final static native long StreaksDataHolder_getShortestStreakRange(long jarg1, StreaksDataHolder jarg1_);
  /**
   * Takes a Range as handle and proxy and returns an int.
   */
  public final static native int StreaksDataHolder_getStreak(long jarg1, StreaksDataHolder jarg1_, long jarg2, Range jarg2_);
  public final static native long StreaksDataHolder_getRanges(long jarg1, StreaksDataHolder jarg1_);
  public final static native void delete_StreaksDataHolder(long jarg1);
  public final static native long new_ListRange__SWIG_0();
  public final static native long new_ListRange__SWIG_1(long jarg1);
  public final static native void delete_ListRange(long jarg1);
}
