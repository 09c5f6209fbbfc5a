/*
 * Native UnitFilter entry points: a static default-units filter, construction, freeing and upcast
 * to the base type's address.
 */
package core.natives;

public class unit_filter_moduleJNI {
  public final static native long UnitFilter_getDefaultUnits();
  public final static native long new_UnitFilter();
  public final static native void delete_UnitFilter(long jarg1);
  public final static native long UnitFilter_SWIGUpcast(long jarg1);
}
