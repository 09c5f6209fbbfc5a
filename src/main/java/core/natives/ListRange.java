/*
 * Native list of Range values reached through a long handle, with all work done by
 * streaks_data_holder_moduleJNI. Range arguments travel as their handle together with the Java
 * object. Lists built by the public constructors own their native storage and free it once, on
 * delete() or finalization.
 */
package core.natives;

public class ListRange {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ListRange(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ListRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Zeroing the handle after the free turns any later call, such as the one from finalize, into a
   * no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        streaks_data_holder_moduleJNI.delete_ListRange(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ListRange() {
    this(streaks_data_holder_moduleJNI.new_ListRange__SWIG_0(), true);
  }

  public ListRange(long n) {
    this(streaks_data_holder_moduleJNI.new_ListRange__SWIG_1(n), true);
  }

  public long size() {
    return streaks_data_holder_moduleJNI.ListRange_size(swigCPtr, this);
  }

  public long capacity() {
    return streaks_data_holder_moduleJNI.ListRange_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    streaks_data_holder_moduleJNI.ListRange_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return streaks_data_holder_moduleJNI.ListRange_isEmpty(swigCPtr, this);
  }

  public void clear() {
    streaks_data_holder_moduleJNI.ListRange_clear(swigCPtr, this);
  }

  public void add(Range x) {
    // Range.getCPtr turns a null x into a zero handle before the native call.
    streaks_data_holder_moduleJNI.ListRange_add(swigCPtr, this, Range.getCPtr(x), x);
  }

  public Range get(int i) {
    // The returned Range is created without ownership, so deleting or finalizing it never frees
    // native memory. Every call builds a fresh Java wrapper, even for the same index.
    return new Range(streaks_data_holder_moduleJNI.ListRange_get(swigCPtr, this, i), false);
  }

  public void set(int i, Range val) {
    // As with add, a null val reaches native code as a zero handle.
    streaks_data_holder_moduleJNI.ListRange_set(swigCPtr, this, i, Range.getCPtr(val), val);
  }

}
