/*
 * Java handle for a native reward manager that also acts as a TRewardManager. getInstance wraps
 * the native instance it returns without taking ownership, so deleting that wrapper only drops the
 * address, while the public constructor owns and frees its own object. getFromQuery builds a
 * Reward from a native SQLite statement, and the caller owns that Reward.
 */
package core.natives;

public class RewardManager extends TRewardManager {
   private transient long swigCPtr;

   protected RewardManager(long cPtr, boolean cMemoryOwn) {
      super(reward_manager_moduleJNI.RewardManager_SWIGUpcast(cPtr), cMemoryOwn);
      swigCPtr = cPtr;
   }

   protected static long getCPtr(RewardManager obj) {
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
            reward_manager_moduleJNI.delete_RewardManager(swigCPtr);
         }
         swigCPtr = 0;
      }
      super.delete();
   }

  public RewardManager() { this(reward_manager_moduleJNI.new_RewardManager(), true); }

  public static RewardManager getInstance() {
    long cPtr = reward_manager_moduleJNI.RewardManager_getInstance();
    // Ownership is false, so the native instance outlives this wrapper; a zero address from native
    // yields null instead of an empty wrapper.
    return (cPtr == 0) ? null : new RewardManager(cPtr, false);
  }

  public static void updateState() { reward_manager_moduleJNI.RewardManager_updateState(); }

  public Reward getFromQuery(SWIGTYPE_p_SQLite__Statement statement) {
    long cPtr = reward_manager_moduleJNI.RewardManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(statement));
    return (cPtr == 0) ? null : new Reward(cPtr, true);
  }

}
