package core.natives;

public class reward_manager_moduleJNI {
  public final static native void TRewardManager_deleteAll(long jarg1, TRewardManager jarg1_);
  public final static native long TRewardManager_getDatabase(long jarg1, TRewardManager jarg1_);
  public final static native int TRewardManager_update(long jarg1, TRewardManager jarg1_, long jarg2, Reward jarg2_);
  public final static native String TRewardManager_add(long jarg1, TRewardManager jarg1_, long jarg2, Reward jarg2_);
  public final static native int TRewardManager_getCount(long jarg1, TRewardManager jarg1_, long jarg2, RewardFilter jarg2_);
  public final static native long TRewardManager_get(long jarg1, TRewardManager jarg1_, String jarg2);
  public final static native long TRewardManager_getFromQuery(long jarg1, TRewardManager jarg1_, long jarg2);
  /**
   * Returns a raw holder handle of the kind the reward holder natives read.
   */
  public final static native long TRewardManager_getAllinDataHolder(long jarg1, TRewardManager jarg1_, long jarg2, RewardFilter jarg2_);
  public final static native boolean TRewardManager_getValueBool(long jarg1, TRewardManager jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native double TRewardManager_getValueDouble(long jarg1, TRewardManager jarg1_, String jarg2, String jarg3, double jarg4);
  public final static native String TRewardManager_getValueString(long jarg1, TRewardManager jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native int TRewardManager_getValueInt(long jarg1, TRewardManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native int TRewardManager_getValueLong(long jarg1, TRewardManager jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native int TRewardManager_deleteItem(long jarg1, TRewardManager jarg1_, String jarg2);
  public final static native int TRewardManager_deleteItems(long jarg1, TRewardManager jarg1_, long jarg2, RewardFilter jarg2_);
  public final static native long RewardManager_getInstance();
  public final static native long RewardManager_getFromQuery(long jarg1, RewardManager jarg1_, long jarg2);
  /**
   * Takes no handle and no argument, so no Java object names the manager it applies to.
   */
  public final static native void RewardManager_updateState();
  public final static native long RewardManager_SWIGUpcast(long jarg1);
  public final static native void delete_RewardManager(long jarg1);
  public final static native void delete_TRewardManager(long jarg1);
  /**
   * Besides getInstance, this module also declares a plain constructor, which the reason and
   * reminder manager modules lack.
   */
  public final static native long new_RewardManager();
}
