/*
 * Wraps a native reward holder behind a long address. The holder is built from a native vector of
 * reward pointers and a filter. Every instance method forwards that address and the wrapper to
 * reward_data_holderJNI. delete() frees the native holder once, only if this wrapper owns it, and
 * finalize() calls delete() when the object is collected.
 */
package core.natives;

public class TRewardDataHolder {
  /**
   * Native address; it is 0 after delete(), and calls made then pass 0 to the bridge.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TRewardDataHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TRewardDataHolder obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The owner flag is cleared before freeing, so a second delete() skips the free.
        swigCMemOwn = false;
        reward_data_holderJNI.delete_TRewardDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TRewardDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reward_p_t rewards, RewardFilter filter) {
    // The filter wrapper is passed beside its address so it cannot be collected mid-call.
    this(reward_data_holderJNI.new_TRewardDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reward_p_t.getCPtr(rewards), RewardFilter.getCPtr(filter), filter), true);
  }

  public void close() {
    reward_data_holderJNI.TRewardDataHolder_close(swigCPtr, this);
  }

  public Reward get(int index) {
    long cPtr = reward_data_holderJNI.TRewardDataHolder_get(swigCPtr, this, index);
    // The result is wrapped without ownership, and 0 yields null; getRef behaves the same on the
    // Java side.
    return (cPtr == 0) ? null : new Reward(cPtr, false);
  }

  public Reward getRef(int index) {
    long cPtr = reward_data_holderJNI.TRewardDataHolder_getRef(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Reward(cPtr, false);
  }

  public String getItemID(int index) {
    return reward_data_holderJNI.TRewardDataHolder_getItemID(swigCPtr, this, index);
  }

  public int count() {
    return reward_data_holderJNI.TRewardDataHolder_count(swigCPtr, this);
  }

  public boolean isClosed() {
    return reward_data_holderJNI.TRewardDataHolder_isClosed(swigCPtr, this);
  }

}
