/*
 * Wraps a native date range that is built either empty or from two LocalDate values, and compares
 * ranges through range_moduleJNI. The start and end getters each return a new LocalDate wrapper
 * that owns the native object it receives, so every call allocates, and each result is freed by
 * its own delete or by finalization.
 */
package core.natives;

public class Range {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Range(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Range obj) {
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
        range_moduleJNI.delete_Range(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Range() {
    this(range_moduleJNI.new_Range__SWIG_0(), true);
  }

  /**
   * Both the pointer and the LocalDate object are passed, so the wrapper stays reachable during
   * the native call; a null date is sent as pointer zero.
   */
  public Range(LocalDate start, LocalDate end) {
    this(range_moduleJNI.new_Range__SWIG_1(LocalDate.getCPtr(start), start, LocalDate.getCPtr(end), end), true);
  }

  /**
   * A null argument reaches native code as pointer zero.
   */
  public boolean isBefore(Range range) {
    return range_moduleJNI.Range_isBefore(swigCPtr, this, Range.getCPtr(range), range);
  }

  public LocalDate getStartDate() {
    return new LocalDate(range_moduleJNI.Range_getStartDate(swigCPtr, this), true);
  }

  public LocalDate getEndDate() {
    return new LocalDate(range_moduleJNI.Range_getEndDate(swigCPtr, this), true);
  }

}
