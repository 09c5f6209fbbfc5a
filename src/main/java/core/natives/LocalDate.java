/*
 * Calendar date held in native memory behind a long handle, with all calculations done in
 * local_date_moduleJNI. Date arithmetic and boundary helpers, such as addDays or
 * getFirstDateOfMonth, return a new owning LocalDate built from the handle native code returns.
 * Each of those results has to be released on its own, or left to finalization. Comparisons,
 * differenceBetween and getDifference take other dates by handle, and a null date becomes a zero
 * handle.
 */
package core.natives;

public class LocalDate {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected LocalDate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LocalDate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call more than once: only the first call with an owned handle frees it, then the
   * handle is zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        local_date_moduleJNI.delete_LocalDate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LocalDate() {
    this(local_date_moduleJNI.new_LocalDate__SWIG_0(), true);
  }

  public LocalDate(LocalDate obj) {
    // Copy constructor. A null obj is sent to native code as a zero handle.
    this(local_date_moduleJNI.new_LocalDate__SWIG_1(LocalDate.getCPtr(obj), obj), true);
  }

  public LocalDate(int point) {
    // Java picks among these constructors by argument type. An int literal selects this one, while
    // the year, month, day form needs short values, so plain int arguments there must be cast.
    this(local_date_moduleJNI.new_LocalDate__SWIG_3(point), true);
  }

  public LocalDate(String strDate) {
    this(local_date_moduleJNI.new_LocalDate__SWIG_4(strDate), true);
  }

  public LocalDate(boolean useTodayDate) {
    this(local_date_moduleJNI.new_LocalDate__SWIG_5(useTodayDate), true);
  }

  public LocalDate(short year, short month, short day) {
    // All three parts must be shorts. For example, an int year value needs a cast, or the call
    // will not compile.
    this(local_date_moduleJNI.new_LocalDate__SWIG_6(year, month, day), true);
  }

  public boolean equals(LocalDate obj) {
    // This overloads rather than overrides Object.equals. Collections that call equals(Object) and
    // hashCode still compare LocalDate objects by identity.
    return local_date_moduleJNI.LocalDate_equals__SWIG_0(swigCPtr, this, LocalDate.getCPtr(obj), obj);
  }

  public boolean isAfter(LocalDate obj) {
    return local_date_moduleJNI.LocalDate_isAfter__SWIG_0(swigCPtr, this, LocalDate.getCPtr(obj), obj);
  }

  public boolean isBefore(LocalDate obj) {
    return local_date_moduleJNI.LocalDate_isBefore__SWIG_0(swigCPtr, this, LocalDate.getCPtr(obj), obj);
  }

  public int getDayOfWeek() {
    return local_date_moduleJNI.LocalDate_getDayOfWeek(swigCPtr, this);
  }

  public int getWeekOfMonth() {
    return local_date_moduleJNI.LocalDate_getWeekOfMonth(swigCPtr, this);
  }

  public int getDayOfMonth() {
    return local_date_moduleJNI.LocalDate_getDayOfMonth(swigCPtr, this);
  }

  public int getDayOfYear() {
    return local_date_moduleJNI.LocalDate_getDayOfYear(swigCPtr, this);
  }

  public int getMonth() {
    return local_date_moduleJNI.LocalDate_getMonth__SWIG_0(swigCPtr, this);
  }

  public int getYear() {
    return local_date_moduleJNI.LocalDate_getYear__SWIG_0(swigCPtr, this);
  }

  public LocalDate addYears(int yearsCount) {
    // The returned date owns a fresh native handle. Chaining calls such as addYears then addMonths
    // leaves the intermediate wrapper to be freed by delete() or finalization.
    return new LocalDate(local_date_moduleJNI.LocalDate_addYears(swigCPtr, this, yearsCount), true);
  }

  public LocalDate minusYears(int years) {
    return new LocalDate(local_date_moduleJNI.LocalDate_minusYears(swigCPtr, this, years), true);
  }

  public LocalDate addMonths(int monthsCount) {
    return new LocalDate(local_date_moduleJNI.LocalDate_addMonths(swigCPtr, this, monthsCount), true);
  }

  public LocalDate minusMonths(int monthsCount) {
    return new LocalDate(local_date_moduleJNI.LocalDate_minusMonths(swigCPtr, this, monthsCount), true);
  }

  public LocalDate addDays(int day) {
    return new LocalDate(local_date_moduleJNI.LocalDate_addDays(swigCPtr, this, day), true);
  }

  public LocalDate minusDays(int day) {
    return new LocalDate(local_date_moduleJNI.LocalDate_minusDays(swigCPtr, this, day), true);
  }

  public LocalDate addWeeks(int weeks) {
    return new LocalDate(local_date_moduleJNI.LocalDate_addWeeks(swigCPtr, this, weeks), true);
  }

  public LocalDate minusWeeks(int weeks) {
    return new LocalDate(local_date_moduleJNI.LocalDate_minusWeeks(swigCPtr, this, weeks), true);
  }

  public int differenceBetween(LocalDate date2) {
    // Both dates reach native code by handle. The int result is computed there, and a null date2
    // is passed as zero.
    return local_date_moduleJNI.LocalDate_differenceBetween(swigCPtr, this, LocalDate.getCPtr(date2), date2);
  }

  public LocalDate getFirstDateOfYear() {
    return new LocalDate(local_date_moduleJNI.LocalDate_getFirstDateOfYear(swigCPtr, this), true);
  }

  public LocalDate getLastDateOfYear() {
    return new LocalDate(local_date_moduleJNI.LocalDate_getLastDateOfYear(swigCPtr, this), true);
  }

  public LocalDate getFirstDateOfMonth() {
    return new LocalDate(local_date_moduleJNI.LocalDate_getFirstDateOfMonth(swigCPtr, this), true);
  }

  public LocalDate getLastDateOfMonth() {
    return new LocalDate(local_date_moduleJNI.LocalDate_getLastDateOfMonth(swigCPtr, this), true);
  }

  public int getWeekNumber() {
    return local_date_moduleJNI.LocalDate_getWeekNumber(swigCPtr, this);
  }

  public LocalDate getFirstDateOfWeek() {
    return new LocalDate(local_date_moduleJNI.LocalDate_getFirstDateOfWeek(swigCPtr, this), true);
  }

  public LocalDate getLastDateOfWeek() {
    return new LocalDate(local_date_moduleJNI.LocalDate_getLastDateOfWeek(swigCPtr, this), true);
  }

  public boolean isValid() {
    return local_date_moduleJNI.LocalDate_isValid(swigCPtr, this);
  }

  public String toString() {
    // Overrides Object.toString with native text, so string concatenation of a date calls into
    // native code.
    return local_date_moduleJNI.LocalDate_toString(swigCPtr, this);
  }

  public static DurationDate getDifference(LocalDate fromDate, LocalDate toDate) {
    // Static. Both dates go by handle, and the returned DurationDate owns its native object.
    return new DurationDate(local_date_moduleJNI.LocalDate_getDifference(LocalDate.getCPtr(fromDate), fromDate, LocalDate.getCPtr(toDate), toDate), true);
  }

}
