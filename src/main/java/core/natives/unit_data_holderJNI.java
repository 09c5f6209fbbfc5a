/*
 * Native entry points of the data holders: TUnitDataHolder keeps the result for a filter, is read
 * by index with get, getRef and getItemID, is sized with count and is ended with close.
 */
package core.natives;

public class unit_data_holderJNI {
  public final static native long new_TUnitDataHolder(long jarg1, long jarg2, UnitFilter jarg2_);
  public final static native void TUnitDataHolder_close(long jarg1, TUnitDataHolder jarg1_);
  public final static native long TUnitDataHolder_get(long jarg1, TUnitDataHolder jarg1_, int jarg2);
  public final static native long TUnitDataHolder_getRef(long jarg1, TUnitDataHolder jarg1_, int jarg2);
  public final static native String TUnitDataHolder_getItemID(long jarg1, TUnitDataHolder jarg1_, int jarg2);
  public final static native int TUnitDataHolder_count(long jarg1, TUnitDataHolder jarg1_);
  public final static native boolean TUnitDataHolder_isClosed(long jarg1, TUnitDataHolder jarg1_);
  public final static native void delete_TUnitDataHolder(long jarg1);
  /**
   * UnitDataHolder is built from an address and a filter like its base, and SWIGUpcast turns its
   * address into the base type's address.
   */
  public final static native long new_UnitDataHolder(long jarg1, long jarg2, UnitFilter jarg2_);
  public final static native void delete_UnitDataHolder(long jarg1);
  public final static native long UnitDataHolder_SWIGUpcast(long jarg1);
}
