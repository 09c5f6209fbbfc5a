/*
 * Declares native access to an Item: an INVALID_ID String constant, equality with another Item, an
 * ID getter and setter, getValues returning an address, and deletion.
 */
package core.natives;

public class item_moduleJNI {
  public final static native String Item_INVALID_ID_get();
  public final static native boolean Item_equals(long jarg1, Item jarg1_, long jarg2, Item jarg2_);
  public final static native String Item_getID(long jarg1, Item jarg1_);
  public final static native void Item_setID(long jarg1, Item jarg1_, String jarg2);
  public final static native long Item_getValues(long jarg1, Item jarg1_);
  public final static native void delete_Item(long jarg1);
}
