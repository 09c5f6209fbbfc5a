/*
 * Gives Java positional access to a native collection built from a native habit list and a
 * HabitFilter, both passed to the constructor by address. Every later call forwards the stored
 * address and a position to habit_data_holderJNI.
 */
package core.natives;

public class HabitDataHolder extends THabitDataHolder {
  private transient long swigCPtr;

  protected HabitDataHolder(long cPtr, boolean cMemoryOwn) {
    // THabitDataHolder gets the upcast address while this class keeps the unconverted one.
    super(habit_data_holderJNI.HabitDataHolder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HabitDataHolder obj) {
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
        habit_data_holderJNI.delete_HabitDataHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HabitDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Habit_p_t pHabitList, HabitFilter filter) {
    this(habit_data_holderJNI.new_HabitDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Habit_p_t.getCPtr(pHabitList), HabitFilter.getCPtr(filter), filter), true);
  }

  public Habit get(int position) {
    long cPtr = habit_data_holderJNI.HabitDataHolder_get(swigCPtr, this, position);
    // Wrapped as owned, so deleting or finalizing the returned Habit frees its native object;
    // getRef below wraps the result as borrowed and only drops the address.
    return (cPtr == 0) ? null : new Habit(cPtr, true);
  }

  public Habit getRef(int position) {
    long cPtr = habit_data_holderJNI.HabitDataHolder_getRef(swigCPtr, this, position);
    return (cPtr == 0) ? null : new Habit(cPtr, false);
  }

  public void move(int fromPosition, int toPosition) {
    habit_data_holderJNI.HabitDataHolder_move(swigCPtr, this, fromPosition, toPosition);
  }

  public void swap(int fromPosition, int toPosition) {
    habit_data_holderJNI.HabitDataHolder_swap(swigCPtr, this, fromPosition, toPosition);
  }

  public int getMappedPosition(int position) {
    return habit_data_holderJNI.HabitDataHolder_getMappedPosition(swigCPtr, this, position);
  }

  public int count() {
    return habit_data_holderJNI.HabitDataHolder_count(swigCPtr, this);
  }

  public void close() {
    habit_data_holderJNI.HabitDataHolder_close(swigCPtr, this);
  }

}
