/*
 * Wraps a native key-value store created from a name and forwards puts, typed reads with defaults
 * and deletions to rewire_kv_manager_moduleJNI along with its address. The public constructor
 * makes an owning wrapper, so delete, or finalize as a fallback, frees the native store once.
 */
package core.natives;

public class TKVManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TKVManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TKVManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before freeing so a second delete skips the native call.
        swigCMemOwn = false;
        rewire_kv_manager_moduleJNI.delete_TKVManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TKVManager(String name) {
    this(rewire_kv_manager_moduleJNI.new_TKVManager(name), true);
  }

  public boolean put(String key, String info) {
    return rewire_kv_manager_moduleJNI.TKVManager_put(swigCPtr, this, key, info);
  }

  public String getString(String key, String def) {
    // def is handed to the native side together with the key; getInt and getBool follow the same
    // shape.
    return rewire_kv_manager_moduleJNI.TKVManager_getString(swigCPtr, this, key, def);
  }

  public int getInt(String key, int def) {
    return rewire_kv_manager_moduleJNI.TKVManager_getInt(swigCPtr, this, key, def);
  }

  public boolean getBool(String key, boolean def) {
    return rewire_kv_manager_moduleJNI.TKVManager_getBool(swigCPtr, this, key, def);
  }

  public int deleteKey(String key) {
    return rewire_kv_manager_moduleJNI.TKVManager_deleteKey(swigCPtr, this, key);
  }

  public int deleteAll() {
    return rewire_kv_manager_moduleJNI.TKVManager_deleteAll(swigCPtr, this);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = rewire_kv_manager_moduleJNI.TKVManager_getDatabase(swigCPtr, this);
    // Non-owning wrapper: deleting it leaves the database in place.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

}
