/*
 * Native calls over a holder of reward rows. A constructor takes one handle and a reward filter
 * and returns a holder handle. count, get, getItemID and getRef read entries by int index, and
 * close and isClosed track whether the holder is open. Unlike the reminder holder, it has no call
 * that maps an ID back to an index.
 */
package core.natives;

public class reward_data_holderJNI {
  public final static native int TRewardDataHolder_count(long jarg1, TRewardDataHolder jarg1_);
  public final static native void TRewardDataHolder_close(long jarg1, TRewardDataHolder jarg1_);
  public final static native long TRewardDataHolder_get(long jarg1, TRewardDataHolder jarg1_, int jarg2);
  public final static native String TRewardDataHolder_getItemID(long jarg1, TRewardDataHolder jarg1_, int jarg2);
  public final static native long TRewardDataHolder_getRef(long jarg1, TRewardDataHolder jarg1_, int jarg2);
  public final static native boolean TRewardDataHolder_isClosed(long jarg1, TRewardDataHolder jarg1_);
  public final static native long new_RewardDataHolder(long jarg1, long jarg2, RewardFilter jarg2_);
  public final static native long RewardDataHolder_SWIGUpcast(long jarg1);
  public final static native void delete_TRewardDataHolder(long jarg1);
  public final static native void delete_RewardDataHolder(long jarg1);
  public final static native long new_TRewardDataHolder(long jarg1, long jarg2, RewardFilter jarg2_);
}
