/*
 * Declares static native calls on two manager types, CheckinManager and TCheckinManager, whose
 * objects live natively and are named by long addresses. CheckinManager_getInstance is the one
 * entry that yields a manager address without taking one. Other calls take that address plus its
 * proxy. Filters built by the CheckinFilter factories are passed into TCheckinManager count, bulk
 * fetch and bulk delete, and Checkin objects go in for add and update.
 */
package core.natives;

public class checkin_manager_moduleJNI {

 /**
  * Returns a String, unlike update and deleteItem, which return an int.
  */
 public final static native String CheckinManager_add(long jarg1, CheckinManager jarg1_, long jarg2, Checkin jarg2_);

  public final static native long CheckinManager_getTodaysCheckin(long jarg1, CheckinManager jarg1_, String jarg2);

  /**
   * The habit id string comes first, then the date as an address and LocalDate proxy;
   * getCountForTypes below takes two such dates after the id.
   */
  public final static native long CheckinManager_getForDate(long jarg1, CheckinManager jarg1_, String jarg2, long jarg2_, LocalDate jarg2__);

 public final static native int CheckinManager_update(long jarg1, CheckinManager jarg1_, long jarg2, Checkin jarg2_);

 public final static native int CheckinManager_deleteItem(long jarg1, CheckinManager jarg1_, String jarg2);

  public final static native long CheckinManager_getCountForTypes(long jarg1, CheckinManager jarg1_, String jarg2, long jarg2_, LocalDate jarg2__, long jarg3, LocalDate jarg3_);

  public final static native long CheckinManager_getFirstCheckin(long jarg1, CheckinManager jarg1_, String jarg2);

  public final static native long CheckinManager_getLastCheckin(long jarg1, CheckinManager jarg1_, String jarg2);

 public final static native int CheckinManager_getAllDoneCheckins(long jarg1, CheckinManager jarg1_);

  public final static native long CheckinManager_getFromQuery(long jarg1, CheckinManager jarg1_, long jarg2);

  public final static native long CheckinManager_getInstance();

 public final static native void TCheckinManager_deleteAll(long jarg1, TCheckinManager jarg1_);

 /**
  * Each typed getValue call takes two strings and a trailing argument of the same type as its
  * result.
  */
 public final static native double TCheckinManager_getValueDouble(long jarg1, TCheckinManager jarg1_, String jarg2, String jarg3, double jarg4);

 public final static native int TCheckinManager_getValueInt(long jarg1, TCheckinManager jarg1_, String jarg2, String jarg3, int jarg4);

 public final static native int TCheckinManager_getValueLong(long jarg1, TCheckinManager jarg1_, String jarg2, String jarg3, int jarg4);

 public final static native boolean TCheckinManager_getValueBool(long jarg1, TCheckinManager jarg1_, String jarg2, String jarg3, boolean jarg4);

 public final static native String TCheckinManager_getValueString(long jarg1, TCheckinManager jarg1_, String jarg2, String jarg3, String jarg4);

  public final static native long TCheckinManager_getDatabase(long jarg1, TCheckinManager jarg1_);

 public final static native String TCheckinManager_add(long jarg1, TCheckinManager jarg1_, long jarg2, Checkin jarg2_);

 public final static native int TCheckinManager_update(long jarg1, TCheckinManager jarg1_, long jarg2, Checkin jarg2_);

 public final static native int TCheckinManager_deleteItem(long jarg1, TCheckinManager jarg1_, String jarg2);

 public final static native int TCheckinManager_getCount(long jarg1, TCheckinManager jarg1_, long jarg2, CheckinFilter jarg2_);

 /**
  * Returns its result as a bare long address, not as a Java object.
  */
 public final static native long TCheckinManager_getAllinDataHolder(long jarg1, TCheckinManager jarg1_, long jarg2, CheckinFilter jarg2_);

 public final static native long TCheckinManager_getFromQuery(long jarg1, TCheckinManager jarg1_, long jarg2);

  public final static native long TCheckinManager_get(long jarg1, TCheckinManager jarg1_, String jarg2);

 public final static native int TCheckinManager_deleteItems(long jarg1, TCheckinManager jarg1_, long jarg2, CheckinFilter jarg2_);

  /**
   * Each manager type has its own delete entry, taking only the address.
   */
  public final static native void delete_TCheckinManager(long jarg1);

 /**
  * Maps a CheckinManager address to its native base-class address, which base-class entries expect
  * when handed a derived object.
  */
 public final static native long CheckinManager_SWIGUpcast(long jarg1);

  public final static native void delete_CheckinManager(long jarg1);
}
