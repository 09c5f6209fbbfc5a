/*
 * Declares native entry points for two holder types, HabitDataHolder and THabitDataHolder, each
 * built from a long address plus a HabitFilter. Both offer count, an indexed get and getRef that
 * return addresses, and close. Only HabitDataHolder adds swap, move and getMappedPosition, and
 * only THabitDataHolder adds getItemID and isClosed. Each call after construction takes the
 * holder's address paired with its Java wrapper, so that wrapper stays reachable for the whole
 * call.
 */
package core.natives;

public class habit_data_holderJNI {
  public final static native long new_HabitDataHolder(long jarg1, long jarg2, HabitFilter jarg2_);
  public final static native int HabitDataHolder_count(long jarg1, HabitDataHolder jarg1_);
  public final static native long HabitDataHolder_get(long jarg1, HabitDataHolder jarg1_, int jarg2);
  public final static native long HabitDataHolder_getRef(long jarg1, HabitDataHolder jarg1_, int jarg2);
  public final static native void HabitDataHolder_close(long jarg1, HabitDataHolder jarg1_);
  public final static native void HabitDataHolder_swap(long jarg1, HabitDataHolder jarg1_, int jarg2, int jarg3);
  public final static native void HabitDataHolder_move(long jarg1, HabitDataHolder jarg1_, int jarg2, int jarg3);
  public final static native int HabitDataHolder_getMappedPosition(long jarg1, HabitDataHolder jarg1_, int jarg2);
  public final static native void delete_HabitDataHolder(long jarg1);
  /**
   * Takes and returns a bare address with no wrapper object, unlike the member calls around it.
   */
  public final static native long HabitDataHolder_SWIGUpcast(long jarg1);
  public final static native long new_THabitDataHolder(long jarg1, long jarg2, HabitFilter jarg2_);
  public final static native int THabitDataHolder_count(long jarg1, THabitDataHolder jarg1_);
  public final static native long THabitDataHolder_get(long jarg1, THabitDataHolder jarg1_, int jarg2);
  public final static native String THabitDataHolder_getItemID(long jarg1, THabitDataHolder jarg1_, int jarg2);
  public final static native long THabitDataHolder_getRef(long jarg1, THabitDataHolder jarg1_, int jarg2);
  public final static native void THabitDataHolder_close(long jarg1, THabitDataHolder jarg1_);
  public final static native boolean THabitDataHolder_isClosed(long jarg1, THabitDataHolder jarg1_);
  public final static native void delete_THabitDataHolder(long jarg1);
}
