/*
 * Declares static native getters for fixed schema values, grouped by prefix into ten native
 * structs: CATEGORY_TABLE, CHECKINS_TABLE, DEFAULTS, HABITS_TABLE, MISC_TABLE, REASONS_TABLE,
 * REMINDERS_TABLE, REWARDS_TABLE, TARGET_TABLE and UNIT_TABLE. No value has a setter, so Java can
 * only read them. Column names come back as Strings, and in most table groups each name has an int
 * getter with the same stem plus _INDEX. Each struct also has a new_ call returning an address and
 * a delete_ call freeing it.
 */
package core.natives;

public class db_contract_moduleJNI {

 /**
  * In the category group, CATEGORY_NAME, CATEGORY_COLOR, IS_DEFAULT and ORDER_NUM each have a
  * String getter and an _INDEX int getter. TABLE_NAME and CREATE_TABLE are Strings with no index.
  * A column added natively needs both getters here to be readable by name and by index.
  */
 public final static native String CATEGORY_TABLE_TABLE_NAME_get();

 public final static native String CATEGORY_TABLE_CATEGORY_COLOR_get();

  public final static native String CATEGORY_TABLE_CREATE_TABLE_get();

  /**
   * Returns the address of a fresh native struct, which is freed only when that address is passed
   * to delete_CATEGORY_TABLE.
   */
  public final static native long new_CATEGORY_TABLE();

  public final static native void delete_CATEGORY_TABLE(long jarg1);

  public final static native int CATEGORY_TABLE_CATEGORY_NAME_INDEX_get();

  public final static native int CATEGORY_TABLE_CATEGORY_COLOR_INDEX_get();

  public final static native int CATEGORY_TABLE_IS_DEFAULT_INDEX_get();

  public final static native String CATEGORY_TABLE_ORDER_NUM_get();

  public final static native String CATEGORY_TABLE_IS_DEFAULT_get();

  public final static native String CATEGORY_TABLE_CATEGORY_NAME_get();

  public final static native int CATEGORY_TABLE_ORDER_NUM_INDEX_get();

  /**
   * The checkins group has seven name and index pairs: HABIT_ID, DATE, TARGET_COUNT, ACTUAL_COUNT,
   * TYPE, UNIT_TYPE and NOTE. The _INDEX ints and the name Strings are read by separate calls, so
   * code using both must take them from the same stem.
   */
  public final static native String CHECKINS_TABLE_TABLE_NAME_get();

  public final static native long new_CHECKINS_TABLE();

  public final static native void delete_CHECKINS_TABLE(long jarg1);

  public final static native int CHECKINS_TABLE_DATE_INDEX_get();

  public final static native int CHECKINS_TABLE_HABIT_ID_INDEX_get();

  public final static native String CHECKINS_TABLE_HABIT_ID_get();

  public final static native String CHECKINS_TABLE_DATE_get();

  public final static native String CHECKINS_TABLE_CREATE_TABLE_get();

  public final static native int CHECKINS_TABLE_TARGET_COUNT_INDEX_get();

  public final static native int CHECKINS_TABLE_TYPE_INDEX_get();

  public final static native int CHECKINS_TABLE_ACTUAL_COUNT_INDEX_get();

  public final static native String CHECKINS_TABLE_NOTE_get();

  public final static native String CHECKINS_TABLE_TARGET_COUNT_get();

  public final static native String CHECKINS_TABLE_TYPE_get();

  public final static native int CHECKINS_TABLE_UNIT_TYPE_INDEX_get();

  public final static native String CHECKINS_TABLE_ACTUAL_COUNT_get();

  public final static native String CHECKINS_TABLE_UNIT_TYPE_get();

  public final static native int CHECKINS_TABLE_NOTE_INDEX_get();

  /**
   * DEFAULTS holds no column pairs and has no _INDEX getters. All its getters return Strings
   * except DB_VERSION, which is an int. Like the table groups, it offers new_DEFAULTS and
   * delete_DEFAULTS for a native instance.
   */
  public final static native String DEFAULTS_LOG_FILE_NAME_get();

  public final static native String DEFAULTS_INT_TYPE_get();

  public final static native String DEFAULTS_TEXT_TYPE_get();

  public final static native String DEFAULTS_PK_get();

  public final static native String DEFAULTS__ID_get();

  public final static native String DEFAULTS_REAL_TYPE_get();

  public final static native long new_DEFAULTS();

  public final static native void delete_DEFAULTS(long jarg1);

  public final static native int DEFAULTS_DB_VERSION_get();

  public final static native String DEFAULTS_DB_NAME_get();

  public final static native String DEFAULTS_NOT_NULL_get();

