/*
 * Wraps a native holder of checkin items, built from a native item vector and a filter, and
 * forwards calls to checkin_data_holderJNI with its address. Items come back by index as
 * non-owning Checkin wrappers. The holder itself is freed at most once by delete or, failing that,
 * by finalize.
 */
package core.natives;

public class TCheckinDataHolder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TCheckinDataHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TCheckinDataHolder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared first so repeated delete calls free the holder only once.
        swigCMemOwn = false;
        checkin_data_holderJNI.delete_TCheckinDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TCheckinDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Checkin_p_t itemlist, CheckinFilter f) {
    // The holder built here is owned by this wrapper.
    this(checkin_data_holderJNI.new_TCheckinDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Checkin_p_t.getCPtr(itemlist), CheckinFilter.getCPtr(f), f), true);
  }

  public void close() {
    // A native call only; unlike delete it leaves the address and ownership flag in place.
    checkin_data_holderJNI.TCheckinDataHolder_close(swigCPtr, this);
  }

  public Checkin get(int i) {
    long cPtr = checkin_data_holderJNI.TCheckinDataHolder_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public Checkin getRef(int i) {
    long cPtr = checkin_data_holderJNI.TCheckinDataHolder_getRef(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public String getItemID(int i) {
    return checkin_data_holderJNI.TCheckinDataHolder_getItemID(swigCPtr, this, i);
  }

  public int count() {
    return checkin_data_holderJNI.TCheckinDataHolder_count(swigCPtr, this);
  }

  public boolean isClosed() {
    return checkin_data_holderJNI.TCheckinDataHolder_isClosed(swigCPtr, this);
  }

}
