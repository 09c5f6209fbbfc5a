/*
 * Holds the SQLite schema as string constants. Each nested class gives one table's name, its
 * column names and, for most tables, a CREATE TABLE statement built by joining those names with
 * the shared type fragments. Every table with a CREATE_TABLE uses the BaseColumns _ID column as an
 * INTEGER PRIMARY KEY, except MISC, which is keyed by a unique text column. Callers must take
 * column constants from the same nested class, since several classes declare their own spelling of
 * a shared column name.
 */
package core.database;

import android.provider.BaseColumns;

/**
 * Class to represent the database schema
 *
 * All subclasses must specify the Row identified as _Id
 */
public abstract class DBContract implements BaseColumns {

    public static String APP_TAG = "com.lorridex.habits";
    /**
     * Remote id column for TARGET, REWARD, REMINDERS and REASONS, whose statements resolve
     * REMOTE_ID to this outer field; HABITS, CHECKIN, CATEGORY and UNIT declare their own
     * REMOTE_ID, which shadows this one inside those classes.
     */
    public static final String REMOTE_ID = "REMOTE_ID";

    public static int DATABASE_VERSION = 24;
    public static String DATABASE_NAME = "Habits.db";

    /**
     * Type and constraint fragments start with a space so they can be appended straight after a
     * column name: HABIT_NAME + TEXT_TYPE + NOT_NULL yields Name TEXT NOT NULL. DEFAULT has no
     * leading space, so a caller joining it must add one.
     */
    public static String TEXT_TYPE = " TEXT";
    public static String REAL_TYPE = " REAL";
    public static String INT_TYPE = " INTEGER";
    public static String NOT_NULL = " NOT NULL";
    public static String PK = " PRIMARY KEY";
    public static final String DEFAULT = "DEFAULT";

    public static final String SKU_PREMIUM ="premium";
    public static final String SKU_ADDFREE ="add_free";
    public static final int PREMIUM_REQUEST_CODE = 4850;

    public static class HABITS {

        public static String  TABLE_NAME = "Habits";
        public static String REMOTE_ID = "Remote_id";
        public static String HABIT_NAME = "Name";
        public static String DESCRIPTION = "description";

        public static final String CONSECUTIVE_DAYS = "consecutive_days";
        public static final String SHOW_PERCENTAGE = "show_percentage";
        public static final String CATEGORY = "category";
        public static final String ACTIVE_DAYS = "active_days";
        public static final String ARCHIVED = "archived";

        //Frequency fields
        public static final String SCHEDULE = "schedule";
        public static final String DAYS = "days";
        public static final String PERIOD = "period";
        public static final String REPEATING_COUNT = "repeating_count";
        public static final String START_DATE = "start_date";

        //Target fields
        public static final String UNIT = "unit";
        public static final String TARGET_COUNT = "target_count";

        //Misc
        public static final String MILESTONE_ID = "milestone_id";


        public static final String ORDER_NUM = "Order_num";
        public static final String CURRENT_STREAK = "Current_streak";
        public static final String REMINDER_TIME = "reminder_time";

        public static final String IS_REMINDER_ACTIVE = "is_reminder_active";


        public static final String LONGEST_STREAK = "Longest_streak";

