/*
 * Wraps a native reminder holder behind a long address. The holder is built from a native vector
 * of reminder pointers and a filter. Each instance method passes that address and the wrapper
 * itself to reminder_data_holderJNI. delete() frees the native holder at most once, and only when
 * this wrapper owns it; finalize() calls delete() as a fallback.
 */
package core.natives;

public class TReminderDataHolder {
  /**
   * Native address of the holder; it is 0 once deleted, and later calls then pass 0 to the bridge.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TReminderDataHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TReminderDataHolder obj) {
    // A null wrapper becomes address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so a repeated or concurrent delete() frees
        // at most once.
        swigCMemOwn = false;
        reminder_data_holderJNI.delete_TReminderDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TReminderDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reminder_p_t reminders, ReminderFilter filter) {
    // The filter object is passed along with its address, so it stays reachable during the native
    // call.
    this(reminder_data_holderJNI.new_TReminderDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Reminder_p_t.getCPtr(reminders), ReminderFilter.getCPtr(filter), filter), true);
  }

  public void close() {
    reminder_data_holderJNI.TReminderDataHolder_close(swigCPtr, this);
  }

  public Reminder get(int index) {
    long cPtr = reminder_data_holderJNI.TReminderDataHolder_get(swigCPtr, this, index);
    // The reminder is wrapped with the ownership flag false, and address 0 gives null; getRef
    // wraps its result the same way.
    return (cPtr == 0) ? null : new Reminder(cPtr, false);
  }

  public Reminder getRef(int index) {
    long cPtr = reminder_data_holderJNI.TReminderDataHolder_getRef(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Reminder(cPtr, false);
  }

  public String getItemID(int index) {
    return reminder_data_holderJNI.TReminderDataHolder_getItemID(swigCPtr, this, index);
  }

  public int count() {
    return reminder_data_holderJNI.TReminderDataHolder_count(swigCPtr, this);
  }

  public boolean isClosed() {
    return reminder_data_holderJNI.TReminderDataHolder_isClosed(swigCPtr, this);
  }

}
