/*
 * Forwards category storage operations, adding, deleting, name lookups, ordering fixes and default
 * loading, to a native manager, and reads Category objects from SQLite statements. getInstance
 * wraps the native address with ownership false, so deleting that wrapper never releases the
 * native manager.
 */
package core.natives;

/**
*
* @brief Used to communicate with the database, for the Category model
*
*/
public class CategoryManager extends TCategoryManager {
  private transient long swigCPtr;
  
  protected CategoryManager(long cPtr, boolean cMemoryOwn) {
    super(category_manager_moduleJNI.CategoryManager_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CategoryManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        category_manager_moduleJNI.delete_CategoryManager(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public Category getFromQuery(SWIGTYPE_p_SQLite__Statement stmt) {
    // The Category read from the statement is created without ownership, so its delete never calls
    // delete_Category.
    long cPtr = category_manager_moduleJNI.CategoryManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(stmt));
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }
  
  public String add(Category category) {
    return category_manager_moduleJNI.CategoryManager_add(swigCPtr, this, Category.getCPtr(category), category);
  }
  
  public void fixOrdering() {
    category_manager_moduleJNI.CategoryManager_fixOrdering(swigCPtr, this);
  }
  
  /**
   * Returns the native int result unchanged; this wrapper does not interpret it.
   */
  public int deleteItem(String id) {
    return category_manager_moduleJNI.CategoryManager_deleteItem(swigCPtr, this, id);
  }
  
  public void deleteAll() {
    category_manager_moduleJNI.CategoryManager_deleteAll(swigCPtr, this);
  }
  
  public String getName(String categoryID) {
    return category_manager_moduleJNI.CategoryManager_getName(swigCPtr, this, categoryID);
  }
  
  public void LOAD_DEFAULTS() {
    category_manager_moduleJNI.CategoryManager_LOAD_DEFAULTS(swigCPtr, this);
  }
  
  /**
   * Each call makes a new Java wrapper, so wrappers from separate calls are distinct Java objects
   * even when they hold the same address.
   */
  public static CategoryManager getInstance() {
    long cPtr = category_manager_moduleJNI.CategoryManager_getInstance();
    return (cPtr == 0) ? null : new CategoryManager(cPtr, false);
  }
  
}
