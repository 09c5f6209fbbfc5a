/*
 * Builds a native holder, extending TReasonDataHolder, over a native vector of Reason pointers and
 * a ReasonFilter. This wrapper owns the holder, and delete frees it before calling the parent's
 * delete.
 */
package core.natives;

public class ReasonDataHolder extends TReasonDataHolder {
  private transient long swigCPtr;

  protected ReasonDataHolder(long cPtr, boolean cMemoryOwn) {
    super(reason_data_holderJNI.ReasonDataHolder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ReasonDataHolder obj) {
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
        reason_data_holderJNI.delete_ReasonDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The filter object is passed along with its pointer, so it stays reachable during the call; a
   * null list or filter becomes pointer zero.
   */
  public ReasonDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reason_p_t list, ReasonFilter filter)
	  {
	this(reason_data_holderJNI.new_ReasonDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reason_p_t.getCPtr(list), ReasonFilter.getCPtr(filter), filter), true);
  }

}
