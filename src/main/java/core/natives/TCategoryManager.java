/*
 * Wraps a native category manager reached through a long address, forwarding every call to
 * category_manager_moduleJNI with that address and the wrapper itself. Arguments cross as
 * addresses taken from their own getCPtr. Results come back as addresses: zero becomes null, and
 * anything else gets a new wrapper whose ownership flag decides who frees it. delete releases the
 * native manager at most once, and finalize calls it as a fallback.
 */
package core.natives;

public class TCategoryManager {
  /**
   * Native address of the manager; zero once delete has run.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper must free the native object itself.
   */
  protected transient boolean swigCMemOwn;

  protected TCategoryManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TCategoryManager obj) {
    // A null wrapper maps to address zero.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native free so a later call, such as finalize after an explicit
        // delete, cannot free the object twice.
        swigCMemOwn = false;
        category_manager_moduleJNI.delete_TCategoryManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String add(Category itm) {
    // The Java object travels with its address so it stays reachable while the native call runs.
    return category_manager_moduleJNI.TCategoryManager_add(swigCPtr, this, Category.getCPtr(itm), itm);
  }

  public int update(Category itm) {
    return category_manager_moduleJNI.TCategoryManager_update(swigCPtr, this, Category.getCPtr(itm), itm);
  }

  public int deleteItems(CategoryFilter f) {
    return category_manager_moduleJNI.TCategoryManager_deleteItems(swigCPtr, this, CategoryFilter.getCPtr(f), f);
  }

  public int deleteItem(String id) {
    return category_manager_moduleJNI.TCategoryManager_deleteItem(swigCPtr, this, id);
  }

  public void deleteAll() {
    category_manager_moduleJNI.TCategoryManager_deleteAll(swigCPtr, this);
  }

  public Category get(String id) {
    long cPtr = category_manager_moduleJNI.TCategoryManager_get(swigCPtr, this, id);
    // Owning wrapper: its delete or finalize frees the returned category.
    return (cPtr == 0) ? null : new Category(cPtr, true);
  }

  public CategoryDataHolder getAllinDataHolder(CategoryFilter f) {
    long cPtr = category_manager_moduleJNI.TCategoryManager_getAllinDataHolder(swigCPtr, this, CategoryFilter.getCPtr(f), f);
    return (cPtr == 0) ? null : new CategoryDataHolder(cPtr, true);
  }

  public int getCount(CategoryFilter f) {
    return category_manager_moduleJNI.TCategoryManager_getCount(swigCPtr, this, CategoryFilter.getCPtr(f), f);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = category_manager_moduleJNI.TCategoryManager_getDatabase(swigCPtr, this);
    // Non-owning wrapper: deleting it leaves the native database untouched.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public Category getFromQuery(SWIGTYPE_p_SQLite__Statement res) {
    long cPtr = category_manager_moduleJNI.TCategoryManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(res));
    // Non-owning, unlike get, so deleting this wrapper frees nothing.
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }

  public int getValueInt(String fields, String where, int defaultValue) {
    return category_manager_moduleJNI.TCategoryManager_getValueInt(swigCPtr, this, fields, where, defaultValue);
  }

  public int getValueLong(String fields, String where, int defaultValue) {
    return category_manager_moduleJNI.TCategoryManager_getValueLong(swigCPtr, this, fields, where, defaultValue);
  }

  public String getValueString(String fields, String where, String defaultValue) {
    return category_manager_moduleJNI.TCategoryManager_getValueString(swigCPtr, this, fields, where, defaultValue);
  }

  public boolean getValueBool(String fields, String where, boolean defaultValue) {
    return category_manager_moduleJNI.TCategoryManager_getValueBool(swigCPtr, this, fields, where, defaultValue);
  }

  public double getValueDouble(String fields, String where, double defaultValue) {
    return category_manager_moduleJNI.TCategoryManager_getValueDouble(swigCPtr, this, fields, where, defaultValue);
  }

}
