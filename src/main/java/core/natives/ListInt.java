/*
 * Java view of a native list of ints held through a long handle. Every method forwards to
 * reminder_moduleJNI with that handle, so the elements exist only in native memory. The public
 * constructors create a new list that this wrapper owns.
 */
package core.natives;

public class ListInt {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ListInt(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ListInt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clearing the ownership flag and zeroing the handle make later calls, including the one from
   * finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        reminder_moduleJNI.delete_ListInt(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ListInt() {
    this(reminder_moduleJNI.new_ListInt__SWIG_0(), true);
  }

  public ListInt(long n) {
    this(reminder_moduleJNI.new_ListInt__SWIG_1(n), true);
  }

  public long size() {
    return reminder_moduleJNI.ListInt_size(swigCPtr, this);
  }

  public long capacity() {
    return reminder_moduleJNI.ListInt_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    reminder_moduleJNI.ListInt_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return reminder_moduleJNI.ListInt_isEmpty(swigCPtr, this);
  }

  public void clear() {
    reminder_moduleJNI.ListInt_clear(swigCPtr, this);
  }

  public void add(int x) {
    reminder_moduleJNI.ListInt_add(swigCPtr, this, x);
  }

  public int get(int i) {
    // The index is an int while size() returns a long. Java does no bounds check before the native
    // call.
    return reminder_moduleJNI.ListInt_get(swigCPtr, this, i);
  }

  public void set(int i, int val) {
    reminder_moduleJNI.ListInt_set(swigCPtr, this, i, val);
  }

}
