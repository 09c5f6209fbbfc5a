/*
 * Wraps a native target holder behind a long address. The holder is created from a native vector
 * of target pointers and a filter. Each instance method hands the address and the wrapper to
 * target_data_holderJNI. delete() releases the native holder once, only when owned, and finalize()
 * falls back to delete().
 */
package core.natives;

public class TTargetDataHolder {
  /**
   * Native address; it is zeroed by delete(), so later calls send 0.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TTargetDataHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TTargetDataHolder obj) {
    // A missing wrapper is sent as 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership before the free keeps repeated delete() calls from freeing twice.
        swigCMemOwn = false;
        target_data_holderJNI.delete_TTargetDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TTargetDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Target_p_t targets, TargetFilter filter) {
    // The filter object travels with its address so it stays alive during construction.
    this(target_data_holderJNI.new_TTargetDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Target_p_t.getCPtr(targets), TargetFilter.getCPtr(filter), filter), true);
  }

  public void close() {
    target_data_holderJNI.TTargetDataHolder_close(swigCPtr, this);
  }

  public Target get(int index) {
    long cPtr = target_data_holderJNI.TTargetDataHolder_get(swigCPtr, this, index);
    // The target is wrapped with ownership false, and address 0 returns null; getRef does the
    // same.
    return (cPtr == 0) ? null : new Target(cPtr, false);
  }

  public Target getRef(int index) {
    long cPtr = target_data_holderJNI.TTargetDataHolder_getRef(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Target(cPtr, false);
  }

  public String getItemID(int index) {
    return target_data_holderJNI.TTargetDataHolder_getItemID(swigCPtr, this, index);
  }

  public int count() {
    return target_data_holderJNI.TTargetDataHolder_count(swigCPtr, this);
  }

  public boolean isClosed() {
    return target_data_holderJNI.TTargetDataHolder_isClosed(swigCPtr, this);
  }

}
