/*
 * Models a checkin for a habit on a date, held in native memory and reached through
 * checkin_moduleJNI, extending Item and sharing its ownership flag. Static getters expose native
 * constants: int type codes, description and message strings, a skip percent, a default target
 * count and a default target time. Instance methods read and set the checkin's fields, report
 * percentage and sweep angle, and switch between done and fake skip or not-done states. Date and
 * time getters return owned wrappers, while the default target time and createNumericalCheckin
 * return wrappers without ownership.
 */
package core.natives;

/**
*
* @brief Class for managing the model of the Checkin
*
*/

public class Checkin extends Item {
  private transient long swigCPtr;
  
  protected Checkin(long cPtr, boolean cMemoryOwn) {
    // Item gets the base-class address from the upcast, while this class keeps the Checkin address
    // for its own native calls.
    super(checkin_moduleJNI.Checkin_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Checkin obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Calls delete_Checkin only if owned, zeroes this level's address, then runs Item's delete with
   * the flag already cleared.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        checkin_moduleJNI.delete_Checkin(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * Type codes are read from native code on each call; nothing in Java fixes their values.
   */
  public static int getNOT_DONE() { return checkin_moduleJNI.Checkin_NOT_DONE_get(); }
  public static int getDONE() { return checkin_moduleJNI.Checkin_DONE_get(); }
  public static int getSKIP() { return checkin_moduleJNI.Checkin_SKIP_get(); }
  public static int getSTEP() { return checkin_moduleJNI.Checkin_STEP_get(); }
  public static String getDESC_NOT_DONE() { return checkin_moduleJNI.Checkin_DESC_NOT_DONE_get(); }
  public static String getDESC_DONE() { return checkin_moduleJNI.Checkin_DESC_DONE_get(); }
  public static String getDESC_SKIP() { return checkin_moduleJNI.Checkin_DESC_SKIP_get(); }
  public static String getDESC_DISABLED() { return checkin_moduleJNI.Checkin_DESC_DISABLED_get(); }
  public static String getDESC_STEP() { return checkin_moduleJNI.Checkin_DESC_STEP_get(); }
  public static String getMSG_NOT_DONE() { return checkin_moduleJNI.Checkin_MSG_NOT_DONE_get(); }
  public static String getMSG_DONE() { return checkin_moduleJNI.Checkin_MSG_DONE_get(); }
  public static String getMSG_SKIPPED() { return checkin_moduleJNI.Checkin_MSG_SKIPPED_get(); }
  public static double getSKIP_PERCENT() { return checkin_moduleJNI.Checkin_SKIP_PERCENT_get(); }
  public static int getDEFAULT_TARGET_COUNT() { return checkin_moduleJNI.Checkin_DEFAULT_TARGET_COUNT_get(); }
  
  public static LocalTime getDEFAULT_TARGET_COUNT_TIME() {
      long cPtr = checkin_moduleJNI.Checkin_DEFAULT_TARGET_COUNT_TIME_get();
    // Passes false, so this LocalTime wrapper does not own the returned address.
    return (cPtr == 0) ? null : new LocalTime(cPtr, false);
  }
  
  public Checkin(LocalDate date, String habitId) {
    // Passes true, so the new native checkin is owned and released by delete or finalize.
    this(checkin_moduleJNI.new_Checkin(LocalDate.getCPtr(date), date, habitId), true);
  }
  
  public void setHabitID(String id) {
    checkin_moduleJNI.Checkin_setHabitID(swigCPtr, this, id);
  }
  
  public String getHabitID() {
    return checkin_moduleJNI.Checkin_getHabitID(swigCPtr, this);
  }
  
  public void setDate(LocalDate date) {
    checkin_moduleJNI.Checkin_setDate(swigCPtr, this, LocalDate.getCPtr(date), date);
  }
  
  public LocalDate getDate() {
    // Wraps the native result as owned with no zero check, unlike the pointer getters that map 0
    // to null; each call yields a separate wrapper that releases its own object.
    return new LocalDate(checkin_moduleJNI.Checkin_getDate(swigCPtr, this), true);
  }
  
  public void setType(int type) {
    checkin_moduleJNI.Checkin_setType(swigCPtr, this, type);
  }
  
  public int getType() {
    return checkin_moduleJNI.Checkin_getType(swigCPtr, this);
  }
  
  public void setNote(String comment) {
    checkin_moduleJNI.Checkin_setNote(swigCPtr, this, comment);
  }
  
  public String getNote() {
    return checkin_moduleJNI.Checkin_getNote(swigCPtr, this);
  }
  
  public void setUnitID(String unitID) {
    checkin_moduleJNI.Checkin_setUnitID(swigCPtr, this, unitID);
  }
  
  public String getUnitID() {
    return checkin_moduleJNI.Checkin_getUnitID(swigCPtr, this);
  }
  
  public void setTargetCount(double limit) {
    checkin_moduleJNI.Checkin_setTargetCount(swigCPtr, this, limit);
  }
  
  /**
   * Counts are doubles, so fractional targets such as 2.5 reach native code as given.
   */
  public double getTargetCount() {
    return checkin_moduleJNI.Checkin_getTargetCount(swigCPtr, this);
  }
  
  public void setTargetCountTime(LocalTime setTargetCountTime) {
    checkin_moduleJNI.Checkin_setTargetCountTime(swigCPtr, this, LocalTime.getCPtr(setTargetCountTime), setTargetCountTime);
  }
  
  public LocalTime getTargetCountTime() {
    return new LocalTime(checkin_moduleJNI.Checkin_getTargetCountTime(swigCPtr, this), true);
  }
  
  public void setActualCount(double count) {
    checkin_moduleJNI.Checkin_setActualCount(swigCPtr, this, count);
  }
  
  public double getActualCount() {
    return checkin_moduleJNI.Checkin_getActualCount(swigCPtr, this);
  }
  
  public void setActualCountTime(LocalTime time) {
    checkin_moduleJNI.Checkin_setActualCountTime(swigCPtr, this, LocalTime.getCPtr(time), time);
  }
  
  public LocalTime getActualCountTime() {
    return new LocalTime(checkin_moduleJNI.Checkin_getActualCountTime(swigCPtr, this), true);
  }
  
  public boolean getIsNumerical() {
    return checkin_moduleJNI.Checkin_getIsNumerical(swigCPtr, this);
  }
  
  /**
   * Only swigCPtr is passed, so both this value and the sweep angle are computed in native code
   * from the native checkin.
   */
  public double getPercentage() {
    return checkin_moduleJNI.Checkin_getPercentage(swigCPtr, this);
  }
  
  public double getSweepAngle() {
    return checkin_moduleJNI.Checkin_getSweepAngle(swigCPtr, this);
  }
  
  /**
   * isFake takes a type code to test, while isFakeSkip and isFakeNotDone below test fixed cases
   * without an argument.
   */
  public boolean isFake(int type) {
    return checkin_moduleJNI.Checkin_isFake(swigCPtr, this, type);
  }
  
  public boolean isFakeSkip() {
    return checkin_moduleJNI.Checkin_isFakeSkip(swigCPtr, this);
  }
  
  public boolean isFakeNotDone() {
    return checkin_moduleJNI.Checkin_isFakeNotDone(swigCPtr, this);
  }
  
  /**
   * These mutators change the native object behind swigCPtr in place and return nothing.
   */
  public void setToFakeSkip() {
    checkin_moduleJNI.Checkin_setToFakeSkip(swigCPtr, this);
  }
  
  public void setToFakeNotDone() {
    checkin_moduleJNI.Checkin_setToFakeNotDone(swigCPtr, this);
  }
  
  public void setToDone() {
    checkin_moduleJNI.Checkin_setToDone(swigCPtr, this);
  }
  
  public void setFakeType(int type) {
    checkin_moduleJNI.Checkin_setFakeType(swigCPtr, this, type);
  }
  
  /**
   * Builds a checkin from a habit, a date and a done flag in native code and wraps the result with
   * ownership false, so deleting the wrapper does not call delete_Checkin.
   */
  public static Checkin createNumericalCheckin(Habit habit, LocalDate date, boolean done) {
    long cPtr = checkin_moduleJNI.Checkin_createNumericalCheckin(Habit.getCPtr(habit), habit, LocalDate.getCPtr(date), date, done);
    return (cPtr == 0) ? null : new Checkin(cPtr, false);
  }
  
  public ContentValues getValues() {
    long cPtr = checkin_moduleJNI.Checkin_getValues(swigCPtr, this);
    // Returns an owned ContentValues wrapper, released by its own delete or finalize.
    return (cPtr == 0) ? null : new ContentValues(cPtr, true);
  }
  
}
