/*
 * Wraps a native filter for reasons on top of ItemsFilter. The public constructor owns its native
 * object, while createForHabit wraps its result with ownership false, so deleting that wrapper
 * clears its pointers without freeing the native filter.
 */
package core.natives;

public class ReasonFilter extends ItemsFilter {
  private transient long swigCPtr;

  protected ReasonFilter(long cPtr, boolean cMemoryOwn) {
    super(reason_filter_moduleJNI.ReasonFilter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ReasonFilter obj) {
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
        reason_filter_moduleJNI.delete_ReasonFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ReasonFilter() {
    this(reason_filter_moduleJNI.new_ReasonFilter(), true);
  }

  /**
   * Returns null when native code yields a zero pointer.
   */
  public static ReasonFilter createForHabit(String habit_id) {
    long cPtr = reason_filter_moduleJNI.ReasonFilter_createForHabit(habit_id);
    return (cPtr == 0) ? null : new ReasonFilter(cPtr, false);
  }

}
