/*
 * Gives access to the native reason manager through getInstance, which wraps the shared native
 * instance without ownership, so delete on that wrapper never frees the native manager.
 * deleteAllForHabit returns the int produced by native code, and getFromQuery turns a native
 * SQLite statement into a Reason.
 */
package core.natives;

public class ReasonManager extends TReasonManager {
  private transient long swigCPtr;

  protected ReasonManager(long cPtr, boolean cMemoryOwn) {
    super(reason_manager_moduleJNI.ReasonManager_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ReasonManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        reason_manager_moduleJNI.delete_ReasonManager(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Each call makes a new wrapper around the pointer native code returns, or gives null if that
   * pointer is zero.
   */
  public static  ReasonManager getInstance() {
    long cPtr = reason_manager_moduleJNI.ReasonManager_getInstance();
    return (cPtr == 0) ? null : new ReasonManager(cPtr, false);
  }

  public int deleteAllForHabit(String habit_id) {
    return reason_manager_moduleJNI.ReasonManager_deleteAllForHabit(swigCPtr, this, habit_id);
  }

  /**
   * The returned Reason is not owned, so its delete leaves the native object to the native side; a
   * zero pointer gives null.
   */
  @Override
public Reason getFromQuery(SWIGTYPE_p_SQLite__Statement query) {
    long cPtr = reason_manager_moduleJNI.ReasonManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(query));
    return (cPtr == 0) ? null : new Reason(cPtr, false);
  }

}
