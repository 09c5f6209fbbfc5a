/*
 * Holds fixed table-description strings from db_contract_moduleJNI. Static getters return the
 * table name, the create statement and two column names, read from native code on every call. An
 * instance carries only a handle, which delete() or finalization frees once when owned.
 */
package core.natives;

public class MISC_TABLE {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected MISC_TABLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MISC_TABLE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        db_contract_moduleJNI.delete_MISC_TABLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String getTABLE_NAME() {
    return db_contract_moduleJNI.MISC_TABLE_TABLE_NAME_get();
  }

  public static String getCREATE_TABLE() {
    // The create statement text comes wholly from native code. Nothing in Java builds or checks
    // it.
    return db_contract_moduleJNI.MISC_TABLE_CREATE_TABLE_get();
  }

  public static String getKEY() {
    return db_contract_moduleJNI.MISC_TABLE_KEY_get();
  }

  public static String getVALUE() {
    return db_contract_moduleJNI.MISC_TABLE_VALUE_get();
  }

  public MISC_TABLE() {
    // The instance owns its new native object.
    this(db_contract_moduleJNI.new_MISC_TABLE(), true);
  }

}
