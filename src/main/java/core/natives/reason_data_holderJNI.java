/*
 * Declares native calls for ReasonDataHolder and TReasonDataHolder, both built from a long address
 * and a ReasonFilter. Only the T type has count, get, getItemID, getRef, close and isClosed here.
 * ReasonDataHolder has just a constructor, SWIGUpcast and delete.
 */
package core.natives;

public class reason_data_holderJNI {
  public final static native long new_ReasonDataHolder(long jarg1, long jarg2, ReasonFilter jarg2_);
  /**
   * Takes and returns a bare address with no wrapper object.
   */
  public final static native long ReasonDataHolder_SWIGUpcast(long jarg1);
  public final static native long new_TReasonDataHolder(long jarg1, long jarg2, ReasonFilter jarg2_);
  public final static native int TReasonDataHolder_count(long jarg1, TReasonDataHolder jarg1_);
  public final static native long TReasonDataHolder_get(long jarg1, TReasonDataHolder jarg1_, int jarg2);
  public final static native String TReasonDataHolder_getItemID(long jarg1, TReasonDataHolder jarg1_, int jarg2);
  public final static native long TReasonDataHolder_getRef(long jarg1, TReasonDataHolder jarg1_, int jarg2);
  public final static native void TReasonDataHolder_close(long jarg1, TReasonDataHolder jarg1_);
  public final static native boolean TReasonDataHolder_isClosed(long jarg1, TReasonDataHolder jarg1_);
  public final static native void delete_TReasonDataHolder(long jarg1);
  public final static native void delete_ReasonDataHolder(long jarg1);
}
