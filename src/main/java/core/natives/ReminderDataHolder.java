/*
 * Builds a native holder, extending TReminderDataHolder, over a native vector of Reminder pointers
 * and a ReminderFilter. It adds getIndexOf, which asks native code for a reminder's position by
 * ID. The wrapper owns the holder it creates.
 */
package core.natives;

public class ReminderDataHolder extends TReminderDataHolder {
  private transient long swigCPtr;

  protected ReminderDataHolder(long cPtr, boolean cMemoryOwn) {
    super(reminder_data_holderJNI.ReminderDataHolder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ReminderDataHolder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees this level's native holder, then runs the parent delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        reminder_data_holderJNI.delete_ReminderDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ReminderDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reminder_p_t list, ReminderFilter filter)
	  {
	this(reminder_data_holderJNI.new_ReminderDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reminder_p_t.getCPtr(list), ReminderFilter.getCPtr(filter), filter), true);
  }

  /**
   * Returns whatever int native code gives for the ID; the value for a missing ID is decided
   * there.
   */
  public int getIndexOf(String id) {
    return reminder_data_holderJNI.ReminderDataHolder_getIndexOf(swigCPtr, this, id);
  }

}
