/*
 * Exposes the reasons table's name, create statement, two column names and two int index values as
 * static getters, each read from native code through db_contract_moduleJNI. An instance only wraps
 * a native object, and the swigCMemOwn flag decides whether delete frees it.
 */
package core.natives;

public class REASONS_TABLE {
  /**
   * True when this wrapper must free the native object; delete clears it before freeing, so the
   * native delete runs at most once.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected REASONS_TABLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(REASONS_TABLE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when it is owned, then zeroes the pointer so later calls,
   * including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        db_contract_moduleJNI.delete_REASONS_TABLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String getTABLE_NAME() {
    return db_contract_moduleJNI.REASONS_TABLE_TABLE_NAME_get();
  }

  public static String getCREATE_TABLE() {
    return db_contract_moduleJNI.REASONS_TABLE_CREATE_TABLE_get();
  }

  public static String getMESSAGE() {
    return db_contract_moduleJNI.REASONS_TABLE_MESSAGE_get();
  }

  public static String getHABIT_ID() {
    return db_contract_moduleJNI.REASONS_TABLE_HABIT_ID_get();
  }

  /**
   * The _INDEX getters return int values read from native constants, separate from the String
   * getters above.
   */
  public static int getMESSAGE_INDEX() {
    return db_contract_moduleJNI.REASONS_TABLE_MESSAGE_INDEX_get();
  }

  public static int getHABIT_ID_INDEX() {
    return db_contract_moduleJNI.REASONS_TABLE_HABIT_ID_INDEX_get();
  }

  public REASONS_TABLE() {
    this(db_contract_moduleJNI.new_REASONS_TABLE(), true);
  }

}
