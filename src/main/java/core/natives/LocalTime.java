/*
 * Time of day held in native memory behind a long handle, with all work done in
 * local_time_moduleJNI. The plus and minus methods, and fromMin, return new owning LocalTime
 * objects built from the handle native code returns. getDifference and both
 * getDifferenceForCountDown overloads return owning DurationTime objects. Each result must be
 * released separately or left to finalization.
 */
package core.natives;

public class LocalTime {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected LocalTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LocalTime obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * A repeat call, or the one from finalize after an explicit delete(), sees a zero handle and
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        local_time_moduleJNI.delete_LocalTime(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LocalTime() {
    this(local_time_moduleJNI.new_LocalTime__SWIG_0(), true);
  }

  public LocalTime(int hour, int min, int sec) {
    this(local_time_moduleJNI.new_LocalTime__SWIG_1(hour, min, sec), true);
  }

  public LocalTime(int hour, int min) {
    // The two-argument form has no seconds and selects its own native constructor rather than
    // delegating to the three-argument one in Java.
    this(local_time_moduleJNI.new_LocalTime__SWIG_2(hour, min), true);
  }

  public LocalTime(LocalTime time) {
    // Copy constructor. A null time reaches native code as a zero handle.
    this(local_time_moduleJNI.new_LocalTime__SWIG_3(LocalTime.getCPtr(time), time), true);
  }

  public static LocalTime fromMin(int minutes) {
    // Static factory taking a minute count. The resulting wrapper owns its native object.
    return new LocalTime(local_time_moduleJNI.LocalTime_fromMin(minutes), true);
  }

  public int getHour() {
    return local_time_moduleJNI.LocalTime_getHour(swigCPtr, this);
  }

  public int getMin() {
    return local_time_moduleJNI.LocalTime_getMin(swigCPtr, this);
  }

  public int getSec() {
    return local_time_moduleJNI.LocalTime_getSec(swigCPtr, this);
  }

  public String to_string() {
    // Separate from toString: each reads text through its own native entry point.
    return local_time_moduleJNI.LocalTime_to_string(swigCPtr, this);
  }

  public int getTotalSeconds() {
    return local_time_moduleJNI.LocalTime_getTotalSeconds(swigCPtr, this);
  }

  public int getTotalMins() {
    return local_time_moduleJNI.LocalTime_getTotalMins(swigCPtr, this);
  }

  public LocalTime plusHours(int hours) {
    // The result is a new owning wrapper. Long chains of plus and minus calls create one native
    // object per step.
    return new LocalTime(local_time_moduleJNI.LocalTime_plusHours(swigCPtr, this, hours), true);
  }

  public LocalTime minusHours(int hours) {
    return new LocalTime(local_time_moduleJNI.LocalTime_minusHours(swigCPtr, this, hours), true);
  }

  public LocalTime plusMinutes(int minutes) {
    return new LocalTime(local_time_moduleJNI.LocalTime_plusMinutes(swigCPtr, this, minutes), true);
  }

  public LocalTime minusMinutes(int minutes) {
    return new LocalTime(local_time_moduleJNI.LocalTime_minusMinutes(swigCPtr, this, minutes), true);
  }

  public LocalTime plusSeconds(int seconds) {
    return new LocalTime(local_time_moduleJNI.LocalTime_plusSeconds(swigCPtr, this, seconds), true);
  }

  public LocalTime minusSeconds(int seconds) {
    return new LocalTime(local_time_moduleJNI.LocalTime_minusSeconds(swigCPtr, this, seconds), true);
  }

  public static DurationTime getDifference(LocalTime fromTime, LocalTime startTime) {
    // Arguments go to native code in the order given, fromTime then startTime, with nulls becoming
    // zero handles.
    return new DurationTime(local_time_moduleJNI.LocalTime_getDifference(LocalTime.getCPtr(fromTime), fromTime, LocalTime.getCPtr(startTime), startTime), true);
  }

  public static DurationTime getDifferenceForCountDown(LocalTime fromTime, LocalTime startTime) {
    // Has no Java-side default for ignoreSeconds: it calls a separate native entry from the
    // three-argument overload.
    return new DurationTime(local_time_moduleJNI.LocalTime_getDifferenceForCountDown__SWIG_0(LocalTime.getCPtr(fromTime), fromTime, LocalTime.getCPtr(startTime), startTime), true);
  }

  public static DurationTime getDifferenceForCountDown(LocalTime fromTime, LocalTime startTime, boolean ignoreSeconds) {
    return new DurationTime(local_time_moduleJNI.LocalTime_getDifferenceForCountDown__SWIG_1(LocalTime.getCPtr(fromTime), fromTime, LocalTime.getCPtr(startTime), startTime, ignoreSeconds), true);
  }

  public boolean equals(LocalTime time) {
    // This overloads rather than overrides Object.equals, so equals(Object) and hash-based
    // collections still use identity.
    return local_time_moduleJNI.LocalTime_equals(swigCPtr, this, LocalTime.getCPtr(time), time);
  }

  public boolean isAfter(LocalTime time) {
    return local_time_moduleJNI.LocalTime_isAfter(swigCPtr, this, LocalTime.getCPtr(time), time);
  }

  public boolean isBefore(LocalTime time) {
    return local_time_moduleJNI.LocalTime_isBefore(swigCPtr, this, LocalTime.getCPtr(time), time);
  }

  public String toString() {
    // Overrides Object.toString with native text.
    return local_time_moduleJNI.LocalTime_toString(swigCPtr, this);
  }

}
