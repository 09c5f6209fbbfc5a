/*
 * Wraps a native unit holder behind a long address. The holder is built from a native vector of
 * unit pointers and a filter. Instance methods forward the address and wrapper to
 * unit_data_holderJNI. delete() frees the native holder once, and only when owned; finalize()
 * calls it as a fallback.
 */
package core.natives;

public class TUnitDataHolder {
  /**
   * Native address; it is 0 after delete(), and later calls then send 0.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TUnitDataHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TUnitDataHolder obj) {
    // A null wrapper yields address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is reset before freeing, so a second delete() frees nothing.
        swigCMemOwn = false;
        unit_data_holderJNI.delete_TUnitDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TUnitDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Unit_p_t units, UnitFilter filter) {
    // The filter is passed as an object too, so it stays reachable during the native call.
    this(unit_data_holderJNI.new_TUnitDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Unit_p_t.getCPtr(units), UnitFilter.getCPtr(filter), filter), true);
  }

  public void close() {
    unit_data_holderJNI.TUnitDataHolder_close(swigCPtr, this);
  }

  public Unit get(int index) {
    long cPtr = unit_data_holderJNI.TUnitDataHolder_get(swigCPtr, this, index);
    // The unit is wrapped as non-owning, and 0 gives null; getRef matches.
    return (cPtr == 0) ? null : new Unit(cPtr, false);
  }

  public Unit getRef(int index) {
    long cPtr = unit_data_holderJNI.TUnitDataHolder_getRef(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Unit(cPtr, false);
  }

  public String getItemID(int index) {
    return unit_data_holderJNI.TUnitDataHolder_getItemID(swigCPtr, this, index);
  }

  public int count() {
    return unit_data_holderJNI.TUnitDataHolder_count(swigCPtr, this);
  }

  public boolean isClosed() {
    return unit_data_holderJNI.TUnitDataHolder_isClosed(swigCPtr, this);
  }

}
