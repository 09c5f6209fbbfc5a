/*
 * Static getters return the rewards table contract from db_contract_moduleJNI: the table name, its
 * create statement, four column names and their int index values. Nothing is cached, so each call
 * crosses into native code again. Instances made through the public constructor own their native
 * object and release it through delete or finalize.
 */
package core.natives;

public class REWARDS_TABLE {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * The protected constructor lets wrapping code choose ownership; passing false leaves freeing to
   * the native side.
   */
  protected REWARDS_TABLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(REWARDS_TABLE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete call, and the pointer is zeroed after it, so a
   * repeated call frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        db_contract_moduleJNI.delete_REWARDS_TABLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String getTABLE_NAME() {
    return db_contract_moduleJNI.REWARDS_TABLE_TABLE_NAME_get();
  }

  public static String getCREATE_TABLE() {
    return db_contract_moduleJNI.REWARDS_TABLE_CREATE_TABLE_get();
  }

  public static String getTITLE() {
    return db_contract_moduleJNI.REWARDS_TABLE_TITLE_get();
  }

  public static String getDESCRIPTION() {
    return db_contract_moduleJNI.REWARDS_TABLE_DESCRIPTION_get();
  }

  public static String getREQUIRED_POINTS() {
    return db_contract_moduleJNI.REWARDS_TABLE_REQUIRED_POINTS_get();
  }

  public static String getIMAGE_NAME() {
    return db_contract_moduleJNI.REWARDS_TABLE_IMAGE_NAME_get();
  }

  /**
   * Each _INDEX getter pairs with the column-name getter of the same stem, for example getTITLE
   * with getTITLE_INDEX.
   */
  public static int getTITLE_INDEX() {
    return db_contract_moduleJNI.REWARDS_TABLE_TITLE_INDEX_get();
  }

  public static int getDESCRIPTION_INDEX() {
    return db_contract_moduleJNI.REWARDS_TABLE_DESCRIPTION_INDEX_get();
  }

  public static int getREQUIRED_POINTS_INDEX() {
    return db_contract_moduleJNI.REWARDS_TABLE_REQUIRED_POINTS_INDEX_get();
  }

  public static int getIMAGE_NAME_INDEX() {
    return db_contract_moduleJNI.REWARDS_TABLE_IMAGE_NAME_INDEX_get();
  }

  public REWARDS_TABLE() {
    this(db_contract_moduleJNI.new_REWARDS_TABLE(), true);
  }

}
