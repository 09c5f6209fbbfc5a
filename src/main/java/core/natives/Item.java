/*
 * Base wrapper for native items: it holds the address and ownership flag that subclasses such as
 * Habit pass up, and forwards ID, value and equality calls to item_moduleJNI.
 */
package core.natives;

public class Item {
  /**
   * Shared with subclasses: Habit's delete clears it before freeing, so the delete here does not
   * free the same object again.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Item(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Item obj) {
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
        item_moduleJNI.delete_Item(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String getINVALID_ID() {
    return item_moduleJNI.Item_INVALID_ID_get();
  }

  public void setID(String ID) {
    item_moduleJNI.Item_setID(swigCPtr, this, ID);
  }

  public String getID() {
    return item_moduleJNI.Item_getID(swigCPtr, this);
  }

  public ContentValues getValues() {
    long cPtr = item_moduleJNI.Item_getValues(swigCPtr, this);
    // A zero native result gives null; any other result is owned by the returned wrapper.
    return (cPtr == 0) ? null : new ContentValues(cPtr, true);
  }

  public boolean equals(Item item) {
    return item_moduleJNI.Item_equals(swigCPtr, this, getCPtr(item), item);
  }

}