        /**
         * Each clause after the first starts with a comma, so the order here fixes the table's
         * column order. Because SQLite makes an INTEGER PRIMARY KEY an alias of the rowid, an
         * insert without _ID gets a new id. Inserts must supply Name, Current_streak,
         * Longest_streak, consecutive_days and show_percentage because of their NOT NULL
         * constraints.
         */
        public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " ( " + _ID  + INT_TYPE + PK
                //--- Order info
                + " , " + ORDER_NUM + INT_TYPE
                //--- Name and description
                + " , " + HABIT_NAME + TEXT_TYPE + NOT_NULL
                + " , " + DESCRIPTION + TEXT_TYPE
                //--- Id mapping
                + " , " + REMOTE_ID + INT_TYPE
                //    --- Streaks
                + " , " + CURRENT_STREAK + INT_TYPE + NOT_NULL
                + " , " + LONGEST_STREAK + INT_TYPE + NOT_NULL
                //--- Misc
                + " , " + ACTIVE_DAYS + TEXT_TYPE
                + " , " + CONSECUTIVE_DAYS + INT_TYPE + NOT_NULL
                + " , " + SHOW_PERCENTAGE + INT_TYPE + NOT_NULL
                + " , " + CATEGORY + INT_TYPE
                + " , " + ARCHIVED + INT_TYPE
                //--- Frequency info
                + " , " + SCHEDULE + INT_TYPE
                + " , " + DAYS + INT_TYPE
                + " , " + PERIOD + INT_TYPE
                //--- Target info
                + " , " + UNIT + INT_TYPE
                + " , " + TARGET_COUNT + REAL_TYPE
                + " , " + MILESTONE_ID + INT_TYPE
                //--- Repeating count
                + " , " + REPEATING_COUNT + INT_TYPE
                //--- Start date
                + " , " + START_DATE + TEXT_TYPE
                + " ) ";
        /**
         * Drops only the habits table; CHECKIN rows that point at habits through Habit_id stay as
         * they are, since no foreign key is declared.
         */
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    }


    public static class CHECKIN {

        public static String TABLE_NAME = "CHECKINS";
        public static String HABIT_ID = "Habit_id";
        public static String REMOTE_ID = "Remote_id";
        public static String DATE = "date";
        public static String TYPE = "type";
        public static String NOTE = "note";
        public static String UNIT_TYPE = "unit_type";
        public static String ACTUAL_COUNT = "actual_count";
        public static String TARGET_COUNT = "target_count";
        public static String MILESTONE_ID = "milestone_id";

        /**
         * The table-level UNIQUE(Habit_id, date) ON CONFLICT REPLACE keeps one row per habit and
         * date text. Inserting habit 5 with a date already stored for habit 5 deletes the old row
         * and inserts the new one, which gets a new _ID unless one is supplied. Dates are compared
         * as text, so two spellings of the same day count as different rows.
         */
        public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " ( " + _ID + INT_TYPE + PK
                + " , " + HABIT_ID + INT_TYPE + NOT_NULL
                + " , " + REMOTE_ID + INT_TYPE
                + " , " + DATE + TEXT_TYPE + NOT_NULL
                + " , " + TYPE + INT_TYPE + NOT_NULL
                + " , " + NOTE + TEXT_TYPE
                + " , " + UNIT_TYPE  + INT_TYPE
                + " , " + ACTUAL_COUNT + REAL_TYPE
                + " , " + TARGET_COUNT + REAL_TYPE
                + " , " + MILESTONE_ID + INT_TYPE
                + " , UNIQUE(" + HABIT_ID + "," + DATE + ") ON CONFLICT REPLACE ) ";
    }

    public static class CATEGORY{

        public static final String TABLE_NAME = "category";
        public static final String REMOTE_ID = "remote_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String CATEGORY_COLOR = "category_color";
        public static final String ORDER_NUM = "order_no";

        /**
         * Only category_name is required; colour and order number may be left NULL.
         */
        public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                + _ID + INT_TYPE + PK
                + " , " + REMOTE_ID + INT_TYPE
                + " , " + CATEGORY_NAME + TEXT_TYPE + NOT_NULL
                + " , " + CATEGORY_COLOR + TEXT_TYPE
                + " , " + ORDER_NUM + INT_TYPE
                + " ) ";
    }

    public static class UNIT {

        public static final String TABLE_NAME = "UNIT";
        public static final String REMOTE_ID = "REMOTE_ID";
        public static final String UNIT_NAME = "UNIT_NAME";
        public static final String MIN_INCREMENT = "MIN_INCREMENT";

