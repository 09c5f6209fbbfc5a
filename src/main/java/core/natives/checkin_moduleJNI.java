/*
 * Declares static native accessors for a native Checkin. There are get and set pairs for habit id,
 * date, actual and target counts, type, target and actual count times, unit id and note. Instance
 * calls take the Checkin address plus its proxy. Dates and times cross as a native address
 * followed by a LocalDate or LocalTime proxy. SKIP, NOT_DONE, STEP, DONE and the message and
 * description strings have getters only, so Java cannot change them.
 */
package core.natives;

public class checkin_moduleJNI {


  public final static native String Checkin_getHabitID(long jarg1, Checkin jarg1_);

  public final static native void Checkin_setHabitID(long jarg1, Checkin jarg1_, String jarg2);

  /**
   * The constructor takes a date address, its proxy and a habit id string, and returns the new
   * Checkin's address.
   */
  public final static native long new_Checkin(long jarg1, LocalDate jarg1_, String jarg2);

  public final static native long Checkin_getDate(long jarg1, Checkin jarg1_);

  public final static native void Checkin_setDate(long jarg1, Checkin jarg1_, long jarg2, LocalDate jarg2_);

  public final static native double Checkin_getActualCount(long jarg1, Checkin jarg1_);

  public final static native double Checkin_getTargetCount(long jarg1, Checkin jarg1_);

  public final static native int Checkin_getType(long jarg1, Checkin jarg1_);

  public final static native void Checkin_setActualCount(long jarg1, Checkin jarg1_, double jarg2);

  public final static native void Checkin_setTargetCount(long jarg1, Checkin jarg1_, double jarg2);

  public final static native void Checkin_setType(long jarg1, Checkin jarg1_, int jarg2);

  /**
   * The time getters return native addresses as longs, not LocalTime proxies, while the setters
   * take an address plus a proxy.
   */
  public final static native long Checkin_getTargetCountTime(long jarg1, Checkin jarg1_);

  public final static native long Checkin_getActualCountTime(long jarg1, Checkin jarg1_);

  public final static native void Checkin_setTargetCountTime(long jarg1, Checkin jarg1_, long jarg2, LocalTime jarg2_);

  public final static native void Checkin_setActualCountTime(long jarg1, Checkin jarg1_, long jarg2, LocalTime jarg2_);

  public final static native String Checkin_getUnitID(long jarg1, Checkin jarg1_);

  public final static native void Checkin_setUnitID(long jarg1, Checkin jarg1_, String jarg2);

  public final static native String Checkin_getNote(long jarg1, Checkin jarg1_);

  public final static native void Checkin_setNote(long jarg1, Checkin jarg1_, String jarg2);

  /**
   * Percentage and sweep angle are read-only from Java; no setter exists for either.
   */
  public final static native double Checkin_getPercentage(long jarg1, Checkin jarg1_);

  public final static native double Checkin_getSweepAngle(long jarg1, Checkin jarg1_);

 public final static native void Checkin_setToDone(long jarg1, Checkin jarg1_);

  /**
   * SKIP_PERCENT is the only double among the class-wide getters; DEFAULT_TARGET_COUNT_TIME
   * returns a long and the rest return ints.
   */
  public final static native double Checkin_SKIP_PERCENT_get();

  public final static native int Checkin_SKIP_get();

  public final static native int Checkin_NOT_DONE_get();

  public final static native int Checkin_STEP_get();

  public final static native int Checkin_DEFAULT_TARGET_COUNT_get();

  public final static native long Checkin_DEFAULT_TARGET_COUNT_TIME_get();

 public final static native boolean Checkin_getIsNumerical(long jarg1, Checkin jarg1_);

  /**
   * isFake takes an int to test, while isFakeNotDone and isFakeSkip take no extra argument;
   * setFakeType likewise takes an int.
   */
  public final static native boolean Checkin_isFake(long jarg1, Checkin jarg1_, int jarg2);

  public final static native boolean Checkin_isFakeNotDone(long jarg1, Checkin jarg1_);

 public final static native boolean Checkin_isFakeSkip(long jarg1, Checkin jarg1_);

 public final static native void Checkin_setToFakeNotDone(long jarg1, Checkin jarg1_);

 public final static native void Checkin_setToFakeSkip(long jarg1, Checkin jarg1_);

  public final static native void Checkin_setFakeType(long jarg1, Checkin jarg1_, int jarg2);

  public final static native String Checkin_MSG_NOT_DONE_get();

  public final static native String Checkin_MSG_DONE_get();

 public final static native String Checkin_MSG_SKIPPED_get();

 public final static native String Checkin_DESC_NOT_DONE_get();

  public final static native String Checkin_DESC_SKIP_get();

  public final static native String Checkin_DESC_DISABLED_get();

  public final static native String Checkin_DESC_DONE_get();

  public final static native String Checkin_DESC_STEP_get();

  public final static native long Checkin_getValues(long jarg1, Checkin jarg1_);

  public final static native void delete_Checkin(long jarg1);

  public final static native long Checkin_SWIGUpcast(long jarg1);

  /**
   * A static factory that needs a Habit address and proxy, a date address and proxy, and a
   * boolean, but no existing Checkin.
   */
  public final static native long Checkin_createNumericalCheckin(long jarg1, Habit jarg1_, long jarg2, LocalDate jarg2_, boolean jarg3);

  /**
   * DONE is read the same way as SKIP, NOT_DONE and STEP.
   */
  public final static native int Checkin_DONE_get();
}
