/*
 * Native entry points of Unit, a measure such as times, litres, metres or hours and minutes, with
 * a name, a minimum increment and a default flag.
 */
package core.natives;

public class unit_moduleJNI {
  /**
   * The four predefined units are static values that are read and written as addresses.
   * DEF_MIN_INCREMENT has only a getter, so Java can read it but not change it.
   */
  public final static native void Unit_TIMES_set(long jarg1, Unit jarg1_);
  public final static native long Unit_TIMES_get();
  public final static native void Unit_LITRES_set(long jarg1, Unit jarg1_);
  public final static native long Unit_LITRES_get();
  public final static native void Unit_METRES_set(long jarg1, Unit jarg1_);
  public final static native long Unit_METRES_get();
  public final static native void Unit_HOURS_MIN_set(long jarg1, Unit jarg1_);
  public final static native long Unit_HOURS_MIN_get();
  public final static native double Unit_DEF_MIN_INCREMENT_get();
  public final static native long new_Unit(String jarg1);
  public final static native void Unit_setName(long jarg1, Unit jarg1_, String jarg2);
  public final static native String Unit_getName(long jarg1, Unit jarg1_);
  public final static native void Unit_setMinIncrement(long jarg1, Unit jarg1_, double jarg2);
  public final static native double Unit_getMinIncrement(long jarg1, Unit jarg1_);
  public final static native void Unit_setIsDefault(long jarg1, Unit jarg1_, boolean jarg2);
  public final static native boolean Unit_getIsDefault(long jarg1, Unit jarg1_);
  /**
   * INIT_UNITS takes no object, so it can only act on native state shared by all units.
   */
  public final static native void Unit_INIT_UNITS();
  public final static native long Unit_getValues(long jarg1, Unit jarg1_);
  public final static native void delete_Unit(long jarg1);
  public final static native long Unit_SWIGUpcast(long jarg1);
}
