/*
 * Exposes the checkins table's schema through static native getters: table name, create statement,
 * the names of seven columns and an index for each of them. Every value is read from native code
 * on each call, and none of these getters needs an instance. The instance side only manages one
 * native object: the public constructor allocates and owns it, and delete releases it once.
 */
package core.natives;

/**
*
* @brief Contains definition for all the fields required to communcate with
* the database, and defines the schema for the checkin table
*
*/

public class CHECKINS_TABLE {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected CHECKINS_TABLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Yields 0 for a null wrapper, so callers can pass a missing object as the address 0.
   */
  protected static long getCPtr(CHECKINS_TABLE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * The ownership flag is cleared before the native release and the method is synchronized, so
   * repeated calls cannot release the object twice; the address is zeroed afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        db_contract_moduleJNI.delete_CHECKINS_TABLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public static String getTABLE_NAME() {
    return db_contract_moduleJNI.CHECKINS_TABLE_TABLE_NAME_get();
  }
  
  public static String getCREATE_TABLE() {
    return db_contract_moduleJNI.CHECKINS_TABLE_CREATE_TABLE_get();
  }
  
  public static String getHABIT_ID() {
    return db_contract_moduleJNI.CHECKINS_TABLE_HABIT_ID_get();
  }
  
  public static String getDATE() {
    return db_contract_moduleJNI.CHECKINS_TABLE_DATE_get();
  }
  
  public static String getTYPE() {
    return db_contract_moduleJNI.CHECKINS_TABLE_TYPE_get();
  }
  
  public static String getNOTE() {
    return db_contract_moduleJNI.CHECKINS_TABLE_NOTE_get();
  }
  
  public static String getUNIT_TYPE() {
    return db_contract_moduleJNI.CHECKINS_TABLE_UNIT_TYPE_get();
  }
  
  public static String getTARGET_COUNT() {
    return db_contract_moduleJNI.CHECKINS_TABLE_TARGET_COUNT_get();
  }
  
  public static String getACTUAL_COUNT() {
    return db_contract_moduleJNI.CHECKINS_TABLE_ACTUAL_COUNT_get();
  }
  
  /**
   * The index getters match the seven name getters above one to one, each returning an int from
   * native code.
   */
  public static int getHABIT_ID_INDEX() {
    return db_contract_moduleJNI.CHECKINS_TABLE_HABIT_ID_INDEX_get();
  }
  
  public static int getDATE_INDEX() {
    return db_contract_moduleJNI.CHECKINS_TABLE_DATE_INDEX_get();
  }
  
  public static int getTYPE_INDEX() {
    return db_contract_moduleJNI.CHECKINS_TABLE_TYPE_INDEX_get();
  }
  
  public static int getNOTE_INDEX() {
    return db_contract_moduleJNI.CHECKINS_TABLE_NOTE_INDEX_get();
  }
  
  public static int getUNIT_TYPE_INDEX() {
    return db_contract_moduleJNI.CHECKINS_TABLE_UNIT_TYPE_INDEX_get();
  }
  
  public static int getTARGET_COUNT_INDEX() {
    return db_contract_moduleJNI.CHECKINS_TABLE_TARGET_COUNT_INDEX_get();
  }
  
  public static int getACTUAL_COUNT_INDEX() {
    return db_contract_moduleJNI.CHECKINS_TABLE_ACTUAL_COUNT_INDEX_get();
  }
  
  /**
   * Passes true so this wrapper owns the new native object and releases it in delete.
   */
  public CHECKINS_TABLE() {
    this(db_contract_moduleJNI.new_CHECKINS_TABLE(), true);
  }
  
}
