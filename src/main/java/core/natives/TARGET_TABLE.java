/*
 * Publishes a native database contract for a target table. Static getters return the table name,
 * its create statement, the column names and, for each column, an integer index. Names and indexes
 * come in matching pairs from HABIT_ID through REACHED_DATE. An instance holds only a native
 * address and an ownership flag, and delete frees it once.
 */
package core.natives;

public class TARGET_TABLE {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   protected TARGET_TABLE(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   protected static long getCPtr(TARGET_TABLE obj) {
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
            db_contract_moduleJNI.delete_TARGET_TABLE(swigCPtr);
         }
         swigCPtr = 0;
      }
   }

  /**
   * Each getter crosses JNI on every call and returns whatever the native side holds; nothing is
   * cached here.
   */
  public static String getTABLE_NAME() { return db_contract_moduleJNI.TARGET_TABLE_TABLE_NAME_get(); }

  public static String getCREATE_TABLE() { return db_contract_moduleJNI.TARGET_TABLE_CREATE_TABLE_get(); }

  public static String getHABIT_ID() { return db_contract_moduleJNI.TARGET_TABLE_HABIT_ID_get(); }

  public static String getREQUIRED_STREAK() { return db_contract_moduleJNI.TARGET_TABLE_REQUIRED_STREAK_get(); }

  public static String getCURRENT_STREAK() { return db_contract_moduleJNI.TARGET_TABLE_CURRENT_STREAK_get(); }

  public static String getREWARD_TITLE() { return db_contract_moduleJNI.TARGET_TABLE_REWARD_TITLE_get(); }

  public static String getREWARD_DESCRIPTION() { return db_contract_moduleJNI.TARGET_TABLE_REWARD_DESCRIPTION_get(); }

  public static String getREWARD_IMAGE() { return db_contract_moduleJNI.TARGET_TABLE_REWARD_IMAGE_get(); }

  public static String getHAS_REACHED() { return db_contract_moduleJNI.TARGET_TABLE_HAS_REACHED_get(); }

  public static String getREACHED_DATE() { return db_contract_moduleJNI.TARGET_TABLE_REACHED_DATE_get(); }

  /**
   * Each index getter pairs with the name getter of the same stem above; for example,
   * getHABIT_ID_INDEX goes with the column named by getHABIT_ID.
   */
  public static int getHABIT_ID_INDEX() { return db_contract_moduleJNI.TARGET_TABLE_HABIT_ID_INDEX_get(); }

  public static int getREQUIRED_STREAK_INDEX() { return db_contract_moduleJNI.TARGET_TABLE_REQUIRED_STREAK_INDEX_get(); }

  public static int getCURRENT_STREAK_INDEX() { return db_contract_moduleJNI.TARGET_TABLE_CURRENT_STREAK_INDEX_get(); }

  public static int getREWARD_TITLE_INDEX() { return db_contract_moduleJNI.TARGET_TABLE_REWARD_TITLE_INDEX_get(); }

  public static int getREWARD_DESCRIPTION_INDEX() { return db_contract_moduleJNI.TARGET_TABLE_REWARD_DESCRIPTION_INDEX_get(); }

  public static int getREWARD_IMAGE_INDEX() { return db_contract_moduleJNI.TARGET_TABLE_REWARD_IMAGE_INDEX_get(); }

  public static int getHAS_REACHED_INDEX() { return db_contract_moduleJNI.TARGET_TABLE_HAS_REACHED_INDEX_get(); }

  public static int getREACHED_DATE_INDEX() { return db_contract_moduleJNI.TARGET_TABLE_REACHED_DATE_INDEX_get(); }

  /**
   * Owning constructor: delete or finalization frees the native object it creates.
   */
  public TARGET_TABLE() { this(db_contract_moduleJNI.new_TARGET_TABLE(), true); }

}
