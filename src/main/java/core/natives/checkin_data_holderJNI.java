/*
 * Declares static native calls for two native holder types, CheckinDataHolder and
 * TCheckinDataHolder. Each is built from a CheckinFilter address and freed by its own delete call.
 * Item data is read by int position: actual count, target count and type come back as plain
 * values. Per-item and per-date lookups return native addresses as longs. TCheckinDataHolder adds
 * count, close and isClosed, all working on state held on the native side.
 */
package core.natives;

public class checkin_data_holderJNI {


 public final static native double CheckinDataHolder_getActualCount(long jarg1, CheckinDataHolder jarg1_, int jarg2);

 public final static native double CheckinDataHolder_getTargetCount(long jarg1, CheckinDataHolder jarg1_, int jarg2);

  public final static native int CheckinDataHolder_getType(long jarg1, CheckinDataHolder jarg1_, int jarg2);

  /**
   * The two getForDateRef overloads differ only by the trailing pair of ints, and the
   * getForDateCopy overloads below split the same way. The shorter forms pass just the date's
   * address and LocalDate proxy.
   */
  public final static native long CheckinDataHolder_getForDateRef__SWIG_0(long jarg1, CheckinDataHolder jarg1_, long jarg2, LocalDate jarg2_, int jarg3, int jarg4);

  public final static native long CheckinDataHolder_getForDateRef__SWIG_1(long jarg1, CheckinDataHolder jarg1_, long jarg2, LocalDate jarg2_);

  public final static native long CheckinDataHolder_getForDateCopy__SWIG_0(long jarg1, CheckinDataHolder jarg1_, long jarg2, LocalDate jarg2_, int jarg3, int jarg4);

  public final static native long CheckinDataHolder_getForDateCopy__SWIG_1(long jarg1, CheckinDataHolder jarg1_, long jarg2, LocalDate jarg2_);

  public final static native long new_CheckinDataHolder(long jarg1, long jarg1_, CheckinFilter jarg2);

 public final static native long CheckinDataHolder_SWIGUpcast(long jarg1);

  public final static native void delete_CheckinDataHolder(long jarg1);

 public final static native boolean TCheckinDataHolder_isClosed(long jarg1, TCheckinDataHolder jarg1_);

 public final static native int TCheckinDataHolder_count(long jarg1, TCheckinDataHolder jarg1_);

 public final static native void TCheckinDataHolder_close(long jarg1, TCheckinDataHolder jarg1_);

  public final static native String TCheckinDataHolder_getItemID(long jarg1, TCheckinDataHolder jarg1_, int jarg2);

  /**
   * get and getRef both take an int position and return a bare long address rather than a Java
   * object.
   */
  public final static native long TCheckinDataHolder_get(long jarg1, TCheckinDataHolder jarg1_, int jarg2);

  public final static native long TCheckinDataHolder_getRef(long jarg1, TCheckinDataHolder jarg1_, int jarg2);

  public final static native long new_TCheckinDataHolder(long jarg1, long jarg1_, CheckinFilter jarg2);

  public final static native void delete_TCheckinDataHolder(long jarg1);
}
