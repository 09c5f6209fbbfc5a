/*
 * Native list of strings reached through a long handle, with all storage and work in
 * content_values_moduleJNI. Strings go in and out as Java String values; there is no Java-side
 * array. Lists made by the public constructors own their native storage until delete() or
 * finalization releases it.
 */
package core.natives;

public class ListString {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ListString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ListString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the handle zeroed after it. A second
   * call therefore finds zero and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        content_values_moduleJNI.delete_ListString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ListString() {
    this(content_values_moduleJNI.new_ListString__SWIG_0(), true);
  }

  public ListString(long n) {
    // n is a long forwarded unchanged to a separate native constructor from the no-argument form.
    this(content_values_moduleJNI.new_ListString__SWIG_1(n), true);
  }

  public long size() {
    return content_values_moduleJNI.ListString_size(swigCPtr, this);
  }

  public long capacity() {
    return content_values_moduleJNI.ListString_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    content_values_moduleJNI.ListString_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return content_values_moduleJNI.ListString_isEmpty(swigCPtr, this);
  }

  public void clear() {
    content_values_moduleJNI.ListString_clear(swigCPtr, this);
  }

  public void add(String x) {
    content_values_moduleJNI.ListString_add(swigCPtr, this, x);
  }

  public String get(int i) {
    // Takes an int index although size() is a long. No range check happens in Java.
    return content_values_moduleJNI.ListString_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    content_values_moduleJNI.ListString_set(swigCPtr, this, i, val);
  }

}
