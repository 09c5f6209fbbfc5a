/*
 * Wraps a native habit record for Java, and all its state lives on the native side. Each accessor
 * passes the stored native address and this object to a call in habit_moduleJNI, so the Java
 * object holds only that address and an ownership flag. The constructor hands an upcast address to
 * Item, so base-class calls such as getID reach the same record, while this class keeps the
 * unconverted address for its own calls. Getters returning ListInt, LocalTime or LocalDate wrap a
 * fresh native result marked as owned, and delete frees this level's object before Item clears its
 * copy.
 */
package core.natives;

public class Habit extends Item {
  /**
   * Native address of the habit; set to zero once delete has run.
   */
  private transient long swigCPtr;

  protected Habit(long cPtr, boolean cMemoryOwn) {
    // Item receives the address converted to its base type, which need not equal cPtr, so each
    // level keeps its own pointer.
    super(habit_moduleJNI.Habit_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Habit obj) {
    // A null habit is sent to native calls as address zero.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Runs delete when the collector finalizes the wrapper, so an owned native habit is freed even
    // without an explicit delete.
    delete();
  }

  public synchronized void delete() {
    // The zero check makes repeated calls harmless: a second delete, or finalize after an explicit
    // delete, skips the native free.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the free so the native object is released at most once; a
        // borrowed wrapper, such as one from HabitDataHolder.getRef, only drops its address.
        swigCMemOwn = false;
        habit_moduleJNI.delete_Habit(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Item then clears its base address; its ownership flag, shared with this class, is already
    // false here, so Item does not free the habit a second time.
    super.delete();
  }

  /**
   * Schedule and period values are fetched from the native side on every call rather than cached,
   * for use with setSchedule and setFlexibleScheduleData.
   */
  public static int getSCHEDULE_FIXED() {
    return habit_moduleJNI.Habit_SCHEDULE_FIXED_get();
  }

  public static int getSCHEDULE_FLEXIBLE() {
    return habit_moduleJNI.Habit_SCHEDULE_FLEXIBLE_get();
  }

  public static int getSCHEDULE_REPEATING() {
    return habit_moduleJNI.Habit_SCHEDULE_REPEATING_get();
  }

  public static int getPERIOD_WEEK() {
    return habit_moduleJNI.Habit_PERIOD_WEEK_get();
  }

  public static int getPERIOD_MONTH() {
    return habit_moduleJNI.Habit_PERIOD_MONTH_get();
  }

  public static int getPERIOD_YEAR() {
    return habit_moduleJNI.Habit_PERIOD_YEAR_get();
  }

  public Habit(String name) {
    // Creates a new native habit with the given name; this wrapper owns it and frees it on delete.
    this(habit_moduleJNI.new_Habit(name), true);
  }

  public void setName(String name) {
    habit_moduleJNI.Habit_setName(swigCPtr, this, name);
  }

  public String getName() {
    return habit_moduleJNI.Habit_getName(swigCPtr, this);
  }

  public void setDescription(String description) {
    habit_moduleJNI.Habit_setDescription(swigCPtr, this, description);
  }

  public String getDescription() {
    return habit_moduleJNI.Habit_getDescription(swigCPtr, this);
  }

  public void setCurrentStreak(int currentStreak) {
    habit_moduleJNI.Habit_setCurrentStreak(swigCPtr, this, currentStreak);
  }

  public int getCurrentStreak() {
    return habit_moduleJNI.Habit_getCurrentStreak(swigCPtr, this);
  }

  public void setLongestStreak(int longestStreak) {
    habit_moduleJNI.Habit_setLongestStreak(swigCPtr, this, longestStreak);
  }

  public int getLongestStreak() {
    return habit_moduleJNI.Habit_getLongestStreak(swigCPtr, this);
  }

  public void setOrderNum(int orderNumber) {
    habit_moduleJNI.Habit_setOrderNum(swigCPtr, this, orderNumber);
  }

  public int getOrderNum() {
    return habit_moduleJNI.Habit_getOrderNum(swigCPtr, this);
  }

  public void setActiveDays(ListInt activeDays) {
    // The list goes across as its native address, and the ListInt itself is passed too, so it
    // stays reachable during the call.
    habit_moduleJNI.Habit_setActiveDays(swigCPtr, this, ListInt.getCPtr(activeDays), activeDays);
  }

  public ListInt getActiveDays() {
    // The returned list is owned by its own wrapper and is freed on its own delete, apart from
    // this habit.
    return new ListInt(habit_moduleJNI.Habit_getActiveDays(swigCPtr, this), true);
  }

  public boolean getIsDayActive(int day) {
    return habit_moduleJNI.Habit_getIsDayActive(swigCPtr, this, day);
  }

  public void setCategoryID(String categoryID) {
    habit_moduleJNI.Habit_setCategoryID(swigCPtr, this, categoryID);
  }

  public String getCategoryID() {
    return habit_moduleJNI.Habit_getCategoryID(swigCPtr, this);
  }

  public void setSchedule(int schedule) {
    habit_moduleJNI.Habit_setSchedule(swigCPtr, this, schedule);
  }

  public int getSchedule() {
    return habit_moduleJNI.Habit_getSchedule(swigCPtr, this);
  }

  /**
   * Sets the day count and the period in one call; getNumOfDays and getPeriod read them back.
   */
  public void setFlexibleScheduleData(int numberOfDays, int period) {
    habit_moduleJNI.Habit_setFlexibleScheduleData(swigCPtr, this, numberOfDays, period);
  }

  public int getPeriod() {
    return habit_moduleJNI.Habit_getPeriod(swigCPtr, this);
  }

  public int getNumOfDays() {
    return habit_moduleJNI.Habit_getNumOfDays(swigCPtr, this);
  }

  public void setRepeatingDays(int repeatingDays) {
    habit_moduleJNI.Habit_setRepeatingDays(swigCPtr, this, repeatingDays);
  }

  public int getRepeatingDays() {
    return habit_moduleJNI.Habit_getRepeatingDays(swigCPtr, this);
  }

  public void setIsArchived(boolean isArchived) {
    habit_moduleJNI.Habit_setIsArchived(swigCPtr, this, isArchived);
  }

  public boolean getIsArchived() {
    return habit_moduleJNI.Habit_getIsArchived(swigCPtr, this);
  }

  public void setUnitID(String unitID) {
    habit_moduleJNI.Habit_setUnitID(swigCPtr, this, unitID);
  }

  public String getUnitID() {
    return habit_moduleJNI.Habit_getUnitID(swigCPtr, this);
  }

  public void setTargetCount(double targetCount) {
    habit_moduleJNI.Habit_setTargetCount(swigCPtr, this, targetCount);
  }

  public double getTargetCount() {
    return habit_moduleJNI.Habit_getTargetCount(swigCPtr, this);
  }

  public void setTargetCountTime(LocalTime targetCountTime) {
    habit_moduleJNI.Habit_setTargetCountTime(swigCPtr, this, LocalTime.getCPtr(targetCountTime), targetCountTime);
  }

  public LocalTime getTargetCountTime() {
    return new LocalTime(habit_moduleJNI.Habit_getTargetCountTime(swigCPtr, this), true);
  }

  public void setStartDate(LocalDate date) {
    habit_moduleJNI.Habit_setStartDate(swigCPtr, this, LocalDate.getCPtr(date), date);
  }

  public LocalDate getStartDate() {
    return new LocalDate(habit_moduleJNI.Habit_getStartDate(swigCPtr, this), true);
  }

  public ContentValues getValues() {
    long cPtr = habit_moduleJNI.Habit_getValues(swigCPtr, this);
    // A zero native result gives null rather than an empty ContentValues.
    return (cPtr == 0) ? null : new ContentValues(cPtr, true);
  }

  public static ListInt createActiveDays(ListInt activeDays) {
    // Static, so no habit is involved: it builds a new native list from the given one, owned by
    // the returned wrapper.
    return new ListInt(habit_moduleJNI.Habit_createActiveDays(ListInt.getCPtr(activeDays), activeDays), true);
  }

  public boolean equals(Habit localValue) {
    // Compares the two native records; a null argument is sent as address zero.
    return habit_moduleJNI.Habit_equals(swigCPtr, this, getCPtr(localValue), localValue);
  }

  public String toString() {
    return habit_moduleJNI.Habit_toString(swigCPtr, this);
  }

  public boolean getIsNumerical() {
    return habit_moduleJNI.Habit_getIsNumerical(swigCPtr, this);
  }

}
