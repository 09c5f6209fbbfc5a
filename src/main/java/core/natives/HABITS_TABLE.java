/*
 * Gives Java code the habits table's schema as held in native code: the table name, the table
 * creation text, each column name, and each column's integer index. Names and indexes come in
 * matching pairs, for example getHABIT_NAME with getHABIT_NAME_INDEX, so code reading query
 * results can look a column up by position without searching names. Every getter is static and
 * calls native code each time. Instance state is only the native address and ownership flag used
 * by delete.
 */
package core.natives;

public class HABITS_TABLE {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected HABITS_TABLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HABITS_TABLE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Only the public constructor creates an owned native object; delete then frees it once
        // and zeroes the address.
        db_contract_moduleJNI.delete_HABITS_TABLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Static, so it works without any instance.
   */
  public static String getTABLE_NAME() {
    return db_contract_moduleJNI.HABITS_TABLE_TABLE_NAME_get();
  }

  public static String getCREATE_TABLE() {
    return db_contract_moduleJNI.HABITS_TABLE_CREATE_TABLE_get();
  }

  public static String getHABIT_NAME() {
    return db_contract_moduleJNI.HABITS_TABLE_HABIT_NAME_get();
  }

  public static String getDESCRIPTION() {
    return db_contract_moduleJNI.HABITS_TABLE_DESCRIPTION_get();
  }

  public static String getCURRENT_STREAK() {
    return db_contract_moduleJNI.HABITS_TABLE_CURRENT_STREAK_get();
  }

  public static String getLONGEST_STREAK() {
    return db_contract_moduleJNI.HABITS_TABLE_LONGEST_STREAK_get();
  }

  public static String getORDER_NUM() {
    return db_contract_moduleJNI.HABITS_TABLE_ORDER_NUM_get();
  }

  public static String getACTIVE_DAYS() {
    return db_contract_moduleJNI.HABITS_TABLE_ACTIVE_DAYS_get();
  }

  public static String getCATEGORY() {
    return db_contract_moduleJNI.HABITS_TABLE_CATEGORY_get();
  }

  public static String getARCHIVED() {
    return db_contract_moduleJNI.HABITS_TABLE_ARCHIVED_get();
  }

  public static String getSCHEDULE() {
    return db_contract_moduleJNI.HABITS_TABLE_SCHEDULE_get();
  }

  public static String getDAYS() {
    return db_contract_moduleJNI.HABITS_TABLE_DAYS_get();
  }

  public static String getPERIOD() {
    return db_contract_moduleJNI.HABITS_TABLE_PERIOD_get();
  }

  public static String getUNIT() {
    return db_contract_moduleJNI.HABITS_TABLE_UNIT_get();
  }

  public static String getTARGET_COUNT() {
    return db_contract_moduleJNI.HABITS_TABLE_TARGET_COUNT_get();
  }

  public static String getREPEATING_COUNT() {
    return db_contract_moduleJNI.HABITS_TABLE_REPEATING_COUNT_get();
  }

  public static String getSTART_DATE() {
    return db_contract_moduleJNI.HABITS_TABLE_START_DATE_get();
  }

  /**
   * Index getters from here pair with the column-name getters above, in the same order; the
   * indexes are whatever native code defines and are not checked here against the actual table.
   */
  public static int getHABIT_NAME_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_HABIT_NAME_INDEX_get();
  }

  public static int getDESCRIPTION_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_DESCRIPTION_INDEX_get();
  }

  public static int getCURRENT_STREAK_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_CURRENT_STREAK_INDEX_get();
  }

  public static int getLONGEST_STREAK_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_LONGEST_STREAK_INDEX_get();
  }

  public static int getORDER_NUM_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_ORDER_NUM_INDEX_get();
  }

  public static int getACTIVE_DAYS_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_ACTIVE_DAYS_INDEX_get();
  }

  public static int getCATEGORY_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_CATEGORY_INDEX_get();
  }

  public static int getARCHIVED_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_ARCHIVED_INDEX_get();
  }

  public static int getSCHEDULE_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_SCHEDULE_INDEX_get();
  }

  public static int getDAYS_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_DAYS_INDEX_get();
  }

  public static int getPERIOD_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_PERIOD_INDEX_get();
  }

  public static int getUNIT_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_UNIT_INDEX_get();
  }

  public static int getTARGET_COUNT_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_TARGET_COUNT_INDEX_get();
  }

  public static int getREPEATING_COUNT_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_REPEATING_COUNT_INDEX_get();
  }

  public static int getSTART_DATE_INDEX() {
    return db_contract_moduleJNI.HABITS_TABLE_START_DATE_INDEX_get();
  }

  /**
   * An instance is not needed for the static getters; creating one allocates a native object that
   * this wrapper owns.
   */
  public HABITS_TABLE() {
    this(db_contract_moduleJNI.new_HABITS_TABLE(), true);
  }

}
