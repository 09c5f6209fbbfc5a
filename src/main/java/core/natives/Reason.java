/*
 * Wraps a native reason record, built on Item, that holds a habit ID and a message. The
 * constructor upcasts the pointer for the Item part and keeps the original pointer in swigCPtr for
 * Reason calls. getValues hands back a ContentValues that the caller owns, or null when native
 * code returns no object.
 */
package core.natives;

public class Reason extends Item {
  private transient long swigCPtr;

  protected Reason(long cPtr, boolean cMemoryOwn) {
    super(reason_moduleJNI.Reason_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Reason obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the Reason-level native object, then runs Item's delete; swigCMemOwn, inherited from
   * Item, is already false by then.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        reason_moduleJNI.delete_Reason(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Reason(String habitID, String reason) {
    this(reason_moduleJNI.new_Reason(habitID, reason), true);
  }

  public void setHabitID(String habitID) {
    reason_moduleJNI.Reason_setHabitID(swigCPtr, this, habitID);
  }

  public String getHabitID() {
    return reason_moduleJNI.Reason_getHabitID(swigCPtr, this);
  }

  public void setMsg(String msg) {
    reason_moduleJNI.Reason_setMsg(swigCPtr, this, msg);
  }

  public String getMsg() {
    return reason_moduleJNI.Reason_getMsg(swigCPtr, this);
  }

  /**
   * A zero pointer yields null; otherwise the returned ContentValues owns its native object.
   */
  public ContentValues getValues() {
    long cPtr = reason_moduleJNI.Reason_getValues(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentValues(cPtr, true);
  }

}
