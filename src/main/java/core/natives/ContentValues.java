/*
 * Java view of a native key-value store with typed put and get methods, string summaries of keys
 * and values, and equality against another store. It has no parent wrapper, so it holds both the
 * native address and the ownership flag itself. Objects made with the public constructor own their
 * store. Objects made by other wrappers through the protected constructor own it only when the
 * caller says so, as CheckinManager.getCountForTypes does.
 */
package core.natives;

public class ContentValues {
  /**
   * True when this wrapper must free the native store; only delete changes it.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ContentValues(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ContentValues obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Garbage collection frees an owned store if delete was never called.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared first so the free happens at most once.
        swigCMemOwn = false;
        content_values_moduleJNI.delete_ContentValues(swigCPtr);
      }
      // After this, further calls pass address zero to native code.
      swigCPtr = 0;
    }
  }

  public ContentValues() {
    this(content_values_moduleJNI.new_ContentValues(), true);
  }

  public void putInt(String key, int value) {
    content_values_moduleJNI.ContentValues_putInt(swigCPtr, this, key, value);
  }

  /**
   * The default is passed to native code with the key; what comes back for a missing key is
   * decided there.
   */
  public int getInt(String key, int defaultValue) {
    return content_values_moduleJNI.ContentValues_getInt(swigCPtr, this, key, defaultValue);
  }

  /**
   * Both the value argument here and getLong's result are int, so values outside int range cannot
   * pass through this pair.
   */
  public void putLong(String key, int value) {
    content_values_moduleJNI.ContentValues_putLong(swigCPtr, this, key, value);
  }

  public int getLong(String key, int defaultValue) {
    return content_values_moduleJNI.ContentValues_getLong(swigCPtr, this, key, defaultValue);
  }

  public void putBool(String key, boolean value) {
    content_values_moduleJNI.ContentValues_putBool(swigCPtr, this, key, value);
  }

  public boolean getBool(String key, boolean defaultValue) {
    return content_values_moduleJNI.ContentValues_getBool(swigCPtr, this, key, defaultValue);
  }

  public void putFloat(String key, float value) {
    content_values_moduleJNI.ContentValues_putFloat(swigCPtr, this, key, value);
  }

  public float getFloat(String key, float defaultValue) {
    return content_values_moduleJNI.ContentValues_getFloat(swigCPtr, this, key, defaultValue);
  }

  public void putDouble(String key, double value) {
    content_values_moduleJNI.ContentValues_putDouble(swigCPtr, this, key, value);
  }

  public double getDouble(String key, double defaultValue) {
    return content_values_moduleJNI.ContentValues_getDouble(swigCPtr, this, key, defaultValue);
  }

  public void putString(String key, String value) {
    content_values_moduleJNI.ContentValues_putString(swigCPtr, this, key, value);
  }

  /**
   * Lower-case getstring is the string getter paired with putString.
   */
  public String getstring(String key, String defaultValue) {
    return content_values_moduleJNI.ContentValues_getstring(swigCPtr, this, key, defaultValue);
  }

  public String toString(String key) {
    return content_values_moduleJNI.ContentValues_toString__SWIG_0(swigCPtr, this, key);
  }

  public String getType(String key) {
    return content_values_moduleJNI.ContentValues_getType(swigCPtr, this, key);
  }

  public int getCount() {
    return content_values_moduleJNI.ContentValues_getCount(swigCPtr, this);
  }

  public ListString getKeys() {
    // The key list is wrapped as owned, so the returned ListString frees it.
    return new ListString(content_values_moduleJNI.ContentValues_getKeys__SWIG_0(swigCPtr, this), true);
  }

  public String getKeysStr() {
    return content_values_moduleJNI.ContentValues_getKeysStr(swigCPtr, this);
  }

  public String getValuesStr() {
    return content_values_moduleJNI.ContentValues_getValuesStr__SWIG_0(swigCPtr, this);
  }

  /**
   * An overload taking ContentValues, not an override of Object.equals, so code calling
   * equals(Object) gets identity comparison; a null argument sends address zero.
   */
  public boolean equals(ContentValues rhs) {
    return content_values_moduleJNI.ContentValues_equals(swigCPtr, this, ContentValues.getCPtr(rhs), rhs);
  }

}
