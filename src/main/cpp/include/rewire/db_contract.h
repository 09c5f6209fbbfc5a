#ifndef REWIRE_DB_CONTRACT_H
#define REWIRE_DB_CONTRACT_H

#include <string>

/**
 * Table and column names of the native database (same names as the Java DBContract, in a file of
 * its own, DEFAULTS::DB_NAME). *_INDEX = 0-based column position in CREATE_TABLE.
 */
struct DEFAULTS {
	static const std::string DB_NAME;
	static const int DB_VERSION;
	static const std::string LOG_FILE_NAME;
	static const std::string _ID;
	static const std::string PK;
	static const std::string TEXT_TYPE;
	static const std::string INT_TYPE;
	static const std::string REAL_TYPE;
	static const std::string NOT_NULL;
};

struct HABITS_TABLE {
	static const std::string TABLE_NAME;
	static const std::string HABIT_NAME;
	static const int HABIT_NAME_INDEX;
	static const std::string DESCRIPTION;
	static const int DESCRIPTION_INDEX;
	static const std::string CATEGORY;
	static const int CATEGORY_INDEX;
	static const std::string UNIT;
	static const int UNIT_INDEX;
	static const std::string TARGET_COUNT;
	static const int TARGET_COUNT_INDEX;
	static const std::string SCHEDULE;
	static const int SCHEDULE_INDEX;
	static const std::string ACTIVE_DAYS;
	static const int ACTIVE_DAYS_INDEX;
	static const std::string DAYS;
	static const int DAYS_INDEX;
	static const std::string PERIOD;
	static const int PERIOD_INDEX;
	static const std::string REPEATING_COUNT;
	static const int REPEATING_COUNT_INDEX;
	static const std::string START_DATE;
	static const int START_DATE_INDEX;
	static const std::string ARCHIVED;
	static const int ARCHIVED_INDEX;
	static const std::string ORDER_NUM;
	static const int ORDER_NUM_INDEX;
	static const std::string CURRENT_STREAK;
	static const int CURRENT_STREAK_INDEX;
	static const std::string LONGEST_STREAK;
	static const int LONGEST_STREAK_INDEX;
	static const std::string CREATE_TABLE;
};

struct CHECKINS_TABLE {
	static const std::string TABLE_NAME;
	static const std::string HABIT_ID;
	static const int HABIT_ID_INDEX;
	static const std::string DATE;
	static const int DATE_INDEX;
	static const std::string TYPE;
	static const int TYPE_INDEX;
	static const std::string NOTE;
	static const int NOTE_INDEX;
	static const std::string UNIT_TYPE;
	static const int UNIT_TYPE_INDEX;
	static const std::string TARGET_COUNT;
	static const int TARGET_COUNT_INDEX;
	static const std::string ACTUAL_COUNT;
	static const int ACTUAL_COUNT_INDEX;
	static const std::string CREATE_TABLE;
};

struct CATEGORY_TABLE {
	static const std::string TABLE_NAME;
	static const std::string CATEGORY_NAME;
	static const int CATEGORY_NAME_INDEX;
	static const std::string CATEGORY_COLOR;
	static const int CATEGORY_COLOR_INDEX;
	static const std::string ORDER_NUM;
	static const int ORDER_NUM_INDEX;
	static const std::string IS_DEFAULT;
	static const int IS_DEFAULT_INDEX;
	static const std::string CREATE_TABLE;
};

struct UNIT_TABLE {
	static const std::string TABLE_NAME;
	static const std::string UNIT_NAME;
	static const int UNIT_NAME_INDEX;
	static const std::string MIN_INCREMENT;
	static const int MIN_INCREMENT_INDEX;
	static const std::string IS_DEFAULT;
	static const int IS_DEFAULT_INDEX;
	static const std::string CREATE_TABLE;
};

struct TARGET_TABLE {
	static const std::string TABLE_NAME;
	static const std::string HABIT_ID;
	static const int HABIT_ID_INDEX;
	static const std::string REQUIRED_STREAK;
	static const int REQUIRED_STREAK_INDEX;
	static const std::string CURRENT_STREAK;
	static const int CURRENT_STREAK_INDEX;
	static const std::string REWARD_TITLE;
	static const int REWARD_TITLE_INDEX;
	static const std::string REWARD_DESCRIPTION;
	static const int REWARD_DESCRIPTION_INDEX;
	static const std::string REWARD_IMAGE;
	static const int REWARD_IMAGE_INDEX;
	static const std::string HAS_REACHED;
	static const int HAS_REACHED_INDEX;
	static const std::string REACHED_DATE;
	static const int REACHED_DATE_INDEX;
	static const std::string CREATE_TABLE;
};

struct REWARDS_TABLE {
	static const std::string TABLE_NAME;
	static const std::string TITLE;
	static const int TITLE_INDEX;
	static const std::string DESCRIPTION;
	static const int DESCRIPTION_INDEX;
	static const std::string REQUIRED_POINTS;
	static const int REQUIRED_POINTS_INDEX;
	static const std::string IMAGE_NAME;
	static const int IMAGE_NAME_INDEX;
	static const std::string CREATE_TABLE;
};

struct REMINDERS_TABLE {
	static const std::string TABLE_NAME;
	static const std::string HABIT_ID;
	static const int HABIT_ID_INDEX;
	static const std::string TIME;
	static const int TIME_INDEX;
	static const std::string ACTIVE_DAYS;
	static const int ACTIVE_DAYS_INDEX;
	static const std::string CREATE_TABLE;
};

struct REASONS_TABLE {
	static const std::string TABLE_NAME;
	static const std::string HABIT_ID;
	static const int HABIT_ID_INDEX;
	static const std::string MESSAGE;
	static const int MESSAGE_INDEX;
	static const std::string CREATE_TABLE;
};

struct MISC_TABLE {
	static const std::string TABLE_NAME;
	static const std::string KEY;
	static const std::string VALUE;
	static const std::string CREATE_TABLE;
};

#endif
