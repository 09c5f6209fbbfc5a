/*
 * Java face of a native manager object obtained through getInstance. Add, update, delete and
 * per-habit lookups by ID each forward the stored native address to habit_manager_moduleJNI.
 * Results come back either as borrowed wrappers that never free native memory or as owned ones, so
 * a caller must know which kind it holds before calling delete.
 */
package core.natives;

public class HabitManager extends THabitManager {
  private transient long swigCPtr;

  protected HabitManager(long cPtr, boolean cMemoryOwn) {
    // THabitManager receives the upcast address while this class keeps the original one for its
    // own calls.
    super(habit_manager_moduleJNI.HabitManager_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HabitManager obj) {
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
        habit_manager_moduleJNI.delete_HabitManager(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static HabitManager getInstance() {
    long cPtr = habit_manager_moduleJNI.HabitManager_getInstance();
    // The instance is wrapped as borrowed, so deleting or finalizing it never frees the native
    // manager; each getInstance call makes a new wrapper over the returned address.
    return (cPtr == 0) ? null : new HabitManager(cPtr, false);
  }

  public String add(Habit newHabit) {
    return habit_manager_moduleJNI.HabitManager_add(swigCPtr, this, Habit.getCPtr(newHabit), newHabit);
  }

  public int update(Habit habit) {
    return habit_manager_moduleJNI.HabitManager_update(swigCPtr, this, Habit.getCPtr(habit), habit);
  }

  public void updateScheduleState(Habit habit) {
    habit_manager_moduleJNI.HabitManager_updateScheduleState(swigCPtr, this, Habit.getCPtr(habit), habit);
  }

  public void deleteAll() {
    habit_manager_moduleJNI.HabitManager_deleteAll(swigCPtr, this);
  }

  public int deleteItem(String ID) {
    return habit_manager_moduleJNI.HabitManager_deleteItem(swigCPtr, this, ID);
  }

  public long getCountArchived() {
    return habit_manager_moduleJNI.HabitManager_getCountArchived(swigCPtr, this);
  }

  public LocalDate getHabitStartDate(String habitId) {
    long cPtr = habit_manager_moduleJNI.HabitManager_getHabitStartDate(swigCPtr, this, habitId);
    // Borrowed, like the ContentValues, Habit and StreaksDataHolder results below; a zero result
    // gives null.
    return (cPtr == 0) ? null : new LocalDate(cPtr, false);
  }

  public int getRepeatingDays(String habitId) {
    return habit_manager_moduleJNI.HabitManager_getRepeatingDays(swigCPtr, this, habitId);
  }

  public ContentValues getNumberOfDaysAndPeriod(String habitId) {
    long cPtr = habit_manager_moduleJNI.HabitManager_getNumberOfDaysAndPeriod(swigCPtr, this, habitId);
    return (cPtr == 0) ? null : new ContentValues(cPtr, false);
  }

  public long getUncheckedCount() {
    return habit_manager_moduleJNI.HabitManager_getUncheckedCount(swigCPtr, this);
  }

  public ListInt getActiveDays(String habitId) {
    // By contrast, the active-days list here and the target time below are owned by their wrappers
    // and freed on their delete.
    return new ListInt(habit_manager_moduleJNI.HabitManager_getActiveDays(swigCPtr, this, habitId), true);
  }

  public Habit getFromQuery(SWIGTYPE_p_SQLite__Statement query) {
    // The SQLite statement is passed only by its native address.
    long cPtr = habit_manager_moduleJNI.HabitManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(query));
    return (cPtr == 0) ? null : new Habit(cPtr, false);
  }

  public int getHighestOrderNum() {
    return habit_manager_moduleJNI.HabitManager_getHighestOrderNum(swigCPtr, this);
  }

  public LocalTime getTargetCountTime(String habitID) {
    return new LocalTime(habit_manager_moduleJNI.HabitManager_getTargetCountTime(swigCPtr, this, habitID), true);
  }

  public StreaksDataHolder getBestStreaks(String HabitID) {
    long cPtr = habit_manager_moduleJNI.HabitManager_getBestStreaks(swigCPtr, this, HabitID);
    return (cPtr == 0) ? null : new StreaksDataHolder(cPtr, false);
  }

}