  /**
   * The habits group is the largest, with fifteen name and index pairs: HABIT_NAME, DESCRIPTION,
   * SCHEDULE, DAYS, ACTIVE_DAYS, PERIOD, TARGET_COUNT, REPEATING_COUNT, ARCHIVED, UNIT,
   * CURRENT_STREAK, LONGEST_STREAK, START_DATE, CATEGORY and ORDER_NUM. TABLE_NAME and
   * CREATE_TABLE have no index. The getters are not listed in pair order, so check both halves of
   * a pair when editing.
   */
  public final static native String HABITS_TABLE_TABLE_NAME_get();

  public final static native long new_HABITS_TABLE();

  public final static native void delete_HABITS_TABLE(long jarg1);

  public final static native int HABITS_TABLE_DESCRIPTION_INDEX_get();

 public final static native int HABITS_TABLE_SCHEDULE_INDEX_get();

 public final static native int HABITS_TABLE_DAYS_INDEX_get();

  public final static native int HABITS_TABLE_TARGET_COUNT_INDEX_get();

 public final static native int HABITS_TABLE_REPEATING_COUNT_INDEX_get();

 public final static native int HABITS_TABLE_ARCHIVED_INDEX_get();

  public final static native int HABITS_TABLE_UNIT_INDEX_get();

  public final static native int HABITS_TABLE_CURRENT_STREAK_INDEX_get();

  public final static native int HABITS_TABLE_LONGEST_STREAK_INDEX_get();

  public final static native int HABITS_TABLE_START_DATE_INDEX_get();

  public final static native int HABITS_TABLE_HABIT_NAME_INDEX_get();

  public final static native String HABITS_TABLE_ACTIVE_DAYS_get();

  public final static native String HABITS_TABLE_ARCHIVED_get();

  public final static native String HABITS_TABLE_PERIOD_get();

  public final static native String HABITS_TABLE_HABIT_NAME_get();

  public final static native String HABITS_TABLE_DAYS_get();

  public final static native String HABITS_TABLE_TARGET_COUNT_get();

  public final static native String HABITS_TABLE_REPEATING_COUNT_get();

  public final static native int HABITS_TABLE_PERIOD_INDEX_get();

  public final static native int HABITS_TABLE_CATEGORY_INDEX_get();

  public final static native String HABITS_TABLE_CREATE_TABLE_get();

 public final static native int HABITS_TABLE_ACTIVE_DAYS_INDEX_get();

  public final static native String HABITS_TABLE_CATEGORY_get();

  public final static native String HABITS_TABLE_DESCRIPTION_get();

  public final static native String HABITS_TABLE_SCHEDULE_get();

  public final static native String HABITS_TABLE_UNIT_get();

  public final static native String HABITS_TABLE_CURRENT_STREAK_get();

  public final static native String HABITS_TABLE_LONGEST_STREAK_get();

  public final static native String HABITS_TABLE_START_DATE_get();

  public final static native int HABITS_TABLE_ORDER_NUM_INDEX_get();

  public final static native String HABITS_TABLE_ORDER_NUM_get();

  /**
   * MISC_TABLE has only String getters, for TABLE_NAME, KEY, VALUE and CREATE_TABLE. It is the one
   * table group with no _INDEX getters, so Java can find its columns only by name.
   */
  public final static native String MISC_TABLE_TABLE_NAME_get();

  public final static native String MISC_TABLE_KEY_get();

  public final static native long new_MISC_TABLE();

  public final static native void delete_MISC_TABLE(long jarg1);

  public final static native String MISC_TABLE_VALUE_get();

  public final static native String MISC_TABLE_CREATE_TABLE_get();

  /**
   * The reasons group pairs HABIT_ID and MESSAGE, each with a String name getter and an int _INDEX
   * getter, alongside TABLE_NAME and CREATE_TABLE.
   */
  public final static native String REASONS_TABLE_TABLE_NAME_get();

  public final static native String REASONS_TABLE_HABIT_ID_get();

  public final static native long new_REASONS_TABLE();

  public final static native void delete_REASONS_TABLE(long jarg1);

  public final static native int REASONS_TABLE_HABIT_ID_INDEX_get();

  public final static native int REASONS_TABLE_MESSAGE_INDEX_get();

  public final static native String REASONS_TABLE_MESSAGE_get();

  public final static native String REASONS_TABLE_CREATE_TABLE_get();

  /**
   * The reminders group pairs HABIT_ID, ACTIVE_DAYS and TIME. HABIT_ID and ACTIVE_DAYS also appear
   * as names in other groups, so the group prefix is what selects the right value.
   */
  public final static native String REMINDERS_TABLE_TABLE_NAME_get();

  public final static native int REMINDERS_TABLE_HABIT_ID_INDEX_get();

