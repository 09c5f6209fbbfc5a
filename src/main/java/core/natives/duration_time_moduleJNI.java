/*
 * Exposes a native DurationTime object through static native methods that take or return its
 * address as a long. Constructors take no argument, two ints or one int. The other calls pair the
 * address with its Java DurationTime, and Calculate takes one more int.
 */
package core.natives;

public class duration_time_moduleJNI {
  public final static native long new_DurationTime__SWIG_0();
  public final static native long new_DurationTime__SWIG_1(int jarg1, int jarg2);
  public final static native long new_DurationTime__SWIG_2(int jarg1);
  public final static native void DurationTime_Calculate(long jarg1, DurationTime jarg1_, int jarg2);
  public final static native int DurationTime_getHours(long jarg1, DurationTime jarg1_);
  public final static native int DurationTime_getMinutes(long jarg1, DurationTime jarg1_);
  public final static native int DurationTime_getSeconds(long jarg1, DurationTime jarg1_);
  public final static native boolean DurationTime_isZero(long jarg1, DurationTime jarg1_);
  public final static native void delete_DurationTime(long jarg1);
}
