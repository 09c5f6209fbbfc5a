/*
 * Represents a category model held in native memory, extending Item so both wrappers share one
 * ownership flag while each keeps its own address. Static accessors read and write native shared
 * values such as the default color, the default category and an all-id string. Instance getters
 * and setters forward name, color, order number and default flag to the native object, and
 * getValues returns an owned ContentValues wrapper.
 */
package core.natives;

/**
*
* @brief Class for holding the model of Category. 
* Rather used than calling the C++ Category directly
*
*/
public class Category extends Item {
  private transient long swigCPtr;
  
  protected Category(long cPtr, boolean cMemoryOwn) {
    // Item receives the address converted to its base type, which can differ from cPtr, so this
    // class keeps its own copy for Category calls.
    super(category_moduleJNI.Category_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Category obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Calls delete_Category only if owned and zeroes this level's address, then runs Item's delete
   * with swigCMemOwn already false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        category_moduleJNI.delete_Category(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public static void setDEFAULT_COLOR(String value) {
    category_moduleJNI.Category_DEFAULT_COLOR_set(value);
  }
  
  public static String getDEFAULT_COLOR() {
    return category_moduleJNI.Category_DEFAULT_COLOR_get();
  }
  
  public static void setDEFAULT_CATEGORY(Category value) {
    category_moduleJNI.Category_DEFAULT_CATEGORY_set(Category.getCPtr(value), value);
  }
  
  public static Category getDEFAULT_CATEGORY() {
    long cPtr = category_moduleJNI.Category_DEFAULT_CATEGORY_get();
    // The returned default category is created with ownership false, so its delete never calls
    // delete_Category.
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }
  
  public static void setALL_ID(String value) {
    category_moduleJNI.Category_ALL_ID_set(value);
  }
  
  public static String getALL_ID() {
    return category_moduleJNI.Category_ALL_ID_get();
  }
  
  public Category(String name) {
    this(category_moduleJNI.new_Category(name), true);
  }
  
  public void setName(String newName) {
    category_moduleJNI.Category_setName(swigCPtr, this, newName);
  }
  
  public String getName() {
    return category_moduleJNI.Category_getName(swigCPtr, this);
  }
  
  public void setColor(String newColor) {
    category_moduleJNI.Category_setColor(swigCPtr, this, newColor);
  }
  
  public String getColor() {
    return category_moduleJNI.Category_getColor(swigCPtr, this);
  }
  
  public void setOrderNum(int orderNum) {
    category_moduleJNI.Category_setOrderNum(swigCPtr, this, orderNum);
  }
  
  public int getOrderNum() {
    return category_moduleJNI.Category_getOrderNum(swigCPtr, this);
  }
  
  public boolean getIsDefault() {
    return category_moduleJNI.Category_getIsDefault(swigCPtr, this);
  }
  
  public void setIsDefault(boolean isDefault) {
    category_moduleJNI.Category_setIsDefault(swigCPtr, this, isDefault);
  }
  
  public ContentValues getValues() {
    long cPtr = category_moduleJNI.Category_getValues(swigCPtr, this);
    // Unlike the default category, this ContentValues wrapper is created as owner, so deleting or
    // finalizing it releases its native object.
    return (cPtr == 0) ? null : new ContentValues(cPtr, true);
  }
  
  public static void INIT_CATEGORIES() {
    category_moduleJNI.Category_INIT_CATEGORIES();
  }
  
}
