/*
 * Holds a native list of categories together with a CategoryFilter and gives indexed access,
 * reordering, counting and closing through category_data_holderJNI. It extends TCategoryDataHolder
 * and shares its ownership flag; delete releases this level if owned, then delegates to the
 * parent.
 */
package core.natives;

/**
*
* @brief Class for managing the list of categories
*
*/
public class CategoryDataHolder extends TCategoryDataHolder {
  private transient long swigCPtr;
  
  protected CategoryDataHolder(long cPtr, boolean cMemoryOwn) {
    super(category_data_holderJNI.CategoryDataHolder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CategoryDataHolder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        category_data_holderJNI.delete_CategoryDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public CategoryDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Category_p_t itemList, CategoryFilter filter) {
    this(category_data_holderJNI.new_CategoryDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Category_p_t.getCPtr(itemList), CategoryFilter.getCPtr(filter), filter), true);
  }
  
  /**
   * Returns an owning Category, so the caller's wrapper releases that native object; getRef below
   * instead returns a wrapper created without ownership.
   */
  public Category get(int index) {
    long cPtr = category_data_holderJNI.CategoryDataHolder_get(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Category(cPtr, true);
  }
  
  public Category getRef(int index) {
    long cPtr = category_data_holderJNI.CategoryDataHolder_getRef(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }
  
  /**
   * Both positions go straight to native code; no range check is done in Java.
   */
  public void move(int fromPosition, int toPosition) {
    category_data_holderJNI.CategoryDataHolder_move(swigCPtr, this, fromPosition, toPosition);
  }
  
  public void swap(int pos1, int pos2) {
    category_data_holderJNI.CategoryDataHolder_swap(swigCPtr, this, pos1, pos2);
  }
  
  public int count() {
    return category_data_holderJNI.CategoryDataHolder_count(swigCPtr, this);
  }
  
  public void close() {
    category_data_holderJNI.CategoryDataHolder_close(swigCPtr, this);
  }
  
}
