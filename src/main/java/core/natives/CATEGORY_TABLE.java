/*
 * Exposes the category table's schema through static native getters: the table name, its create
 * statement, the column names and an index for each column. Callers need no instance for any of
 * them; the constructor and delete only allocate and release a native object that this wrapper
 * owns.
 */
package core.natives;

/**
*
* @brief Contains definition for all the fields required to communcate with
* the database, and defines the schema for the category table
*
*/

public class CATEGORY_TABLE {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected CATEGORY_TABLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CATEGORY_TABLE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Calls the native release only while this wrapper owns the object and zeroes the address
   * afterward, so the later call from finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        db_contract_moduleJNI.delete_CATEGORY_TABLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public static String getTABLE_NAME() {
    return db_contract_moduleJNI.CATEGORY_TABLE_TABLE_NAME_get();
  }
  
  public static String getCREATE_TABLE() {
    return db_contract_moduleJNI.CATEGORY_TABLE_CREATE_TABLE_get();
  }
  
  public static String getCATEGORY_NAME() {
    return db_contract_moduleJNI.CATEGORY_TABLE_CATEGORY_NAME_get();
  }
  
  public static String getCATEGORY_COLOR() {
    return db_contract_moduleJNI.CATEGORY_TABLE_CATEGORY_COLOR_get();
  }
  
  public static String getORDER_NUM() {
    return db_contract_moduleJNI.CATEGORY_TABLE_ORDER_NUM_get();
  }
  
  public static String getIS_DEFAULT() {
    return db_contract_moduleJNI.CATEGORY_TABLE_IS_DEFAULT_get();
  }
  
  /**
   * Index values are fetched from native code on every call; nothing is cached in Java.
   */
  public static int getCATEGORY_NAME_INDEX() {
    return db_contract_moduleJNI.CATEGORY_TABLE_CATEGORY_NAME_INDEX_get();
  }
  
  public static int getCATEGORY_COLOR_INDEX() {
    return db_contract_moduleJNI.CATEGORY_TABLE_CATEGORY_COLOR_INDEX_get();
  }
  
  public static int getORDER_NUM_INDEX() {
    return db_contract_moduleJNI.CATEGORY_TABLE_ORDER_NUM_INDEX_get();
  }
  
  public static int getIS_DEFAULT_INDEX() {
    return db_contract_moduleJNI.CATEGORY_TABLE_IS_DEFAULT_INDEX_get();
  }
  
  /**
   * Allocates a new native object and passes true, so this wrapper owns it and delete or finalize
   * will release it.
   */
  public CATEGORY_TABLE() {
    this(db_contract_moduleJNI.new_CATEGORY_TABLE(), true);
  }
  
}
