/*
 * Wraps a native query-filter object behind a long handle and exposes its builder calls to Java.
 * Each builder method passes this object's handle to item_filter_moduleJNI and wraps the returned
 * handle in a new ItemsFilter. If the native call returns zero, the method returns null instead,
 * so a chained call must check for null before continuing. getQuery, getName and toString read
 * text back from the same native object. The swigCMemOwn flag decides whether delete() or
 * finalization frees that object.
 */
package core.natives;

public class ItemsFilter {
  /**
   * When true, delete() frees the native object. The flag is cleared before freeing, so the free
   * happens at most once.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native handle passed unchanged into every native call. Zero means the wrapper has been
   * released, or was built around a null native result.
   */
  private transient long swigCPtr;

  /**
   * Wraps an existing handle without creating anything new. cMemoryOwn decides whether delete()
   * will later free it.
   */
  protected ItemsFilter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ItemsFilter obj) {
    // A null filter maps to a zero handle, which is what native calls receive in its place.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and safe to repeat: the first call frees an owned object and zeroes the handle,
   * and a second call sees zero and returns. A non-owning wrapper only forgets its handle. Methods
   * called afterwards pass a zero handle to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        item_filter_moduleJNI.delete_ItemsFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Read from native code on every call. The value is meant to be passed as the order argument of
   * ORDER_BY.
   */
  public static int getORDER_ASC() {
    return item_filter_moduleJNI.ItemsFilter_ORDER_ASC_get();
  }

  public static int getORDER_DESC() {
    return item_filter_moduleJNI.ItemsFilter_ORDER_DESC_get();
  }

  public ItemsFilter(String name) {
    // The new native filter is owned by this wrapper, so delete() or finalization frees it.
    this(item_filter_moduleJNI.new_ItemsFilter(name), true);
  }

  public ItemsFilter WHERE() {
    // The result is a different Java object from this one, wrapping whatever handle native code
    // returned.
    long cPtr = item_filter_moduleJNI.ItemsFilter_WHERE(swigCPtr, this);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter COLUMN(String columnName) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_COLUMN(swigCPtr, this, columnName);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter AND() {
    long cPtr = item_filter_moduleJNI.ItemsFilter_AND(swigCPtr, this);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter EQUALS(String value) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_EQUALS(swigCPtr, this, value);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter NOT_EQUALS(String value) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_NOT_EQUALS(swigCPtr, this, value);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, false);
  }

  public ItemsFilter IS_NULL() {
    long cPtr = item_filter_moduleJNI.ItemsFilter_IS_NULL(swigCPtr, this);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter IS_NOT_NULL() {
    long cPtr = item_filter_moduleJNI.ItemsFilter_IS_NOT_NULL(swigCPtr, this);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter OR() {
    long cPtr = item_filter_moduleJNI.ItemsFilter_OR(swigCPtr, this);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public String getQuery() {
    // The query text comes entirely from native code. Java keeps no copy, so every call crosses
    // JNI again.
    return item_filter_moduleJNI.ItemsFilter_getQuery(swigCPtr, this);
  }

  public ItemsFilter ORDER_BY(String columnName, int order) {
    // order is a plain int passed straight through. getORDER_ASC and getORDER_DESC supply the
    // values this class offers for it.
    long cPtr = item_filter_moduleJNI.ItemsFilter_ORDER_BY(swigCPtr, this, columnName, order);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter LIMIT(int value) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_LIMIT(swigCPtr, this, value);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter LESS_THAN_OR_EQUALS(String value) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_LESS_THAN_OR_EQUALS(swigCPtr, this, value);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter GREATER_THAN_OR_EQUALS(String value) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_GREATER_THAN_OR_EQUALS(swigCPtr, this, value);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter GREATER_THAN(String value) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_GREATER_THAN(swigCPtr, this, value);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter LIKE(String value) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_LIKE(swigCPtr, this, value);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter NOT_LIKE(String value) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_NOT_LIKE(swigCPtr, this, value);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter LEFT_JOIN(String fromTable) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_LEFT_JOIN(swigCPtr, this, fromTable);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter GROUP_BY(String fromTable) {
    long cPtr = item_filter_moduleJNI.ItemsFilter_GROUP_BY(swigCPtr, this, fromTable);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter ON() {
    long cPtr = item_filter_moduleJNI.ItemsFilter_ON(swigCPtr, this);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public ItemsFilter RAW_SQL(String sql) {
    // The sql string goes to native code as given. Nothing on the Java side checks or escapes it.
    long cPtr = item_filter_moduleJNI.ItemsFilter_RAW_SQL(swigCPtr, this, sql);
    return (cPtr == 0) ? null : new ItemsFilter(cPtr, true);
  }

  public void setName(String name) {
    // The name lives only in the native object. No Java field mirrors it, so getName reads it back
    // from there.
    item_filter_moduleJNI.ItemsFilter_setName(swigCPtr, this, name);
  }

  public String getName() {
    return item_filter_moduleJNI.ItemsFilter_getName(swigCPtr, this);
  }

  public String toString() {
    // Overrides Object.toString with native text, so printing or string concatenation also crosses
    // into native code.
    return item_filter_moduleJNI.ItemsFilter_toString(swigCPtr, this);
  }

}
