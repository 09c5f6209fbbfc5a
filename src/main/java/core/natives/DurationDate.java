/*
 * Wraps a native year, month and day duration that can be built empty, copied from another
 * duration, or computed from two native dates, and recomputed later with Calculate. Each getter
 * queries native code on every call rather than caching. Every public constructor makes an owned
 * object, freed by delete or at finalization.
 */
package core.natives;

public class DurationDate {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected DurationDate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DurationDate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        duration_date_moduleJNI.delete_DurationDate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DurationDate() {
    this(duration_date_moduleJNI.new_DurationDate__SWIG_0(), true);
  }

  public DurationDate(DurationDate duration) {
    // Passes the source's address; a null source sends zero.
    this(duration_date_moduleJNI.new_DurationDate__SWIG_1(getCPtr(duration), duration), true);
  }

  public DurationDate(SWIGTYPE_p_date startdate, SWIGTYPE_p_date enddate) {
    this(duration_date_moduleJNI.new_DurationDate__SWIG_2(SWIGTYPE_p_date.getCPtr(startdate), SWIGTYPE_p_date.getCPtr(enddate)), true);
  }

  public int getYears() {
    return duration_date_moduleJNI.DurationDate_getYears(swigCPtr, this);
  }

  public int getMonths() {
    return duration_date_moduleJNI.DurationDate_getMonths(swigCPtr, this);
  }

  public int getDays() {
    return duration_date_moduleJNI.DurationDate_getDays(swigCPtr, this);
  }

  public boolean isZero() {
    return duration_date_moduleJNI.DurationDate_isZero(swigCPtr, this);
  }

  /**
   * Works on this existing object in place from the two native dates rather than building a new
   * one.
   */
  public void Calculate(SWIGTYPE_p_date start, SWIGTYPE_p_date end) {
    duration_date_moduleJNI.DurationDate_Calculate(swigCPtr, this, SWIGTYPE_p_date.getCPtr(start), SWIGTYPE_p_date.getCPtr(end));
  }

}
