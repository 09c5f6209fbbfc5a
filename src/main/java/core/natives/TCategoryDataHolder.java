/*
 * Holds categories built natively from a category vector snapshot and a CategoryFilter, and reads
 * them out by position. get and getRef both wrap the returned Category without ownership, so
 * freeing those objects stays with the native side. getItemID, count, isClosed and close forward
 * straight to native.
 */
package core.natives;

public class TCategoryDataHolder {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected TCategoryDataHolder(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   protected static long getCPtr(TCategoryDataHolder obj) {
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
            category_data_holderJNI.delete_TCategoryDataHolder(swigCPtr);
         }
         swigCPtr = 0;
      }
   }

  /**
   * The filter object is passed alongside its address so it stays reachable during construction.
   * The snapshot goes only as an address, and a null snapshot or filter becomes 0.
   */
  public TCategoryDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Category_p_t snapshot, CategoryFilter filter) { this(category_data_holderJNI.new_TCategoryDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Category_p_t.getCPtr(snapshot), CategoryFilter.getCPtr(filter), filter), true); }

  public void close() { category_data_holderJNI.TCategoryDataHolder_close(swigCPtr, this); }

  public Category get(int location) {
    long cPtr = category_data_holderJNI.TCategoryDataHolder_get(swigCPtr, this, location);
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }

  public Category getRef(int location) {
    long cPtr = category_data_holderJNI.TCategoryDataHolder_getRef(swigCPtr, this, location);
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }

  public String getItemID(int location) { return category_data_holderJNI.TCategoryDataHolder_getItemID(swigCPtr, this, location); }

  public int count() { return category_data_holderJNI.TCategoryDataHolder_count(swigCPtr, this); }

  public boolean isClosed() { return category_data_holderJNI.TCategoryDataHolder_isClosed(swigCPtr, this); }

}
