#include "rewire/db_contract.h"

const std::string DEFAULTS::DB_NAME = "rewire.db";
const int DEFAULTS::DB_VERSION = 1;
const std::string DEFAULTS::LOG_FILE_NAME = "rewire.log";
const std::string DEFAULTS::_ID = "_id";
const std::string DEFAULTS::PK = " PRIMARY KEY";
const std::string DEFAULTS::TEXT_TYPE = " TEXT";
const std::string DEFAULTS::INT_TYPE = " INTEGER";
const std::string DEFAULTS::REAL_TYPE = " REAL";
const std::string DEFAULTS::NOT_NULL = " NOT NULL";

const std::string HABITS_TABLE::TABLE_NAME = "Habits";
const std::string HABITS_TABLE::HABIT_NAME = "Name";
const int HABITS_TABLE::HABIT_NAME_INDEX = 1;
const std::string HABITS_TABLE::DESCRIPTION = "description";
const int HABITS_TABLE::DESCRIPTION_INDEX = 2;
const std::string HABITS_TABLE::CATEGORY = "category";
const int HABITS_TABLE::CATEGORY_INDEX = 3;
const std::string HABITS_TABLE::UNIT = "unit";
const int HABITS_TABLE::UNIT_INDEX = 4;
const std::string HABITS_TABLE::TARGET_COUNT = "target_count";
const int HABITS_TABLE::TARGET_COUNT_INDEX = 5;
const std::string HABITS_TABLE::SCHEDULE = "schedule";
const int HABITS_TABLE::SCHEDULE_INDEX = 6;
const std::string HABITS_TABLE::ACTIVE_DAYS = "active_days";
const int HABITS_TABLE::ACTIVE_DAYS_INDEX = 7;
const std::string HABITS_TABLE::DAYS = "days";
const int HABITS_TABLE::DAYS_INDEX = 8;
const std::string HABITS_TABLE::PERIOD = "period";
const int HABITS_TABLE::PERIOD_INDEX = 9;
const std::string HABITS_TABLE::REPEATING_COUNT = "repeating_count";
const int HABITS_TABLE::REPEATING_COUNT_INDEX = 10;
const std::string HABITS_TABLE::START_DATE = "start_date";
const int HABITS_TABLE::START_DATE_INDEX = 11;
const std::string HABITS_TABLE::ARCHIVED = "archived";
const int HABITS_TABLE::ARCHIVED_INDEX = 12;
const std::string HABITS_TABLE::ORDER_NUM = "Order_num";
const int HABITS_TABLE::ORDER_NUM_INDEX = 13;
const std::string HABITS_TABLE::CURRENT_STREAK = "Current_streak";
const int HABITS_TABLE::CURRENT_STREAK_INDEX = 14;
const std::string HABITS_TABLE::LONGEST_STREAK = "Longest_streak";
const int HABITS_TABLE::LONGEST_STREAK_INDEX = 15;
const std::string HABITS_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS Habits ( _id INTEGER PRIMARY KEY"
		" , Name TEXT NOT NULL , description TEXT , category INTEGER , unit INTEGER , target_count REAL"
		" , schedule INTEGER , active_days TEXT , days INTEGER , period INTEGER , repeating_count INTEGER"
		" , start_date TEXT , archived INTEGER DEFAULT 0 , Order_num INTEGER DEFAULT 0"
		" , Current_streak INTEGER DEFAULT 0 , Longest_streak INTEGER DEFAULT 0 )";

const std::string CHECKINS_TABLE::TABLE_NAME = "CHECKINS";
const std::string CHECKINS_TABLE::HABIT_ID = "Habit_id";
const int CHECKINS_TABLE::HABIT_ID_INDEX = 1;
const std::string CHECKINS_TABLE::DATE = "date";
const int CHECKINS_TABLE::DATE_INDEX = 2;
const std::string CHECKINS_TABLE::TYPE = "type";
const int CHECKINS_TABLE::TYPE_INDEX = 3;
const std::string CHECKINS_TABLE::NOTE = "note";
const int CHECKINS_TABLE::NOTE_INDEX = 4;
const std::string CHECKINS_TABLE::UNIT_TYPE = "unit_type";
const int CHECKINS_TABLE::UNIT_TYPE_INDEX = 5;
const std::string CHECKINS_TABLE::TARGET_COUNT = "target_count";
const int CHECKINS_TABLE::TARGET_COUNT_INDEX = 6;
const std::string CHECKINS_TABLE::ACTUAL_COUNT = "actual_count";
const int CHECKINS_TABLE::ACTUAL_COUNT_INDEX = 7;
const std::string CHECKINS_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS CHECKINS ( _id INTEGER PRIMARY KEY"
		" , Habit_id INTEGER NOT NULL , date TEXT NOT NULL , type INTEGER NOT NULL , note TEXT"
		" , unit_type INTEGER , target_count REAL , actual_count REAL"
		" , UNIQUE(Habit_id,date) ON CONFLICT REPLACE )";

const std::string CATEGORY_TABLE::TABLE_NAME = "category";
const std::string CATEGORY_TABLE::CATEGORY_NAME = "category_name";
const int CATEGORY_TABLE::CATEGORY_NAME_INDEX = 1;
const std::string CATEGORY_TABLE::CATEGORY_COLOR = "category_color";
const int CATEGORY_TABLE::CATEGORY_COLOR_INDEX = 2;
const std::string CATEGORY_TABLE::ORDER_NUM = "order_no";
const int CATEGORY_TABLE::ORDER_NUM_INDEX = 3;
const std::string CATEGORY_TABLE::IS_DEFAULT = "is_default";
const int CATEGORY_TABLE::IS_DEFAULT_INDEX = 4;
const std::string CATEGORY_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS category ( _id INTEGER PRIMARY KEY"
		" , category_name TEXT NOT NULL , category_color TEXT , order_no INTEGER DEFAULT 0"
		" , is_default INTEGER DEFAULT 0 )";

const std::string UNIT_TABLE::TABLE_NAME = "UNIT";
const std::string UNIT_TABLE::UNIT_NAME = "UNIT_NAME";
const int UNIT_TABLE::UNIT_NAME_INDEX = 1;
const std::string UNIT_TABLE::MIN_INCREMENT = "MIN_INCREMENT";
const int UNIT_TABLE::MIN_INCREMENT_INDEX = 2;
const std::string UNIT_TABLE::IS_DEFAULT = "IS_DEFAULT";
const int UNIT_TABLE::IS_DEFAULT_INDEX = 3;
const std::string UNIT_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS UNIT ( _id INTEGER PRIMARY KEY"
		" , UNIT_NAME TEXT , MIN_INCREMENT REAL , IS_DEFAULT INTEGER DEFAULT 0 )";

const std::string TARGET_TABLE::TABLE_NAME = "TARGETS";
const std::string TARGET_TABLE::HABIT_ID = "habit_id";
const int TARGET_TABLE::HABIT_ID_INDEX = 1;
const std::string TARGET_TABLE::REQUIRED_STREAK = "required_streak";
const int TARGET_TABLE::REQUIRED_STREAK_INDEX = 2;
const std::string TARGET_TABLE::CURRENT_STREAK = "current_streak";
const int TARGET_TABLE::CURRENT_STREAK_INDEX = 3;
const std::string TARGET_TABLE::REWARD_TITLE = "reward_title";
const int TARGET_TABLE::REWARD_TITLE_INDEX = 4;
const std::string TARGET_TABLE::REWARD_DESCRIPTION = "reward_description";
const int TARGET_TABLE::REWARD_DESCRIPTION_INDEX = 5;
const std::string TARGET_TABLE::REWARD_IMAGE = "reward_image";
const int TARGET_TABLE::REWARD_IMAGE_INDEX = 6;
const std::string TARGET_TABLE::HAS_REACHED = "has_reached";
const int TARGET_TABLE::HAS_REACHED_INDEX = 7;
const std::string TARGET_TABLE::REACHED_DATE = "reached_date";
const int TARGET_TABLE::REACHED_DATE_INDEX = 8;
const std::string TARGET_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS TARGETS ( _id INTEGER PRIMARY KEY"
		" , habit_id INTEGER , required_streak INTEGER , current_streak INTEGER DEFAULT 0 , reward_title TEXT"
		" , reward_description TEXT , reward_image TEXT , has_reached INTEGER DEFAULT 0 , reached_date TEXT )";

const std::string REWARDS_TABLE::TABLE_NAME = "REWARD";
const std::string REWARDS_TABLE::TITLE = "title";
const int REWARDS_TABLE::TITLE_INDEX = 1;
const std::string REWARDS_TABLE::DESCRIPTION = "description";
const int REWARDS_TABLE::DESCRIPTION_INDEX = 2;
const std::string REWARDS_TABLE::REQUIRED_POINTS = "required_points";
const int REWARDS_TABLE::REQUIRED_POINTS_INDEX = 3;
const std::string REWARDS_TABLE::IMAGE_NAME = "image_name";
const int REWARDS_TABLE::IMAGE_NAME_INDEX = 4;
const std::string REWARDS_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS REWARD ( _id INTEGER PRIMARY KEY"
		" , title TEXT , description TEXT , required_points INTEGER , image_name TEXT )";

const std::string REMINDERS_TABLE::TABLE_NAME = "REMINDERS";
const std::string REMINDERS_TABLE::HABIT_ID = "habit_id";
const int REMINDERS_TABLE::HABIT_ID_INDEX = 1;
const std::string REMINDERS_TABLE::TIME = "time";
const int REMINDERS_TABLE::TIME_INDEX = 2;
const std::string REMINDERS_TABLE::ACTIVE_DAYS = "active_days";
const int REMINDERS_TABLE::ACTIVE_DAYS_INDEX = 3;
const std::string REMINDERS_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS REMINDERS ( _id INTEGER PRIMARY KEY"
		" , habit_id INTEGER , time INTEGER , active_days TEXT )";

const std::string REASONS_TABLE::TABLE_NAME = "reasons";
const std::string REASONS_TABLE::HABIT_ID = "habit_id";
const int REASONS_TABLE::HABIT_ID_INDEX = 1;
const std::string REASONS_TABLE::MESSAGE = "message";
const int REASONS_TABLE::MESSAGE_INDEX = 2;
const std::string REASONS_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS reasons ( _id INTEGER PRIMARY KEY"
		" , habit_id INTEGER , message TEXT )";

const std::string MISC_TABLE::TABLE_NAME = "MISC";
const std::string MISC_TABLE::KEY = "key_v";
const std::string MISC_TABLE::VALUE = "value_v";
const std::string MISC_TABLE::CREATE_TABLE = "CREATE TABLE IF NOT EXISTS MISC ( key_v TEXT UNIQUE , value_v TEXT )";
