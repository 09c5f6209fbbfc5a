/*
 * Reads the reminders table contract from native code through static getters on
 * db_contract_moduleJNI: the table name, the create statement, three column names as Strings and
 * three matching int index values. Instances hold a native pointer that delete frees only when it
 * is owned.
 */
package core.natives;

public class REMINDERS_TABLE {
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the wrapped object; it is zero after delete, and getCPtr also maps a null
   * wrapper to zero.
   */
  private transient long swigCPtr;

  protected REMINDERS_TABLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(REMINDERS_TABLE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so concurrent delete and finalize calls cannot both pass the pointer check and
   * free twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        db_contract_moduleJNI.delete_REMINDERS_TABLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String getTABLE_NAME() {
    return db_contract_moduleJNI.REMINDERS_TABLE_TABLE_NAME_get();
  }

  public static String getCREATE_TABLE() {
    return db_contract_moduleJNI.REMINDERS_TABLE_CREATE_TABLE_get();
  }

  public static String getHABIT_ID() {
    return db_contract_moduleJNI.REMINDERS_TABLE_HABIT_ID_get();
  }

  public static String getTIME() {
    return db_contract_moduleJNI.REMINDERS_TABLE_TIME_get();
  }

  public static String getACTIVE_DAYS() {
    return db_contract_moduleJNI.REMINDERS_TABLE_ACTIVE_DAYS_get();
  }

  public static int getHABIT_ID_INDEX() {
    return db_contract_moduleJNI.REMINDERS_TABLE_HABIT_ID_INDEX_get();
  }

  public static int getTIME_INDEX() {
    return db_contract_moduleJNI.REMINDERS_TABLE_TIME_INDEX_get();
  }

  public static int getACTIVE_DAYS_INDEX() {
    return db_contract_moduleJNI.REMINDERS_TABLE_ACTIVE_DAYS_INDEX_get();
  }

  /**
   * The public constructor always takes ownership, so this object's delete frees the native
   * instance.
   */
  public REMINDERS_TABLE() {
    this(db_contract_moduleJNI.new_REMINDERS_TABLE(), true);
  }

}
