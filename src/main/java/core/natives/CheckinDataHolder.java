/*
 * Wraps a native checkin data holder so Java code can read per-position type and count values and
 * look up checkins by date. Each instance keeps a raw native address in swigCPtr and, through its
 * parent, an ownership flag. delete releases the native object only when this wrapper owns it,
 * then clears the address and passes on to the parent's delete. Checkins returned by the lookup
 * methods are wrapped without ownership, so deleting them frees nothing native.
 */
package core.natives;

public class CheckinDataHolder extends TCheckinDataHolder {
  /**
   * Native address of this object; zero once deleted, after which calls pass zero to native code.
   */
  private transient long swigCPtr;

  protected CheckinDataHolder(long cPtr, boolean cMemoryOwn) {
    // The parent receives the address converted to its own native base type, while this class
    // keeps the original address for its own native calls.
    super(checkin_data_holderJNI.CheckinDataHolder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CheckinDataHolder obj) {
    // A null wrapper maps to address zero.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs at garbage collection, so an owned native object is freed even if delete is never called;
   * repeated calls are harmless because swigCPtr is reset to zero.
   */
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before freeing so a second call cannot free the same object again.
        swigCMemOwn = false;
        checkin_data_holderJNI.delete_CheckinDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CheckinDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Checkin_p_t list, CheckinFilter filter) {
    // The filter object is passed along with its address, keeping the Java filter reachable during
    // the native call; the new wrapper owns its native object.
    this(checkin_data_holderJNI.new_CheckinDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Checkin_p_t.getCPtr(list), CheckinFilter.getCPtr(filter), filter), true);
  }

  public int getType(int pos) {
    return checkin_data_holderJNI.CheckinDataHolder_getType(swigCPtr, this, pos);
  }

  public double getTargetCount(int pos) {
    return checkin_data_holderJNI.CheckinDataHolder_getTargetCount(swigCPtr, this, pos);
  }

  public double getActualCount(int pos) {
    return checkin_data_holderJNI.CheckinDataHolder_getActualCount(swigCPtr, this, pos);
  }

  public Checkin getForDateRef(LocalDate date, int offset, int date_pos) {
    long cPtr = checkin_data_holderJNI.CheckinDataHolder_getForDateRef__SWIG_0(swigCPtr, this, LocalDate.getCPtr(date), date, offset, date_pos);
    // A zero address becomes null; the returned Checkin does not own its memory, so deleting it
    // frees nothing.
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public Checkin getForDateCopy(LocalDate date, int offset, int date_pos) {
    long cPtr = checkin_data_holderJNI.CheckinDataHolder_getForDateCopy__SWIG_0(swigCPtr, this, LocalDate.getCPtr(date), date, offset, date_pos);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public Checkin getForDateRef(LocalDate date) {
    long cPtr = checkin_data_holderJNI.CheckinDataHolder_getForDateRef__SWIG_1(swigCPtr, this, LocalDate.getCPtr(date), date);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

  public Checkin getForDateCopy(LocalDate date) {
    long cPtr = checkin_data_holderJNI.CheckinDataHolder_getForDateCopy__SWIG_1(swigCPtr, this, LocalDate.getCPtr(date), date);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }

}
