/*
 * Native UnitHelper entry points: a static IS_DEFAULT check on a string, onUnitDeleted taking an
 * address and a string, construction and freeing.
 */
package core.natives;

public class unit_helper_moduleJNI {
  public final static native boolean UnitHelper_IS_DEFAULT(String jarg1);
  public final static native void UnitHelper_onUnitDeleted(long jarg1, String jarg2);
  public final static native long new_UnitHelper();
  public final static native void delete_UnitHelper(long jarg1);
}
