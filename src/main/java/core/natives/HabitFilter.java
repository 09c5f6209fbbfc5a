/*
 * Wraps a native filter that selects habits by date, active state, marked state and category.
 * Fields are read and written through habit_filter_moduleJNI with the stored native address.
 * Static factories return preset filters built on the native side, and a filter can be handed to
 * HabitDataHolder's constructor.
 */
package core.natives;

public class HabitFilter extends ItemsFilter {
  private transient long swigCPtr;

  protected HabitFilter(long cPtr, boolean cMemoryOwn) {
    // ItemsFilter receives the upcast address while this class keeps its own, so both levels reach
    // the same native filter.
    super(habit_filter_moduleJNI.HabitFilter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HabitFilter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the free, so a later delete or finalize on this wrapper does
      // not free the filter again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        habit_filter_moduleJNI.delete_HabitFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setMDate(LocalDate localValue) {
    habit_filter_moduleJNI.HabitFilter_mDate_set(swigCPtr, this, LocalDate.getCPtr(localValue), localValue);
  }

  public LocalDate getMDate() {
    long cPtr = habit_filter_moduleJNI.HabitFilter_mDate_get(swigCPtr, this);
    // The returned LocalDate does not own its native object, so deleting it leaves the filter's
    // date intact; a zero result gives null.
    return (cPtr == 0) ? null : new LocalDate(cPtr, false);
  }

  public void setMGetOnlyActive(boolean value) {
    habit_filter_moduleJNI.HabitFilter_mGetOnlyActive_set(swigCPtr, this, value);
  }

  public boolean getMGetOnlyActive() {
    return habit_filter_moduleJNI.HabitFilter_mGetOnlyActive_get(swigCPtr, this);
  }

  public void setMGetOnlyNotMarked(boolean value) {
    habit_filter_moduleJNI.HabitFilter_mGetOnlyNotMarked_set(swigCPtr, this, value);
  }

  public boolean getMGetOnlyNotMarked() {
    return habit_filter_moduleJNI.HabitFilter_mGetOnlyNotMarked_get(swigCPtr, this);
  }

  public void setMCategoryID(String localValue) {
    habit_filter_moduleJNI.HabitFilter_mCategoryID_set(swigCPtr, this, localValue);
  }

  public String getMCategoryID() {
    return habit_filter_moduleJNI.HabitFilter_mCategoryID_get(swigCPtr, this);
  }

  public HabitFilter() {
    // Creates a native filter with its default settings, owned by this wrapper.
    this(habit_filter_moduleJNI.new_HabitFilter(), true);
  }

  /**
   * This factory and those after it map a zero native result to null; an owned result is freed
   * when its wrapper is deleted or finalized.
   */
  public static HabitFilter createAllHabitsFilter() {
    long cPtr = habit_filter_moduleJNI.HabitFilter_createAllHabitsFilter();
    return (cPtr == 0) ? null : new HabitFilter(cPtr, true);
  }

  public static HabitFilter createArchivedHabitFilter() {
    long cPtr = habit_filter_moduleJNI.HabitFilter_createArchivedHabitFilter();
    return (cPtr == 0) ? null : new HabitFilter(cPtr, true);
  }

  public static HabitFilter createUnArchivedHabitFilter() {
    long cPtr = habit_filter_moduleJNI.HabitFilter_createUnArchivedHabitFilter();
    return (cPtr == 0) ? null : new HabitFilter(cPtr, true);
  }

  public static HabitFilter createActiveOnDayFilter(LocalDate date) {
    // A null date is sent as address zero.
    long cPtr = habit_filter_moduleJNI.HabitFilter_createActiveOnDayFilter(LocalDate.getCPtr(date), date);
    return (cPtr == 0) ? null : new HabitFilter(cPtr, true);
  }

  public static HabitFilter createNotActiveOnDayFilter(LocalDate date) {
    long cPtr = habit_filter_moduleJNI.HabitFilter_createNotActiveOnDayFilter(LocalDate.getCPtr(date), date);
    return (cPtr == 0) ? null : new HabitFilter(cPtr, true);
  }

  public static HabitFilter createActiveNotMarkedForDate(LocalDate date) {
    long cPtr = habit_filter_moduleJNI.HabitFilter_createActiveNotMarkedForDate(LocalDate.getCPtr(date), date);
    return (cPtr == 0) ? null : new HabitFilter(cPtr, true);
  }

  public static HabitFilter createForCategoryAll(String categoryID) {
    long cPtr = habit_filter_moduleJNI.HabitFilter_createForCategoryAll(categoryID);
    return (cPtr == 0) ? null : new HabitFilter(cPtr, true);
  }

  public static HabitFilter createForCategoryActiveOnDayFilter(String categoryID, LocalDate date) {
    long cPtr = habit_filter_moduleJNI.HabitFilter_createForCategoryActiveOnDayFilter(categoryID, LocalDate.getCPtr(date), date);
    return (cPtr == 0) ? null : new HabitFilter(cPtr, true);
  }

  public static HabitFilter createForCategoryNotMarkedOnDayFilter(String categoryID, LocalDate date) {
    long cPtr = habit_filter_moduleJNI.HabitFilter_createForCategoryNotMarkedOnDayFilter(categoryID, LocalDate.getCPtr(date), date);
    return (cPtr == 0) ? null : new HabitFilter(cPtr, false);
  }

}
