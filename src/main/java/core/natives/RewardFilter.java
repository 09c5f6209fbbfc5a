/*
 * Wraps a native reward filter behind a Java handle: swigCPtr keeps this class's own native
 * address, while ItemsFilter receives the upcast one. Objects from the public constructor and from
 * both static factories own their native object, so delete frees it at most once.
 */
package core.natives;

public class RewardFilter extends ItemsFilter {
   private transient long swigCPtr;

   protected RewardFilter(long cPtr, boolean cMemoryOwn) {
      super(reward_filter_moduleJNI.RewardFilter_SWIGUpcast(cPtr), cMemoryOwn);
      swigCPtr = cPtr;
   }

   protected static long getCPtr(RewardFilter obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
   }

   @SuppressWarnings("deprecation")
   protected void finalize() {
      delete();
   }

   /**
    * Ownership is cleared before the native delete and the address is zeroed, so a second call or
    * a later finalize frees nothing again; super.delete still runs on every call.
    */
   public synchronized void delete() {
      if (swigCPtr != 0) {
         if (swigCMemOwn) {
            swigCMemOwn = false;
            reward_filter_moduleJNI.delete_RewardFilter(swigCPtr);
         }
         swigCPtr = 0;
      }
      super.delete();
   }

  public RewardFilter() { this(reward_filter_moduleJNI.new_RewardFilter(), true); }

  public static RewardFilter createForAllByCurrentPoints() {
    long cPtr = reward_filter_moduleJNI.RewardFilter_createForAllByCurrentPoints();
    return (cPtr == 0) ? null : new RewardFilter(cPtr, true);
  }

  public static RewardFilter createForCurrentPoints(int currentPoints) {
    long cPtr = reward_filter_moduleJNI.RewardFilter_createForCurrentPoints(currentPoints);
    return (cPtr == 0) ? null : new RewardFilter(cPtr, true);
  }

}
