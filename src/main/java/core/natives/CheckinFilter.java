/*
 * Builds native checkin filters, either empty through the public constructor or preset through
 * static factories keyed by habit name, date range, single date, options value or first-checkin
 * lookup. Each wrapper keeps its native address in swigCPtr while its ItemsFilter parent gets an
 * upcast address. delete frees the native filter only when owned and then continues up to the
 * parent. Factory results are wrapped as owned, so the Java object releases them through delete or
 * finalization.
 */
package core.natives;

public class CheckinFilter extends ItemsFilter {
  private transient long swigCPtr;

  protected CheckinFilter(long cPtr, boolean cMemoryOwn) {
    // The parent stores the address converted to the ItemsFilter base type; this class keeps the
    // original for filter-specific calls.
    super(checkin_filter_moduleJNI.CheckinFilter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CheckinFilter obj) {
    // Also used by CheckinDataHolder's constructor to pass a filter to native code; null gives
    // zero.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership first means a repeated delete or a later finalize does nothing
        // further.
        swigCMemOwn = false;
        checkin_filter_moduleJNI.delete_CheckinFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CheckinFilter() {
    this(checkin_filter_moduleJNI.new_CheckinFilter(), true);
  }

  public static CheckinFilter createForRange(LocalDate date1, LocalDate date2, String i_habitName) {
    // Both dates are passed as address plus object; a zero result yields null rather than a
    // wrapper.
    long cPtr = checkin_filter_moduleJNI.CheckinFilter_createForRange__SWIG_0(LocalDate.getCPtr(date1), date1, LocalDate.getCPtr(date2), date2, i_habitName);
    return (cPtr == 0) ? null : new CheckinFilter(cPtr, true);
  }

  /**
   * Same as the three-argument form plus an options integer forwarded unchanged to native code.
   */
  public static CheckinFilter createForRange(LocalDate date1, LocalDate date2, String i_habitName, int i_options) {
    long cPtr = checkin_filter_moduleJNI.CheckinFilter_createForRange__SWIG_1(LocalDate.getCPtr(date1), date1, LocalDate.getCPtr(date2), date2, i_habitName, i_options);
    return (cPtr == 0) ? null : new CheckinFilter(cPtr, true);
  }

  public static CheckinFilter createForNotes(LocalDate date1, LocalDate date2, String i_habitName, int i_options) {
    long cPtr = checkin_filter_moduleJNI.CheckinFilter_createForNotes(LocalDate.getCPtr(date1), date1, LocalDate.getCPtr(date2), date2, i_habitName, i_options);
    return (cPtr == 0) ? null : new CheckinFilter(cPtr, true);
  }

  public static CheckinFilter createFilterForAllCheckins(String i_habitName, int i_options) {
    long cPtr = checkin_filter_moduleJNI.CheckinFilter_createFilterForAllCheckins(i_habitName, i_options);
    return (cPtr == 0) ? null : new CheckinFilter(cPtr, true);
  }

  public static CheckinFilter createHabitFilter(String habitName) {
    long cPtr = checkin_filter_moduleJNI.CheckinFilter_createHabitFilter(habitName);
    return (cPtr == 0) ? null : new CheckinFilter(cPtr, true);
  }

  public static CheckinFilter createForFirstCheckin(String habitName) {
    long cPtr = checkin_filter_moduleJNI.CheckinFilter_createForFirstCheckin(habitName);
    return (cPtr == 0) ? null : new CheckinFilter(cPtr, true);
  }

  /**
   * Unlike the range factories, only one date is given, together with the habit name.
   */
  public static CheckinFilter createFilterForDate(LocalDate date, String habitName) {
    long cPtr = checkin_filter_moduleJNI.CheckinFilter_createFilterForDate(LocalDate.getCPtr(date), date, habitName);
    return (cPtr == 0) ? null : new CheckinFilter(cPtr, true);
  }

}
