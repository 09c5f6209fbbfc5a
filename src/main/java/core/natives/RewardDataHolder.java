/*
 * Builds a native holder, extending TRewardDataHolder, over a native vector of Reward pointers and
 * a RewardFilter. The holder is owned and freed by delete, which then runs the parent delete.
 */
package core.natives;

public class RewardDataHolder extends TRewardDataHolder {
  private transient long swigCPtr;

  protected RewardDataHolder(long cPtr, boolean cMemoryOwn) {
    super(reward_data_holderJNI.RewardDataHolder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RewardDataHolder obj) {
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
        reward_data_holderJNI.delete_RewardDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * A null list or filter is sent as pointer zero; the filter object is passed too, so it stays
   * reachable during the call.
   */
  public RewardDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reward_p_t list, RewardFilter filter)
	  {
	this(reward_data_holderJNI.new_RewardDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reward_p_t.getCPtr(list), RewardFilter.getCPtr(filter), filter), true);
  }

}
