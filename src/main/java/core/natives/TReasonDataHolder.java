/*
 * Wraps a native holder of reasons, made from a native reason vector and a filter, and forwards
 * each call to reason_data_holderJNI with the stored address. Reads by index hand back non-owning
 * Reason wrappers. The holder itself is owned and freed once through delete or finalize.
 */
package core.natives;

public class TReasonDataHolder {
  /**
   * Native address, zero after delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TReasonDataHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TReasonDataHolder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        reason_data_holderJNI.delete_TReasonDataHolder(swigCPtr);
      }
      // Zeroed even for non-owning wrappers, so later calls pass address zero.
      swigCPtr = 0;
    }
  }

  public TReasonDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reason_p_t itemlist, ReasonFilter f) {
    this(reason_data_holderJNI.new_TReasonDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reason_p_t.getCPtr(itemlist), ReasonFilter.getCPtr(f), f), true);
  }

  public void close() {
    // Native close only; it does not touch the address or the ownership flag.
    reason_data_holderJNI.TReasonDataHolder_close(swigCPtr, this);
  }

  public Reason get(int i) {
    long cPtr = reason_data_holderJNI.TReasonDataHolder_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Reason(cPtr, false);
  }

  public Reason getRef(int i) {
    long cPtr = reason_data_holderJNI.TReasonDataHolder_getRef(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Reason(cPtr, false);
  }

  public String getItemID(int i) {
    return reason_data_holderJNI.TReasonDataHolder_getItemID(swigCPtr, this, i);
  }

  public int count() {
    return reason_data_holderJNI.TReasonDataHolder_count(swigCPtr, this);
  }

  public boolean isClosed() {
    return reason_data_holderJNI.TReasonDataHolder_isClosed(swigCPtr, this);
  }

}
