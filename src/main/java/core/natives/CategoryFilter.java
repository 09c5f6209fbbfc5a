/*
 * Wraps a native filter for selecting categories, extending ItemsFilter and sharing its ownership
 * flag; static factories return filters for the default category or for all categories in a given
 * direction.
 */
package core.natives;

/**
*
* @brief Class for constructing sqlite query for retrieving Category
*
*/
public class CategoryFilter extends ItemsFilter {
  private transient long swigCPtr;
  
  protected CategoryFilter(long cPtr, boolean cMemoryOwn) {
    super(category_filter_moduleJNI.CategoryFilter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CategoryFilter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        category_filter_moduleJNI.delete_CategoryFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public CategoryFilter() {
    this(category_filter_moduleJNI.new_CategoryFilter(), true);
  }
  
  public static CategoryFilter getDefaultCategory() {
    long cPtr = category_filter_moduleJNI.CategoryFilter_getDefaultCategory();
    // This factory's result is owned by its wrapper, while getAll's result below is not, so
    // deleting a getAll filter never calls delete_CategoryFilter.
    return (cPtr == 0) ? null : new CategoryFilter(cPtr, true);
  }
  
  public static CategoryFilter getAll(int direction) {
    long cPtr = category_filter_moduleJNI.CategoryFilter_getAll(direction);
    return (cPtr == 0) ? null : new CategoryFilter(cPtr, false);
  }
  
}