  public final static native int REMINDERS_TABLE_ACTIVE_DAYS_INDEX_get();

  public final static native String REMINDERS_TABLE_HABIT_ID_get();

  public final static native String REMINDERS_TABLE_TIME_get();

 public final static native int REMINDERS_TABLE_TIME_INDEX_get();

  public final static native String REMINDERS_TABLE_ACTIVE_DAYS_get();

  public final static native long new_REMINDERS_TABLE();

  public final static native String REMINDERS_TABLE_CREATE_TABLE_get();

  public final static native void delete_REMINDERS_TABLE(long jarg1);

  /**
   * The rewards group pairs TITLE, DESCRIPTION, IMAGE_NAME and REQUIRED_POINTS. DESCRIPTION also
   * exists under HABITS_TABLE, and the two are separate native values read by separate calls.
   */
  public final static native String REWARDS_TABLE_TITLE_get();

  public final static native int REWARDS_TABLE_TITLE_INDEX_get();

  public final static native int REWARDS_TABLE_DESCRIPTION_INDEX_get();

  public final static native String REWARDS_TABLE_IMAGE_NAME_get();

  public final static native int REWARDS_TABLE_REQUIRED_POINTS_INDEX_get();

  public final static native String REWARDS_TABLE_TABLE_NAME_get();

  public final static native String REWARDS_TABLE_REQUIRED_POINTS_get();

  public final static native int REWARDS_TABLE_IMAGE_NAME_INDEX_get();

  public final static native String REWARDS_TABLE_CREATE_TABLE_get();

  public final static native long new_REWARDS_TABLE();

  public final static native String REWARDS_TABLE_DESCRIPTION_get();

  public final static native void delete_REWARDS_TABLE(long jarg1);

  /**
   * The target group has eight name and index pairs: HABIT_ID, REQUIRED_STREAK, CURRENT_STREAK,
   * HAS_REACHED, REACHED_DATE, REWARD_TITLE, REWARD_DESCRIPTION and REWARD_IMAGE. CURRENT_STREAK
   * is also a HABITS_TABLE column, read through a different getter.
   */
  public final static native int TARGET_TABLE_REWARD_TITLE_INDEX_get();

  public final static native String TARGET_TABLE_TABLE_NAME_get();

  public final static native String TARGET_TABLE_HABIT_ID_get();

  public final static native int TARGET_TABLE_REQUIRED_STREAK_INDEX_get();

  public final static native int TARGET_TABLE_CURRENT_STREAK_INDEX_get();

  public final static native long new_TARGET_TABLE();

  public final static native String TARGET_TABLE_CREATE_TABLE_get();

  public final static native String TARGET_TABLE_REQUIRED_STREAK_get();

  public final static native int TARGET_TABLE_HABIT_ID_INDEX_get();

 public final static native String TARGET_TABLE_HAS_REACHED_get();

  public final static native int TARGET_TABLE_HAS_REACHED_INDEX_get();

 public final static native int TARGET_TABLE_REACHED_DATE_INDEX_get();

 public final static native String TARGET_TABLE_REACHED_DATE_get();

  public final static native String TARGET_TABLE_REWARD_TITLE_get();

  public final static native void delete_TARGET_TABLE(long jarg1);

  public final static native int TARGET_TABLE_REWARD_IMAGE_INDEX_get();

  public final static native String TARGET_TABLE_REWARD_DESCRIPTION_get();

  public final static native String TARGET_TABLE_CURRENT_STREAK_get();

  public final static native String TARGET_TABLE_REWARD_IMAGE_get();

  public final static native int TARGET_TABLE_REWARD_DESCRIPTION_INDEX_get();

  /**
   * The unit group pairs UNIT_NAME, IS_DEFAULT and MIN_INCREMENT. IS_DEFAULT repeats a
   * CATEGORY_TABLE column name but is read here through its own UNIT_TABLE getter.
   */
  public final static native String UNIT_TABLE_TABLE_NAME_get();

  public final static native long new_UNIT_TABLE();

  public final static native String UNIT_TABLE_IS_DEFAULT_get();

  public final static native String UNIT_TABLE_MIN_INCREMENT_get();

  public final static native String UNIT_TABLE_UNIT_NAME_get();

  public final static native void delete_UNIT_TABLE(long jarg1);

  public final static native int UNIT_TABLE_UNIT_NAME_INDEX_get();

  public final static native int UNIT_TABLE_IS_DEFAULT_INDEX_get();

  public final static native int UNIT_TABLE_MIN_INCREMENT_INDEX_get();

  /**
   * CREATE_TABLE has a String getter in every table group, and in none of them does it have an
   * _INDEX partner.
   */
  public final static native String UNIT_TABLE_CREATE_TABLE_get();
}
