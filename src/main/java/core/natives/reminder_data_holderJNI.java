/*
 * Native calls over a holder of reminder rows. A constructor takes one handle plus a reminder
 * filter and returns a holder handle. count, get, getItemID and getRef then read entries by int
 * index, while close and isClosed manage whether the holder is still open. Index arguments should
 * stay below the value count returns.
 */
package core.natives;

public class reminder_data_holderJNI {
  public final static native int TReminderDataHolder_count(long jarg1, TReminderDataHolder jarg1_);
  public final static native void TReminderDataHolder_close(long jarg1, TReminderDataHolder jarg1_);
  public final static native long TReminderDataHolder_get(long jarg1, TReminderDataHolder jarg1_, int jarg2);
  public final static native String TReminderDataHolder_getItemID(long jarg1, TReminderDataHolder jarg1_, int jarg2);
  public final static native long TReminderDataHolder_getRef(long jarg1, TReminderDataHolder jarg1_, int jarg2);
  public final static native boolean TReminderDataHolder_isClosed(long jarg1, TReminderDataHolder jarg1_);
  public final static native long new_ReminderDataHolder(long jarg1, long jarg2, ReminderFilter jarg2_);
  /**
   * Maps a string ID to an int, the same index type the TReminderDataHolder_ getters take.
   */
  public final static native int ReminderDataHolder_getIndexOf(long jarg1, ReminderDataHolder jarg1_, String jarg2);
  public final static native long ReminderDataHolder_SWIGUpcast(long jarg1);
  public final static native void delete_TReminderDataHolder(long jarg1);
  public final static native void delete_ReminderDataHolder(long jarg1);
  public final static native long new_TReminderDataHolder(long jarg1, long jarg2, ReminderFilter jarg2_);
}
