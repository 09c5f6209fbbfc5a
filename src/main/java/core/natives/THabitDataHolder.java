/*
 * Wraps a native habit holder, created from a native habit vector and a filter, and forwards calls
 * to habit_data_holderJNI with its address. Indexed reads return Habit wrappers that do not own
 * their items. The holder itself is owned and freed at most once through delete or finalize.
 */
package core.natives;

public class THabitDataHolder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected THabitDataHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(THabitDataHolder obj) {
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
        habit_data_holderJNI.delete_THabitDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public THabitDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Habit_p_t itemlist, HabitFilter f) {
    // The wrapper is built with ownership, so its delete frees the native holder.
    this(habit_data_holderJNI.new_THabitDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Habit_p_t.getCPtr(itemlist), HabitFilter.getCPtr(f), f), true);
  }

  public void close() {
    habit_data_holderJNI.THabitDataHolder_close(swigCPtr, this);
  }

  public Habit get(int i) {
    long cPtr = habit_data_holderJNI.THabitDataHolder_get(swigCPtr, this, i);
    // Non-owning: deleting the returned Habit frees nothing, and getRef returns the same kind of
    // wrapper.
    return (cPtr == 0) ? null : new Habit(cPtr, false);
  }

  public Habit getRef(int i) {
    long cPtr = habit_data_holderJNI.THabitDataHolder_getRef(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Habit(cPtr, false);
  }

  public String getItemID(int i) {
    return habit_data_holderJNI.THabitDataHolder_getItemID(swigCPtr, this, i);
  }

  public int count() {
    return habit_data_holderJNI.THabitDataHolder_count(swigCPtr, this);
  }

  public boolean isClosed() {
    return habit_data_holderJNI.THabitDataHolder_isClosed(swigCPtr, this);
  }

}
