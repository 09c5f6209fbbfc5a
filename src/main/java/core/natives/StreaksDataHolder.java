/*
 * Native container of streaks, each a Range paired with a streak count. Entries are added through
 * add and queried by range, or for the longest and shortest entry. Every call forwards the native
 * address plus this wrapper. Range and ListRange results are fresh wrappers built with ownership
 * true, while int results come back directly. The public constructor owns its native object, which
 * delete frees once.
 */
package core.natives;

public class StreaksDataHolder {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected StreaksDataHolder(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   protected static long getCPtr(StreaksDataHolder obj) {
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
            streaks_data_holder_moduleJNI.delete_StreaksDataHolder(swigCPtr);
         }
         swigCPtr = 0;
      }
   }

  public StreaksDataHolder() { this(streaks_data_holder_moduleJNI.new_StreaksDataHolder(), true); }

  /**
   * Both the Range address and the Range object are passed, and the object reference keeps the
   * Java wrapper reachable during the native call.
   */
  public void add(Range range, int streak) { streaks_data_holder_moduleJNI.StreaksDataHolder_add(swigCPtr, this, Range.getCPtr(range), range, streak); }

  public int getStreak(Range date) { return streaks_data_holder_moduleJNI.StreaksDataHolder_getStreak(swigCPtr, this, Range.getCPtr(date), date); }

  public ListRange getRanges() { return new ListRange(streaks_data_holder_moduleJNI.StreaksDataHolder_getRanges(swigCPtr, this), true); }

  public int getLongestStreak() { return streaks_data_holder_moduleJNI.StreaksDataHolder_getLongestStreak(swigCPtr, this); }

  public Range getLongestStreakRange() { return new Range(streaks_data_holder_moduleJNI.StreaksDataHolder_getLongestStreakRange(swigCPtr, this), true); }

  public int getShortestStreak() { return streaks_data_holder_moduleJNI.StreaksDataHolder_getShortestStreak(swigCPtr, this); }

  public Range getShortestStreakRange() { return new Range(streaks_data_holder_moduleJNI.StreaksDataHolder_getShortestStreakRange(swigCPtr, this), true); }

  public int count() { return streaks_data_holder_moduleJNI.StreaksDataHolder_count(swigCPtr, this); }

}
