/*
 * Reads database-wide constants from native code: database and log file names, schema version, id
 * and key names, and SQL type and constraint keywords. Each static getter asks native code on
 * every call, so nothing is cached on the Java side. Instances hold only a native address and
 * ownership flag, and none of the static getters need one.
 */
package core.natives;

public class DEFAULTS {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected DEFAULTS(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DEFAULTS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Frees only owned objects; the public constructor gives ownership.
        db_contract_moduleJNI.delete_DEFAULTS(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String getDB_NAME() {
    return db_contract_moduleJNI.DEFAULTS_DB_NAME_get();
  }

  public static String getLOG_FILE_NAME() {
    return db_contract_moduleJNI.DEFAULTS_LOG_FILE_NAME_get();
  }

  public static int getDB_VERSION() {
    return db_contract_moduleJNI.DEFAULTS_DB_VERSION_get();
  }

  public static String get_ID() {
    return db_contract_moduleJNI.DEFAULTS__ID_get();
  }

  public static String getPK() {
    return db_contract_moduleJNI.DEFAULTS_PK_get();
  }

  public static String getTEXT_TYPE() {
    return db_contract_moduleJNI.DEFAULTS_TEXT_TYPE_get();
  }

  public static String getINT_TYPE() {
    return db_contract_moduleJNI.DEFAULTS_INT_TYPE_get();
  }

  public static String getREAL_TYPE() {
    return db_contract_moduleJNI.DEFAULTS_REAL_TYPE_get();
  }

  public static String getNOT_NULL() {
    return db_contract_moduleJNI.DEFAULTS_NOT_NULL_get();
  }

  public DEFAULTS() {
    this(db_contract_moduleJNI.new_DEFAULTS(), true);
  }

}
