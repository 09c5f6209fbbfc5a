/*
 * Declares static native calls for two native containers: ContentValues, a string-keyed store with
 * typed put and get calls, and ListString, a list of strings. Values go in through put calls and
 * come back through get calls that take the key and a trailing value of the result type. Counts,
 * key listings and per-key type names are also read natively. Each object is made by a new_ call
 * and freed by its delete_ call.
 */
package core.natives;

public class content_values_moduleJNI {


  public final static native long new_ContentValues();

  /**
   * getValuesStr and toString both return the contents as a String; toString also takes a String
   * argument.
   */
  public final static native String ContentValues_getValuesStr__SWIG_0(long jarg1, ContentValues jarg1_);

 public final static native void ContentValues_putInt(long jarg1, ContentValues jarg1_, String jarg2, int jarg3);

 public final static native void ContentValues_putLong(long jarg1, ContentValues jarg1_, String jarg2, int jarg3);

 public final static native void ContentValues_putBool(long jarg1, ContentValues jarg1_, String jarg2, boolean jarg3);

 public final static native void ContentValues_putString(long jarg1, ContentValues jarg1_, String jarg2, String jarg3);

 public final static native void ContentValues_putFloat(long jarg1, ContentValues jarg1_, String jarg2, float jarg3);

 public final static native void ContentValues_putDouble(long jarg1, ContentValues jarg1_, String jarg2, double jarg3);

 public final static native int ContentValues_getLong(long jarg1, ContentValues jarg1_, String jarg2, int jarg3);

 public final static native double ContentValues_getDouble(long jarg1, ContentValues jarg1_, String jarg2, double jarg3);

 public final static native float ContentValues_getFloat(long jarg1, ContentValues jarg1_, String jarg2, float jarg3);

 public final static native boolean ContentValues_getBool(long jarg1, ContentValues jarg1_, String jarg2, boolean jarg3);

  public final static native String ContentValues_getstring(long jarg1, ContentValues jarg1_, String jarg2, String jarg3);

  public final static native String ContentValues_toString__SWIG_0(long jarg1, ContentValues jarg1_, String jarg2);

  public final static native int ContentValues_getCount(long jarg1, ContentValues jarg1_);

 public final static native String ContentValues_getKeysStr(long jarg1, ContentValues jarg1_);

  public final static native String ContentValues_getType(long jarg1, ContentValues jarg1_, String jarg2);

  public final static native int ContentValues_getInt(long jarg1, ContentValues jarg1_, String jarg2, int jarg3);

  /**
   * Compares two native ContentValues, each passed as an address plus its proxy.
   */
  public final static native boolean ContentValues_equals(long jarg1, ContentValues jarg1_, long jarg2, ContentValues jarg2_);

  /**
   * getKeys returns a native address, while getKeysStr returns the keys as one String.
   */
  public final static native long ContentValues_getKeys__SWIG_0(long jarg1, ContentValues jarg1_);

  public final static native void delete_ContentValues(long jarg1);

 public final static native void ListString_clear(long jarg1, ListString jarg1_);

  /**
   * reserve and capacity use long sizes, while get and set address entries by int index.
   */
  public final static native void ListString_reserve(long jarg1, ListString jarg1_, long jarg2);

  public final static native void ListString_add(long jarg1, ListString jarg1_, String jarg2);

  public final static native long ListString_capacity(long jarg1, ListString jarg1_);

  public final static native long new_ListString__SWIG_0();

  /**
   * The second constructor takes a long, the first takes none.
   */
  public final static native long new_ListString__SWIG_1(long jarg1);

  public final static native long ListString_size(long jarg1, ListString jarg1_);

  public final static native boolean ListString_isEmpty(long jarg1, ListString jarg1_);

  public final static native String ListString_get(long jarg1, ListString jarg1_, int jarg2);

  public final static native void ListString_set(long jarg1, ListString jarg1_, int jarg2, String jarg3);

  public final static native void delete_ListString(long jarg1);
}