        /**
         * No column is NOT NULL, so a unit row can be inserted with any subset of values.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                + _ID + INT_TYPE + PK
                + " , " + REMOTE_ID + INT_TYPE
                + " , " + UNIT_NAME + TEXT_TYPE
                + " , " + MIN_INCREMENT + REAL_TYPE
                + " ) ";

        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public static class TARGET {

        public static final String TABLE_NAME = "TARGETS";
        public static final String HABIT_ID = "habit_id";
        public static final String REQUIRED_STREAK= "required_streak";
        public static final String CURRENT_STREAK = "current_streak";
        public static final String COMPLETED_DATE = "completed_date";
        public static final String REWARD_TITLE= "reward_title";
        public static final String REWARD_DESCRIPTION = "reward_description";
        public static final String REWARD_IMAGE = "reward_image";
        public static final String HAS_REACHED = "has_reached";
        public static final String REACHED_DATE = "reached_date";

        /**
         * Streak fields, dates and the reward fields carry no constraints, so every value apart
         * from _ID may be NULL.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                + _ID + INT_TYPE + PK
                + " , " + REMOTE_ID + INT_TYPE
                + " , " + HABIT_ID + INT_TYPE
                + " , " + REQUIRED_STREAK + INT_TYPE
                + " , " + CURRENT_STREAK + INT_TYPE
                + " , " + COMPLETED_DATE + TEXT_TYPE
                + " , " + REWARD_TITLE + TEXT_TYPE
                + " , " + REWARD_DESCRIPTION + TEXT_TYPE
                + " , " + REWARD_IMAGE + TEXT_TYPE
                + " , " + HAS_REACHED + INT_TYPE
                + " , " + REACHED_DATE + TEXT_TYPE
                + " ) ";
    }

    /**
     * Carries only the table name; this class builds no statement for it.
     */
    public static class QUOTES {
        public static final String TABLE_NAME = "quotes";
    }

    public static class REWARD {

        public static final String TABLE_NAME = "REWARD";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String REQUIRED_POINTS= "required_points";
        public static final String IMAGE_NAME = "image_name";
        public static final String STATUS = "status";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                + _ID + INT_TYPE + PK
                + " , " + REMOTE_ID + INT_TYPE
                + " , " + TITLE + TEXT_TYPE
                + " , " + DESCRIPTION + TEXT_TYPE
                + " , " + REQUIRED_POINTS + INT_TYPE
                + " , " + IMAGE_NAME + TEXT_TYPE
                + " ) ";
    }

    public static class MISC {

        public static final String TABLE_NAME = "MISC";
        public static final String KEY = "key_v";
        public static final String VALUE = "value_v";

        /**
         * The table has no _ID column; key_v is UNIQUE, so a second insert with an existing key
         * fails under SQLite's default conflict handling unless the caller asks for replace. key_v
         * is declared first and value_v second.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                + KEY + TEXT_TYPE + " UNIQUE "
                + " , " + VALUE + TEXT_TYPE
                + " ) ";
    }

    public static class REMINDERS {

        public static final String TABLE_NAME = "REMINDERS";
        public static final String HABIT_ID = "habit_id";
        public static final String TIME = "time";
        public static final String ACTIVE_DAYS = "active_days";

        /**
         * TIME is stored as INTEGER while ACTIVE_DAYS is text; HABITS uses the same active_days
         * column name.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                + _ID + INT_TYPE + PK
                + " , " + REMOTE_ID + INT_TYPE
                + " , " + HABIT_ID + INT_TYPE
                + " , " + TIME + INT_TYPE
                + " , " + ACTIVE_DAYS + TEXT_TYPE
                + " ) ";

    }

    public static class REASONS {

        public static final String TABLE_NAME = "reasons";
        public static final String HABIT_ID = "habit_id";
        public static final String MESSAGE = "message";

        /**
         * Nothing limits how many message rows one habit_id may have.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                + _ID + INT_TYPE + PK
                + " , " + REMOTE_ID + INT_TYPE
                + " , " + HABIT_ID + INT_TYPE
                + " , " + MESSAGE + TEXT_TYPE
                + " ) ";

    }
}
