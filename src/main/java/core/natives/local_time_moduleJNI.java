/*
 * Declares native access to LocalTime. Constructors take nothing, three ints, two ints or another
 * LocalTime, and fromMin builds one from a single int. The other calls read parts and totals,
 * compare two times, take differences, shift by seconds, minutes or hours, and format the time as
 * a String.
 */
package core.natives;

public class local_time_moduleJNI {
  public final static native long new_LocalTime__SWIG_0();
  public final static native long new_LocalTime__SWIG_1(int jarg1, int jarg2, int jarg3);
  public final static native long new_LocalTime__SWIG_2(int jarg1, int jarg2);
  public final static native long new_LocalTime__SWIG_3(long jarg1, LocalTime jarg1_);
  public final static native int LocalTime_getHour(long jarg1, LocalTime jarg1_);
  public final static native int LocalTime_getMin(long jarg1, LocalTime jarg1_);
  public final static native int LocalTime_getSec(long jarg1, LocalTime jarg1_);
  public final static native int LocalTime_getTotalMins(long jarg1, LocalTime jarg1_);
  public final static native int LocalTime_getTotalSeconds(long jarg1, LocalTime jarg1_);
  public final static native boolean LocalTime_equals(long jarg1, LocalTime jarg1_, long jarg2, LocalTime jarg2_);
  public final static native boolean LocalTime_isAfter(long jarg1, LocalTime jarg1_, long jarg2, LocalTime jarg2_);
  public final static native boolean LocalTime_isBefore(long jarg1, LocalTime jarg1_, long jarg2, LocalTime jarg2_);
  /**
   * fromMin takes no LocalTime, only one int, and returns an address.
   */
  public final static native long LocalTime_fromMin(int jarg1);
  public final static native long LocalTime_getDifference(long jarg1, LocalTime jarg1_, long jarg2, LocalTime jarg2_);
  /**
   * The countdown difference comes in two forms, and the second adds a boolean after the two
   * times.
   */
  public final static native long LocalTime_getDifferenceForCountDown__SWIG_0(long jarg1, LocalTime jarg1_, long jarg2, LocalTime jarg2_);
  public final static native long LocalTime_getDifferenceForCountDown__SWIG_1(long jarg1, LocalTime jarg1_, long jarg2, LocalTime jarg2_, boolean jarg3);
  /**
   * Each plus or minus call takes an int amount and returns a long address.
   */
  public final static native long LocalTime_plusSeconds(long jarg1, LocalTime jarg1_, int jarg2);
  public final static native long LocalTime_plusHours(long jarg1, LocalTime jarg1_, int jarg2);
  public final static native long LocalTime_minusHours(long jarg1, LocalTime jarg1_, int jarg2);
  public final static native long LocalTime_plusMinutes(long jarg1, LocalTime jarg1_, int jarg2);
  public final static native long LocalTime_minusMinutes(long jarg1, LocalTime jarg1_, int jarg2);
  public final static native long LocalTime_minusSeconds(long jarg1, LocalTime jarg1_, int jarg2);
  /**
   * Two String conversions are declared, to_string and toString, and they take the same arguments.
   */
  public final static native String LocalTime_to_string(long jarg1, LocalTime jarg1_);
  public final static native String LocalTime_toString(long jarg1, LocalTime jarg1_);
  public final static native void delete_LocalTime(long jarg1);
}
