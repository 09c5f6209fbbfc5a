/*
 * Exposes a native reward store through reward_manager_moduleJNI. It supports add, update, single,
 * filtered and full deletion, lookup by item id, filtered counts and holders, and typed setting
 * reads by key and name with a default value. The address and this wrapper go with every call, so
 * the wrapper cannot be finalized while the native side works. Returned addresses become wrappers
 * or null when 0, with ownership set per method.
 */
package core.natives;

public class TRewardManager {
  private transient long swigCPtr;
  /**
   * True means delete() must free the native manager.
   */
  protected transient boolean swigCMemOwn;

  protected TRewardManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TRewardManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is reset before the native free, so repeated delete() calls free once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        reward_manager_moduleJNI.delete_TRewardManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String add(Reward item) {
    return reward_manager_moduleJNI.TRewardManager_add(swigCPtr, this, Reward.getCPtr(item), item);
  }

  public int update(Reward item) {
    return reward_manager_moduleJNI.TRewardManager_update(swigCPtr, this, Reward.getCPtr(item), item);
  }

  public int deleteItems(RewardFilter filter) {
    return reward_manager_moduleJNI.TRewardManager_deleteItems(swigCPtr, this, RewardFilter.getCPtr(filter), filter);
  }

  public int deleteItem(String itemid) {
    return reward_manager_moduleJNI.TRewardManager_deleteItem(swigCPtr, this, itemid);
  }

  public void deleteAll() {
    reward_manager_moduleJNI.TRewardManager_deleteAll(swigCPtr, this);
  }

  public Reward get(String itemid) {
    long cPtr = reward_manager_moduleJNI.TRewardManager_get(swigCPtr, this, itemid);
    // This reward wrapper is created as owner, while getFromQuery returns a non-owning one.
    return (cPtr == 0) ? null : new Reward(cPtr, true);
  }

  public RewardDataHolder getAllinDataHolder(RewardFilter filter) {
    long cPtr = reward_manager_moduleJNI.TRewardManager_getAllinDataHolder(swigCPtr, this, RewardFilter.getCPtr(filter), filter);
    // The returned RewardDataHolder wrapper owns the native holder.
    return (cPtr == 0) ? null : new RewardDataHolder(cPtr, true);
  }

  public int getCount(RewardFilter filter) {
    return reward_manager_moduleJNI.TRewardManager_getCount(swigCPtr, this, RewardFilter.getCPtr(filter), filter);
  }

  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = reward_manager_moduleJNI.TRewardManager_getDatabase(swigCPtr, this);
    // The database is wrapped without ownership; 0 gives null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public Reward getFromQuery(SWIGTYPE_p_SQLite__Statement stmt) {
    // The statement is passed by address only, and the reward is wrapped as non-owning.
    long cPtr = reward_manager_moduleJNI.TRewardManager_getFromQuery(swigCPtr, this, SWIGTYPE_p_SQLite__Statement.getCPtr(stmt));
    return (cPtr == 0) ? null : new Reward(cPtr, false);
  }

  public int getValueInt(String key, String name, int default0) {
    return reward_manager_moduleJNI.TRewardManager_getValueInt(swigCPtr, this, key, name, default0);
  }

  public int getValueLong(String key, String name, int default0) {
    return reward_manager_moduleJNI.TRewardManager_getValueLong(swigCPtr, this, key, name, default0);
  }

  public String getValueString(String key, String name, String default0) {
    return reward_manager_moduleJNI.TRewardManager_getValueString(swigCPtr, this, key, name, default0);
  }

  public boolean getValueBool(String key, String name, boolean default0) {
    return reward_manager_moduleJNI.TRewardManager_getValueBool(swigCPtr, this, key, name, default0);
  }

  public double getValueDouble(String key, String name, double default0) {
    return reward_manager_moduleJNI.TRewardManager_getValueDouble(swigCPtr, this, key, name, default0);
  }

}
