/*
 * Declares the static native calls behind the reminder manager proxies, in the same shape as the
 * reason manager calls. TReminderManager_ calls take a TReminderManager handle and its proxy and
 * cover add, update, get, count, bulk reads and deletes. ReminderManager_ calls take a
 * ReminderManager handle instead. ReminderManager_getInstance needs no handle and returns one, so
 * it is the starting point for the ReminderManager_ calls. Returned long handles are raw native
 * addresses until the caller wraps them in a proxy.
 */
package core.natives;

public class reminder_manager_moduleJNI {
  public final static native void TReminderManager_deleteAll(long jarg1, TReminderManager jarg1_);
  public final static native long TReminderManager_getDatabase(long jarg1, TReminderManager jarg1_);
  public final static native int TReminderManager_update(long jarg1, TReminderManager jarg1_, long jarg2, Reminder jarg2_);
  public final static native String TReminderManager_add(long jarg1, TReminderManager jarg1_, long jarg2, Reminder jarg2_);
  public final static native int TReminderManager_getCount(long jarg1, TReminderManager jarg1_, long jarg2, ReminderFilter jarg2_);
  public final static native long TReminderManager_get(long jarg1, TReminderManager jarg1_, String jarg2);
  public final static native long TReminderManager_getFromQuery(long jarg1, TReminderManager jarg1_, long jarg2);
  /**
   * The filter is passed as both handle and proxy. The long result is a holder handle of the kind
   * the reminder holder natives take.
   */
  public final static native long TReminderManager_getAllinDataHolder(long jarg1, TReminderManager jarg1_, long jarg2, ReminderFilter jarg2_);
  public final static native boolean TReminderManager_getValueBool(long jarg1, TReminderManager jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native double TReminderManager_getValueDouble(long jarg1, TReminderManager jarg1_, String jarg2, String jarg3, double jarg4);
  public final static native String TReminderManager_getValueString(long jarg1, TReminderManager jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native int TReminderManager_getValueInt(long jarg1, TReminderManager jarg1_, String jarg2, String jarg3, int jarg4);
  /**
   * Like the other getValue calls, its fourth argument shares the result's type, here int.
   */
  public final static native int TReminderManager_getValueLong(long jarg1, TReminderManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native int TReminderManager_deleteItem(long jarg1, TReminderManager jarg1_, String jarg2);
  public final static native int TReminderManager_deleteItems(long jarg1, TReminderManager jarg1_, long jarg2, ReminderFilter jarg2_);
  public final static native long ReminderManager_getInstance();
  public final static native long ReminderManager_getFromQuery(long jarg1, ReminderManager jarg1_, long jarg2);
  /**
   * ReminderManager_ repeats deleteItem, update and add with a ReminderManager handle and proxy in
   * place of a TReminderManager pair.
   */
  public final static native int ReminderManager_deleteItem(long jarg1, ReminderManager jarg1_, String jarg2);
  /**
   * Returns void, unlike the reason manager's deleteAllForHabit, so the caller gets no int back.
   */
  public final static native void ReminderManager_deleteAllForHabit(long jarg1, ReminderManager jarg1_, String jarg2);
  /**
   * Apart from the manager handle and proxy, both arguments are plain values: an int and a string
   * in, an int out.
   */
  public final static native int ReminderManager_getUniqueID(long jarg1, ReminderManager jarg1_, int jarg2, String jarg3);
  public final static native int ReminderManager_update(long jarg1, ReminderManager jarg1_, long jarg2, Reminder jarg2_);
  public final static native String ReminderManager_add(long jarg1, ReminderManager jarg1_, long jarg2, Reminder jarg2_);
  public final static native long ReminderManager_SWIGUpcast(long jarg1);
  public final static native void delete_ReminderManager(long jarg1);
  public final static native void delete_TReminderManager(long jarg1);
}
