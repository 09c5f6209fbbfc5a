/*
 * Declares static native entry points that read and write a native Category object and its
 * class-level values. Instance calls pass the object's native address as a long together with its
 * Category proxy. new_Category returns a fresh address and delete_Category frees one. The default
 * category, the default color and ALL_ID are reached only through paired get and set calls.
 */
package core.natives;

public class category_moduleJNI {


  public final static native void Category_INIT_CATEGORIES();

  public final static native long Category_DEFAULT_CATEGORY_get();
 /**
  * The setter takes both the address and the proxy, so the Java proxy stays reachable as a local
  * reference until the native call returns.
  */
 public final static native void Category_DEFAULT_CATEGORY_set(long jarg1, Category jarg1_);


  public final static native String Category_DEFAULT_COLOR_get();

  public final static native void Category_DEFAULT_COLOR_set(String jarg1);


 public final static native void Category_ALL_ID_set(String jarg1);

  public final static native String Category_ALL_ID_get();

 public final static native String Category_getColor(long jarg1, Category jarg1_);

 public final static native void Category_setColor(long jarg1, Category jarg1_, String jarg2);

 public final static native String Category_getName(long jarg1, Category jarg1_);

 public final static native boolean Category_getIsDefault(long jarg1, Category jarg1_);

 public final static native int Category_getOrderNum(long jarg1, Category jarg1_);

  public final static native void Category_setName(long jarg1, Category jarg1_, String jarg2);

  public final static native void Category_setIsDefault(long jarg1, Category jarg1_, boolean jarg2);

 public final static native void Category_setOrderNum(long jarg1, Category jarg1_, int jarg2);

 public final static native long new_Category(String jarg1);

  public final static native long Category_getValues(long jarg1, Category jarg1_);

  public final static native long Category_SWIGUpcast(long jarg1);

  public final static native void delete_Category(long jarg1);
}
