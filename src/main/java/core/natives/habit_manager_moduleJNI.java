/*
 * Declares native entry points for two manager types, THabitManager and HabitManager.
 * THabitManager offers add, which returns a String, and update. It can also delete by ID, by
 * HabitFilter or all, count through a filter, read typed values and look items up by ID, filter or
 * query. HabitManager repeats add, update, getFromQuery, deleteItem and deleteAll, and adds calls
 * keyed to a single habit. HabitManager_getInstance is the only call here that returns a manager
 * address without taking one.
 */
package core.natives;

public class habit_manager_moduleJNI {
  public final static native String THabitManager_add(long jarg1, THabitManager jarg1_, long jarg2, Habit jarg2_);
  public final static native int THabitManager_update(long jarg1, THabitManager jarg1_, long jarg2, Habit jarg2_);
  /**
   * Each getValue call takes the manager address, two Strings and a last argument of the same type
   * as its result. For getValueLong that last argument and the result are both int.
   */
  public final static native int THabitManager_getValueInt(long jarg1, THabitManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native double THabitManager_getValueDouble(long jarg1, THabitManager jarg1_, String jarg2, String jarg3, double jarg4);
  public final static native String THabitManager_getValueString(long jarg1, THabitManager jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native int THabitManager_getValueLong(long jarg1, THabitManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native boolean THabitManager_getValueBool(long jarg1, THabitManager jarg1_, String jarg2, String jarg3, boolean jarg4);
  /**
   * Filter-based calls pass the HabitFilter's address with its wrapper, while getFromQuery takes a
   * bare long with no wrapper.
   */
  public final static native long THabitManager_getAllinDataHolder(long jarg1, THabitManager jarg1_, long jarg2, HabitFilter jarg2_);
  public final static native long THabitManager_getFromQuery(long jarg1, THabitManager jarg1_, long jarg2);
  public final static native int THabitManager_getCount(long jarg1, THabitManager jarg1_, long jarg2, HabitFilter jarg2_);
  public final static native int THabitManager_deleteItem(long jarg1, THabitManager jarg1_, String jarg2);
  public final static native int THabitManager_deleteItems(long jarg1, THabitManager jarg1_, long jarg2, HabitFilter jarg2_);
  public final static native void THabitManager_deleteAll(long jarg1, THabitManager jarg1_);
  public final static native long THabitManager_getDatabase(long jarg1, THabitManager jarg1_);
  public final static native long THabitManager_get(long jarg1, THabitManager jarg1_, String jarg2);
  public final static native void delete_THabitManager(long jarg1);
  public final static native String HabitManager_add(long jarg1, HabitManager jarg1_, long jarg2, Habit jarg2_);
  public final static native int HabitManager_update(long jarg1, HabitManager jarg1_, long jarg2, Habit jarg2_);
  public final static native long HabitManager_getFromQuery(long jarg1, HabitManager jarg1_, long jarg2);
  public final static native int HabitManager_deleteItem(long jarg1, HabitManager jarg1_, String jarg2);
  public final static native void HabitManager_deleteAll(long jarg1, HabitManager jarg1_);
  /**
   * Takes and returns a bare HabitManager address with no wrapper object.
   */
  public final static native long HabitManager_SWIGUpcast(long jarg1);
  /**
   * Calls keyed to one habit take a String after the manager address, and all of them except
   * getRepeatingDays return a long. updateScheduleState takes a Habit instead.
   */
  public final static native long HabitManager_getActiveDays(long jarg1, HabitManager jarg1_, String jarg2);
  public final static native long HabitManager_getNumberOfDaysAndPeriod(long jarg1, HabitManager jarg1_, String jarg2);
  public final static native int HabitManager_getRepeatingDays(long jarg1, HabitManager jarg1_, String jarg2);
  public final static native long HabitManager_getTargetCountTime(long jarg1, HabitManager jarg1_, String jarg2);
  public final static native void HabitManager_updateScheduleState(long jarg1, HabitManager jarg1_, long jarg2, Habit jarg2_);
  public final static native long HabitManager_getBestStreaks(long jarg1, HabitManager jarg1_, String jarg2);
  public final static native long HabitManager_getInstance();
  public final static native long HabitManager_getCountArchived(long jarg1, HabitManager jarg1_);
  public final static native long HabitManager_getUncheckedCount(long jarg1, HabitManager jarg1_);
  public final static native long HabitManager_getHabitStartDate(long jarg1, HabitManager jarg1_, String jarg2);
  public final static native int HabitManager_getHighestOrderNum(long jarg1, HabitManager jarg1_);
  public final static native void delete_HabitManager(long jarg1);
}
