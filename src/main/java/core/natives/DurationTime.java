/*
 * Wraps a native hours and minutes duration built empty, from hours and minutes, or from a minute
 * total, and recomputable from minutes with Calculate. Getters query native code on every call,
 * including getSeconds though no constructor takes seconds. Public constructors make owned
 * objects, released by delete or finalization.
 */
package core.natives;

public class DurationTime {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected DurationTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DurationTime obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        duration_time_moduleJNI.delete_DurationTime(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DurationTime() {
    this(duration_time_moduleJNI.new_DurationTime__SWIG_0(), true);
  }

  public DurationTime(int hours, int minutes) {
    this(duration_time_moduleJNI.new_DurationTime__SWIG_1(hours, minutes), true);
  }

  /**
   * A single int selects this overload, which takes minutes only; two ints select hours and
   * minutes.
   */
  public DurationTime(int minutes) {
    this(duration_time_moduleJNI.new_DurationTime__SWIG_2(minutes), true);
  }

  public int getHours() {
    return duration_time_moduleJNI.DurationTime_getHours(swigCPtr, this);
  }

  public int getMinutes() {
    return duration_time_moduleJNI.DurationTime_getMinutes(swigCPtr, this);
  }

  public int getSeconds() {
    return duration_time_moduleJNI.DurationTime_getSeconds(swigCPtr, this);
  }

  public boolean isZero() {
    return duration_time_moduleJNI.DurationTime_isZero(swigCPtr, this);
  }

  /**
   * Works on this existing object in place instead of building a new one.
   */
  public void Calculate(int minutes) {
    duration_time_moduleJNI.DurationTime_Calculate(swigCPtr, this, minutes);
  }

}
