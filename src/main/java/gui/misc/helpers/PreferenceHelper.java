/*
 * Reads and writes the app's settings and per-widget state in Android SharedPreferences through
 * static getters and setters, so callers never handle key strings themselves. Most values live in
 * the default preferences file, named by the strings in KEYS and falling back to DEFAULTS when
 * absent. Widget category and date mappings use the separate "widgets" and "widgets_new" files,
 * and the first-run and premium-reminder flags use the file named by DBContract.APP_TAG. Methods
 * without a Context parameter reach the file through HabbitsApp.getContext(), and list- or
 * object-valued entries are stored as Gson JSON strings. Most setters commit synchronously, and
 * the two that use apply still update the in-memory values at once, so a read after any setter
 * sees the new value.
 */
package gui.misc.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.misc.Profiler;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.Category;
import core.natives.Checkin;
import core.natives.Item;
import core.natives.LocalDate;
import core.natives.RewirePreferenceHelper;

import gui.misc.theme.ThemeStore;
import gui.widgets.WidgetSize;

import java.util.ArrayList;

/**
 * All members are static, and each method looks up its preferences file on every call instead of
 * keeping a SharedPreferences instance in a field.
 */
public class PreferenceHelper {

    /**
     * Returns a new editor over the application context's default preferences. Edits stay pending
     * until the caller commits or applies them, which is why every setter that uses it ends with
     * commit().
     */
    public static SharedPreferences.Editor getEditor() {
        return PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext()).edit();
    }

    /**
     * Returns DEFAULTS.WEEK_START_DAY, which is 0, when the key has never been written.
     */
    public static int getWeekStartDay(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(KEYS.WEEK_START, DEFAULTS.WEEK_START_DAY);
    }

    /**
     * Commits the value to the local key first and then passes the same number to
     * RewirePreferenceHelper, so both helpers are handed the new week start. commit() blocks until
     * the write reaches disk.
     */
    public static void setWeekStartDay(int weekStart) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEYS.WEEK_START, weekStart);
        editor.commit();

        RewirePreferenceHelper.setWeekStartDay(weekStart);
    }

    public static int getChartType(Context context) {
        return 1;
    }

    /**
     * Reads the same default file and key that setIsWeekContinuous writes, false when unset.
     */
    public static boolean getIsWeekContinuous(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.WEEK_STYLE, DEFAULTS.IS_WEEK_CONTINUOUS);
    }

    /**
     * Uses the passed Context instead of getEditor, but any Context of the app resolves to the
     * same default file, so getIsWeekContinuous sees this value.
     */
    public static void setIsWeekContinuous(boolean isContinuous, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEYS.WEEK_STYLE, isContinuous);
        editor.commit();
    }

    /**
     * Compact list view flag from the default file, false when unset.
     */
    public static boolean getIsCompactView(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.COMPACT_VIEW, DEFAULTS.COMPACT_VIEW);
    }

    /**
     * When no tone was chosen, returns the string form of the system default notification sound
     * URI, so an unset key still yields a value that can be parsed.
     */
    public static String getReminderToneUriString(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(KEYS.REMINDER_TONE, Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }

    /**
     * Parses whatever string is stored. Uri.parse does not validate its input, so a malformed
     * value comes back as a Uri rather than as an exception.
     */
    public static Uri getReminderToneUri(Context context) {
        return Uri.parse(getReminderToneUriString(context));
    }

    public static int getCheckinStyle(Context context) {
        return 1;
    }

    /**
     * Vibration flag, true when unset.
     */
    public static boolean getVibrate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.VIBRATE, DEFAULTS.VIBRATE);
    }

    /**
     * Writes through getEditor, so the caller needs no Context; getShowLongestStreak reads the
     * same key.
     */
    public static void setShowLongestStreak(boolean showLongestStreak) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEYS.LONGEST_STREAK, showLongestStreak);
        editor.commit();
    }

    public static boolean getShowLongestStreak(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.LONGEST_STREAK, DEFAULTS.LONGEST_STREAK);
    }

    /**
     * Adaptive reminder flag, true when unset.
     */
    public static boolean getIsAdaptiveRemiderActive(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.ADAPTIVE_REMINDER_ACTIVE, DEFAULTS.ADAPTIVE_REMINDER_ACTIVE);
    }

    /**
     * Empties only the default preferences file. The "widgets", "widgets_new" and
     * DBContract.APP_TAG files keep their entries, so first-run state and widget mappings survive.
     * apply() writes in the background but updates the in-memory values immediately, so getters
     * called right after already return the DEFAULTS values.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Auto-backup flag, false when unset.
     */
    public static boolean getIsAutoBackupEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.AUTO_BACKUP, DEFAULTS.AUTO_BACKUP);
    }

    /**
     * Uses the application context, so it can be called where no Context is available.
     */
    public static boolean getAutoCSVExport() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getBoolean(KEYS.AUTO_CSV_EXPORT, DEFAULTS.AUTO_CSV_EXPORT);
    }

    /**
     * Stores the category's ID in the "widgets" file under a key such as "widgets7" for
     * appWidgetId 7. The category must be non-null because getID() is called on it. The log line
     * is written only when commit() reports success.
     */
    public static void setWidgetCategory(Context context, int appWidgetId, Category category){
        SharedPreferences.Editor editor = context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit();
        editor.putString(getWidgetIDStr(appWidgetId), category.getID());
        if(editor.commit()){
            Profiler.log("Set Category " + category.getID() + " for WIDGET " + appWidgetId);
        }
    }

    /**
     * Removes only the category key. The "widgets7date" entry that setWidgetDate wrote for the
     * same widget stays in place.
     */
    public static void deleteWidgetCategory(Context context, int appWidgetId){
        SharedPreferences.Editor editor = context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit();
        editor.remove(getWidgetIDStr(appWidgetId));
        if(editor.commit()){
            Profiler.log("Delete Category for WIDGET " + appWidgetId);
        }
    }

    // Returns -2 if no category was set for the widget
    public static int getWidgetCategoryID(Context context, int appWidgetId){
        SharedPreferences prefs = context.getSharedPreferences("widgets", Context.MODE_PRIVATE);
        // Reads through getAll() instead of getString, so the entry works whether it was stored as
        // an Integer or as a String; getString on an Integer entry would throw ClassCastException.
        Object value = prefs.getAll().get(getWidgetIDStr(appWidgetId));
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // A String entry is parsed as a number, so "3" gives 3. A missing key gives -2. A stored
        // string that is not an integer makes parseInt throw NumberFormatException.
        return value == null ? -2 : Integer.parseInt(value.toString());
    }

    /**
     * Stores the category ID string under a key such as "widgets_new7" in a separate "widgets_new"
     * file, so these entries never mix with the keys that getWidgetCategoryID parses as numbers.
     */
    public static void setWidgetCategoryNew(Context context, int appWidgetId, String categoryID){
        SharedPreferences.Editor editor = context.getSharedPreferences("widgets_new", Context.MODE_PRIVATE).edit();
        editor.putString(getWidgetIDStrNew(appWidgetId), categoryID);
        if(editor.commit()){
            Profiler.log("Set Category " + categoryID + " for WIDGET " + appWidgetId);
        }
    }

    /**
     * Removes the entry from the "widgets_new" file only, so getWidgetCategoryIDNew falls back to
     * the all-categories ID afterwards.
     */
    public static void deleteWidgetCategoryNew(Context context, int appWidgetId){
        SharedPreferences.Editor editor = context.getSharedPreferences("widgets_new", Context.MODE_PRIVATE).edit();
        editor.remove(getWidgetIDStrNew(appWidgetId));
        if(editor.commit()){
            Profiler.log("Delete Category for WIDGET " + appWidgetId);
        }
    }

    // Returns the "all categories" ID if no category was set for the widget
    public static String getWidgetCategoryIDNew(Context context, int appWidgetId){
        SharedPreferences prefs = context.getSharedPreferences("widgets_new", Context.MODE_PRIVATE);
        return prefs.getString(getWidgetIDStrNew(appWidgetId), Category.getALL_ID());
    }

    /**
     * Key for the "widgets" file: appWidgetId 7 gives "widgets7". setWidgetDate and getWidgetDate
     * append "date" to this same key, giving "widgets7date".
     */
    private static String getWidgetIDStr(int appWidgetId){
        return "widgets" + Integer.toString(appWidgetId);
    }

    /**
     * appWidgetId 7 gives "widgets_new7". The prefix differs from getWidgetIDStr, although the two
     * schemes also live in different files.
     */
    private static String getWidgetIDStrNew(int appWidgetId){
        return "widgets_new" + Integer.toString(appWidgetId);
    }

    /**
     * A null date is ignored and leaves any stored date untouched. The date is stored as the text
     * from DateParser.toString, and getWidgetDate turns it back with DateParser.toLocalDate, so
     * the two conversions must stay in step.
     */
    public static void setWidgetDate(Context context, int appWidgetId, LocalDate date){
        if(date != null){
            String date_str = DateParser.toString(date);
            String id = getWidgetIDStr(appWidgetId) + "date";
            SharedPreferences.Editor editor = context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit();
            editor.putString(id, date_str);
            editor.commit();
        }
    }

    public static LocalDate getWidgetDate(Context context, int appWidgetId){
        SharedPreferences prefs = context.getSharedPreferences("widgets", Context.MODE_PRIVATE);
        // An absent key reads as the empty string, which selects the LocalDateHelper.createDate()
        // fallback instead of parsing.
        String date_str = prefs.getString(getWidgetIDStr(appWidgetId) + "date", "");
        if(!date_str.equals("")){
            return DateParser.toLocalDate(date_str);
        } else{
            return LocalDateHelper.createDate();
        }
    }

    /**
     * Auto check-in flag, false when unset. The kind of check-in applied is stored separately
     * under KEYS.AUTO_CHECKIN_TYPE.
     */
    public static boolean getIsAutoCheckinEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.AUTO_CHECKIN, DEFAULTS.AUTO_CHECKIN);
    }

    /**
     * Uses a literal false as the fallback rather than a DEFAULTS entry.
     */
    public static boolean getIsLocked(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.IS_LOCK, false);
    }

    /**
     * Uses apply(), so the disk write happens in the background while later reads in the process
     * already see the new flag.
     */
    public static void setLocked(boolean isLocked, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(KEYS.IS_LOCK, isLocked);
        editor.apply();
    }
    /**
     * Flag for showing streak data on widgets, false when unset.
     */
    public static boolean getShowStreakDataWidgets(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.STREAK_DATA, DEFAULTS.STREAK_DATA);
    }

    /**
     * Compact widget layout flag; unlike the in-app compact view it defaults to true.
     */
    public static boolean getIsCompactViewWidget(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.COMPACT_VIEW_WIDGET, DEFAULTS.COMPACT_VIEW_WIDGET);
    }

    /**
     * Color-blind mode flag, false when unset.
     */
    public static boolean getIsColorBlindModeActive(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.COLOR_BLIND_MODE, DEFAULTS.COLOR_BLIND_MODE);
    }

    /**
     * Reads from the DBContract.APP_TAG file rather than the default one, so clearPreferences does
     * not reset it. An absent key returns true; otherwise the stored flag is returned, which stays
     * false once setIsFirstRun(false) has been committed.
     */
    public static boolean getIsFirstRun(Context context) {
        SharedPreferences pref = context.getSharedPreferences(DBContract.APP_TAG, 0); // 0 - for private mode
        if (pref.contains(KEYS.FIRST_RUN)) {
            return pref.getBoolean(KEYS.FIRST_RUN, DEFAULTS.FIRST_RUN);
        } else {
            return true;
        }
    }

    /**
     * Writes to the same DBContract.APP_TAG file that getIsFirstRun checks with contains(), so the
     * first call here makes the key present from then on.
     */
    public static void setIsFirstRun(boolean isFirstRun, Context context) {
        SharedPreferences pref = context.getSharedPreferences(DBContract.APP_TAG, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEYS.FIRST_RUN, isFirstRun);
        editor.commit();
    }

    /**
     * Also kept in the DBContract.APP_TAG file, and false until
     * setHasShownPremiumSubscriptionReminder stores true.
     */
    public static boolean hasShownPremiumSubsciptionReminder(Context context) {
        SharedPreferences pref = context.getSharedPreferences(DBContract.APP_TAG, 0);
        return pref.getBoolean(KEYS.PREMIUM_SUBSCRIPTION_NOTIFICATION, DEFAULTS.PREMIUM_SUBSCRIPTION_NOTIFICATION);
    }

    public static void setHasShownPremiumSubscriptionReminder(Context context, boolean hasShownReminder) {
        SharedPreferences pref = context.getSharedPreferences(DBContract.APP_TAG, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEYS.PREMIUM_SUBSCRIPTION_NOTIFICATION, hasShownReminder);
        editor.commit();
    }

    /**
     * Toast flag, false when unset.
     */
    public static boolean getShowToast(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(KEYS.SHOW_TOASTS, DEFAULTS.SHOW_TOASTS);
    }

    /**
     * Writes through the application context, so no Context is needed; getShowToast reads the same
     * default file.
     */
    public static void setShowToast(boolean showToast) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext()).edit();
        editor.putBoolean(KEYS.SHOW_TOASTS, showToast);
        editor.commit();
    }

    /**
     * Stored under the key "show_arc" held in KEYS.SHOW_STEP, and false when unset.
     */
    public static boolean getStep(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.SHOW_STEP, DEFAULTS.SHOW_STEP);
    }

    /**
     * Returns 1 when no quote ID has been saved yet.
     */
    public static int getLastQuoteID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(KEYS.QUOTE_ID, DEFAULTS.QUOTE_ID);
    }

    /**
     * Stores the ID as given; nothing here checks it against the available quotes.
     */
    public static void setLastQuoteID(Context context, int id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEYS.QUOTE_ID, id);
        editor.commit();
    }

    /**
     * Quotes are shown by default.
     */
    public static boolean getShowQuotes(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.SHOW_QUOTES, DEFAULTS.SHOW_QUOTES);
    }

    /**
     * Quote navigation is also shown by default.
     */
    public static boolean getShowQuotesNavigation(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.SHOW_QUOTES_NAVIGATION, DEFAULTS.SHOW_QUOTES_NAVIGATION);
    }

    /**
     * Returns the stored time text, "08:00" when unset. Its format is whatever setQuoteTime was
     * given, since nothing here checks it.
     */
    public static String getQuoteTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(KEYS.QUOTE_TIME, DEFAULTS.QUOTE_TIME);
    }

    public static void setQuoteTime(Context context, String time) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEYS.QUOTE_TIME, time);
        editor.commit();
    }

    /**
     * Performs a read-modify-write of the whole JSON list: it loads the current IDs, appends one,
     * serialises the list with Gson and commits it back. Duplicates are kept, so appending 5 twice
     * to an empty list stores [5,5].
     */
    public static void appendNotificationID(Context context, int ID) {
        ArrayList<Integer> ids = getNotificationsIDS(context);
        ids.add(ID);
        String list = new Gson().toJson(ids);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEYS.NOTIFICATION_IDS, list);
        editor.commit();
    }

    public static ArrayList<Integer> getNotificationsIDS(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // Falls back to the JSON of an empty list, "[]", so a missing key yields an empty
        // ArrayList rather than null.
        String list = pref.getString(KEYS.NOTIFICATION_IDS, gson.toJson(new ArrayList<Integer>()));
        // The anonymous TypeToken subclass carries the generic element type, so Gson builds
        // Integer elements instead of its default number type for untyped JSON numbers.
        return gson.fromJson(list, new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    public static void removeNotificationID(Context context, int id) {
        ArrayList<Integer> ids = getNotificationsIDS(context);
        // Wrapping in Integer selects remove(Object), which deletes the first element equal to id;
        // remove(int) would treat id as an index. Starting from [5,5,9], removing 5 stores [5,9].
        // An absent id leaves the list unchanged but still rewrites it.
        ids.remove(new Integer(id));
        String list = new Gson().toJson(ids);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEYS.NOTIFICATION_IDS, list);
        editor.commit();
    }

    /**
     * Writes "[]" rather than removing the key; both read back as an empty list through
     * getNotificationsIDS.
     */
    public static void clearAllNotificationIDS(Context context) {

        ArrayList<Integer> ids = new ArrayList<>();
        String list = new Gson().toJson(ids);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEYS.NOTIFICATION_IDS, list);
        editor.commit();
    }

    /**
     * Categories are shown by default.
     */
    public static boolean getShowCategories(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(KEYS.SHOW_CATEGORIES, DEFAULTS.SHOW_CATEGORIES);
    }

    /**
     * Takes the Context explicitly, but writes the same default file and key that
     * getShowCategories reads.
     */
    public static void setShowCategories(Context context, boolean show_categ) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEYS.SHOW_CATEGORIES, show_categ);
        editor.commit();
    }

    public static boolean getIsPersistentReminders(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.getBoolean(KEYS.PERSISTENT_REMINDERS, DEFAULTS.PERSISTENT_REMINDERS);
        return false;
    }

    /**
     * The strip is shown by default.
     */
    public static boolean getShowStrip(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEYS.SHOW_STRIP, DEFAULTS.SHOW_STRIP);
    }

    public static void setShowStrip(Context context, boolean isStrip) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEYS.SHOW_STRIP, isStrip);
        editor.commit();
    }

    /**
     * Reads through the application context, false when unset.
     */
    public static boolean getIsCumulative() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getBoolean(KEYS.IS_CUMULATIVE, DEFAULTS.IS_CUMULATIVE);
    }

    /**
     * getShowAllHabits reads the key written here, false until this stores true.
     */
    public static void setShowAllHabits(boolean showAllHabits) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEYS.SHOW_ALL_HABITS, showAllHabits);
        editor.commit();
    }

    public static boolean getShowAllHabits() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getBoolean(KEYS.SHOW_ALL_HABITS, DEFAULTS.SHOW_ALL_HABITS);
    }

    /**
     * Reads a flag that no setter in this class writes, so it stays false unless another writer
     * stores the key.
     */
    public static boolean getShowTomorrow() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getBoolean(KEYS.SHOW_TOMORROW, DEFAULTS.SHOW_TOMORROW);
    }

    /**
     * getHideOnMarking reads the same key, false by default.
     */
    public static void setHideOnMarking(boolean shouldHide) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEYS.HIDE_ON_MARKING, shouldHide);
        editor.commit();
    }

    public static boolean getHideOnMarking() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getBoolean(KEYS.HIDE_ON_MARKING, DEFAULTS.HIDE_ON_MARKING);
    }


    /**
     * Stores the theme's integer ID, the same kind of value that ThemeStore.LIGHT_THEME.getID()
     * returns.
     */
    public static void setCurrentTheme(int themeID) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEYS.CURRENT_THEME, themeID);
        editor.commit();
    }

    /**
     * When no theme has been stored, returns the ID of ThemeStore.LIGHT_THEME.
     */
    public static int getCurrentTheme() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getInt(KEYS.CURRENT_THEME, ThemeStore.LIGHT_THEME.getID());
    }

    /**
     * Only stores the flag; getIsLockScreenActive reads it back, false by default.
     */
    public static void setLockScreenActive(boolean isActive) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEYS.IS_LOCKSCREEN_ACTIVE, isActive);
        editor.commit();
    }

    /**
     * Stored as an int in the default file, so a PIN is kept as a number and leading zeros are not
     * preserved.
     */
    public static void setLockScreenPIN(int pin) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEYS.LOCKSCREEN_PIN, pin);
        editor.commit();
    }

    /**
     * The key string is held in KEYS.LOCKSCREEN_QUESTION and must not be retyped, since
     * getLockScreenQuestion reads through the same constant.
     */
    public static void setLockScreenQuestion(String question) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEYS.LOCKSCREEN_QUESTION, question);
        editor.commit();
    }

    public static void setLockScreenAnswer(String answer) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEYS.LOCKSCREEN_ANSWER, answer);
        editor.commit();
    }

    /**
     * Returns 0 when no PIN has been stored.
     */
    public static int getLockScreenPin() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getInt(KEYS.LOCKSCREEN_PIN, DEFAULTS.LOCKSCREEN_PIN);
    }

    /**
     * Returns the text "question" when no question has been stored.
     */
    public static String getLockScreenQuestion() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getString(KEYS.LOCKSCREEN_QUESTION, DEFAULTS.LOCKSCREEN_QUESTION);
    }

    /**
     * Returns the text "answer" when no answer has been stored.
     */
    public static String getLockScreenAnswer() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getString(KEYS.LOCKSCREEN_ANSWER, DEFAULTS.LOCKSCREEN_ANSWER);
    }

    public static boolean getIsLockScreenActive() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        boolean isActive = prefs.getBoolean(KEYS.IS_LOCKSCREEN_ACTIVE, DEFAULTS.IS_LOCKSCREEN_ACTIVE);
        return isActive;
    }

    /**
     * Records whether the widget info dialog has been shown, so the flag survives restarts of the
     * app.
     */
    public static void setHasShownInfoDialog(boolean hasShown) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEYS.HAS_SHOWN_WIDGET_INFO, hasShown);
        editor.commit();
    }

    public static boolean getHasShownInfoDialog() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getBoolean(KEYS.HAS_SHOWN_WIDGET_INFO, DEFAULTS.HAS_SHOWN_WIDGET_INFO);
    }

    /**
     * Defaults to the value of Checkin.getNOT_DONE() when unset.
     */
    public static int getAutoCheckinType() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getInt(KEYS.AUTO_CHECKIN_TYPE, DEFAULTS.AUTO_CHECKIN_TYPE);
    }

    public static void setAutoCheckinType(int type) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEYS.AUTO_CHECKIN_TYPE, type);
        editor.commit();
    }

    /**
     * Stores the format text as given; the default is "DD-MM-YYYY".
     */
    public static void setDateFormat(String format) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEYS.DATE_FORMAT, format);
        editor.commit();
    }

    public static String getDateFormat() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getString(KEYS.DATE_FORMAT, DEFAULTS.DATE_FORMAT);
    }

    /**
     * True when unset.
     */
    public static boolean getShowFromStart() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getBoolean(KEYS.SHOW_VALUES_FROM_START, DEFAULTS.SHOW_VALUES_FROM_START);
    }

    /**
     * Returns Item.getINVALID_ID() for a widget with no stored habit, so callers can detect an
     * unconfigured widget by comparing with that value.
     */
    public static String getFrequencyWidgetHabitID(int appWidgetID) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getString(getFrequencyWidgetIDStrForHabit(appWidgetID), Item.getINVALID_ID());
    }


    /**
     * Keyed per widget ID in the default file, not in the "widgets" file used for category
     * widgets.
     */
    public static void setFrequencyWidgetHabitID(int appWidgetID, String habitID) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(getFrequencyWidgetIDStrForHabit(appWidgetID), habitID);
        editor.commit();
    }

    /**
     * Stored under a key such as "frequency_transparent7" for widget 7, separate from that
     * widget's habit key.
     */
    public static void setFrequencyWidgetTransparent(int appWidgetID, boolean isTransparent) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(getFrequencyWidgetIDStrForTransparent(appWidgetID), isTransparent);
        editor.commit();
    }

    /**
     * Frequency widgets are transparent by default.
     */
    public static boolean getFrequencyWidgetTransparent(int appWidgetID) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getBoolean(getFrequencyWidgetIDStrForTransparent(appWidgetID), DEFAULTS.IS_WIDGET_TRANSPARENT);
    }

    /**
     * Widget 7 maps to "frequency_7" for its habit and to "frequency_transparent7" for its
     * transparency flag. After the shared "frequency_" prefix one key continues with digits and
     * the other with letters, so the two key families never collide.
     */
    private static String getFrequencyWidgetIDStrForHabit(int appWidgetID) {
        return "frequency_" + Integer.toString(appWidgetID);
    }

    private static String getFrequencyWidgetIDStrForTransparent(int appWidgetID) {
        return "frequency_transparent" + Integer.toString(appWidgetID);
    }

    /**
     * Serialises the WidgetSize with Gson into a JSON string stored under "CardWidget" followed by
     * the widget ID, the same key that getSizeCard reads.
     */
    public static void putSizeCard(int appWidgetID, WidgetSize size) {
        SharedPreferences.Editor editor = getEditor();
        String WidgetSizes = new Gson().toJson(size);
        editor.putString("CardWidget" + Integer.toString(appWidgetID), WidgetSizes);
        editor.commit();
    }

    public static WidgetSize getSizeCard(int appWidgetID) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        Gson gson = new Gson();
        // An unset key falls back to the JSON of a WidgetSize(420, 50), so a missing entry never
        // yields null. The default is serialised and then parsed back, so both the stored and the
        // default case go through the same Gson conversion.
        String json = gson.toJson(new WidgetSize(420, 50));
        String listSize = pref.getString("CardWidget" + Integer.toString(appWidgetID), json);
        return gson.fromJson(listSize, new TypeToken<WidgetSize>() {
        }.getType());
    }

    /**
     * The flag is stored under KEYS.BACKUP_LOCATION. The constant's name differs from this
     * method's name, so look it up by the constant when tracing reads.
     */
    public static void setIsGoogleApiConnected(boolean isConnected) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEYS.BACKUP_LOCATION, isConnected);
        editor.commit();
    }

    public static boolean getIsGoogleApiConnected() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        // False until setIsGoogleApiConnected or setConnectedAccountName stores true.
        return prefs.getBoolean(KEYS.BACKUP_LOCATION, DEFAULTS.GOOGLE_API_CONNECTED);
    }

    /**
     * Returns "default" when no account has been stored, the same value that
     * setConnectedAccountName and getIsAccountNameSelected test against.
     */
    public static String getConnectedAccountName() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getString(KEYS.CONNECTED_ACC_NAME, DEFAULTS.CONNECTED_ACC_NAME);
    }

    /**
     * Passing "default" stores the name but leaves the connection flag as it was, so it does not
     * clear an existing connection. A null name throws NullPointerException at equals before
     * anything is written.
     */
    public static void setConnectedAccountName(String accountName) {
        // setting the account name sets that we have a connection
        if (!accountName.equals("default")) {
            setIsGoogleApiConnected(true);
        }
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEYS.CONNECTED_ACC_NAME, accountName);
        editor.commit();
    }

    /**
     * True once any name other than "default" has been stored. It is false when the key is absent,
     * because the fallback DEFAULTS.CONNECTED_ACC_NAME is also "default".
     */
    public static boolean getIsAccountNameSelected() {
        return !getConnectedAccountName().equals("default");
    }

    public static void setUploadMessage(String uploadMessage) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEYS.UPLOAD_MESSAGE, uploadMessage);
        editor.commit();
    }

    /**
     * Returns the empty string when no message has been stored.
     */
    public static String getUploadMessage() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getString(KEYS.UPLOAD_MESSAGE, "");
    }

    /**
     * Stores the URI's string form; a null argument throws NullPointerException at toString()
     * before anything is written.
     */
    public static void setBackupURI(Uri backupURI) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEYS.BACKUP_URI, backupURI.toString());
        editor.commit();
    }

    /**
     * The empty string marks an unset location, so this returns null then, and callers must check
     * for null before using the result.
     */
    public static Uri getBackupURI() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        String stringURI = prefs.getString(KEYS.BACKUP_URI, "");
        if (stringURI.equals("")) {
            return null;
        } else {
            return Uri.parse(stringURI);
        }
    }

    public static void setPremiumPrice(String price) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEYS.SUBSCRIPTION_PRICE, price);
        editor.commit();
    }

    /**
     * Falls back to a fixed price text when no price has been stored.
     */
    public static String getPremiumPrice() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getString(KEYS.SUBSCRIPTION_PRICE, "$ 3.99");
    }

    /**
     * Works like getFrequencyWidgetHabitID but with keys such as "chart_7"; Item.getINVALID_ID()
     * means no habit has been chosen for the widget.
     */
    public static String getChartWidgetHabitID(int appWidgetID) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext());
        return prefs.getString(getChartWidgetIDStrForHabit(appWidgetID), Item.getINVALID_ID());
    }

    /**
     * Writes to the same "chart_"-prefixed key that getChartWidgetHabitID reads.
     */
    public static void setChartWidgetHabitID(int appWidgetID, String habitID) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(getChartWidgetIDStrForHabit(appWidgetID), habitID);
        editor.commit();
    }

    private static String getChartWidgetIDStrForHabit(int appWidgetID) {
        return "chart_" + Integer.toString(appWidgetID);
    }

    private static String getChartWidgetIDStrForTransparent(int appWidgetID) {
        return "chart_transparent" + Integer.toString(appWidgetID);
    }

    /**
     * Fallback values passed to the getters when a key is absent. Changing one changes what users
     * with no stored value get, but not users who have already saved that setting.
     */
    public static class DEFAULTS {
        public static final int QUOTE_ID = 1;
        public static final String QUOTE_TIME = "08:00";
        public static final boolean IS_WEEK_CONTINUOUS = false;
        public static final boolean SHOW_TOASTS = false;
        public static final boolean STREAK_DATA = false;
        public static final boolean SHOW_STEP = false;
        public static final boolean COMPACT_VIEW = false;
        public static final boolean COMPACT_VIEW_WIDGET = true;
        public static final int WEEK_START_DAY = 0;
        public static final boolean VIBRATE = true;
        public static final int AUTO_CHECKIN_TYPE = Checkin.getNOT_DONE();
        public static final boolean AUTO_CHECKIN = false;
        public static final int CHART_TYPE = 1;

        public static final boolean ADAPTIVE_REMINDER_ACTIVE = true;
        public static final String DEFAULT_REMINDER_TIME = "22:00";

        public static final boolean AUTO_BACKUP = false;
        public static final boolean AUTO_CSV_EXPORT = false;
        public static final String AUTO_BACKUP_TIME = "02:00";

        public static final boolean GOOGLE_DRIVE_BACKUP = false;

        public static final boolean FIRST_RUN = true;
        public static final boolean SHOW_CATEGORIES = true;
        public static final boolean LONGEST_STREAK = false;
        public static final boolean PERSISTENT_REMINDERS = false;
        public static final boolean GOOGLE_API_CONNECTED = false;
        public static final boolean PREMIUM_SUBSCRIPTION_NOTIFICATION = false;
        public static final boolean SHOW_STRIP = true;
        public static final boolean IS_CUMULATIVE = false;
        public static final boolean SHOW_ALL_HABITS = false;
        public static final boolean SHOW_TOMORROW = false;
        public static final boolean SHOW_QUOTES = true;
        public static final boolean SHOW_QUOTES_NAVIGATION = true;
        public static final boolean HIDE_ON_MARKING = false;
        public static final int LOCKSCREEN_PIN = 0;
        public static final String LOCKSCREEN_QUESTION = "question";
        public static final String LOCKSCREEN_ANSWER = "answer";
        public static final boolean IS_LOCKSCREEN_ACTIVE = false;
        public static final boolean HAS_SHOWN_WIDGET_INFO = false;
        public static final String DATE_FORMAT = "DD-MM-YYYY";
        public static final boolean SHOW_VALUES_FROM_START = true;
        public static final boolean IS_WIDGET_TRANSPARENT = true;
        public static final boolean COLOR_BLIND_MODE = false;
        public static final String CONNECTED_ACC_NAME = "default";
    }

    /**
     * Key strings exactly as written to disk. Changing a string value, rather than a constant
     * name, makes previously stored settings unreachable, and those getters fall back to DEFAULTS.
     */
    public static class KEYS {
        public static final String QUOTE_ID = "quote_id"; //int
        public static final String WEEK_STYLE = "WEEK_STYLE"; //false
        public static final String COMPACT_VIEW_WIDGET = "Compact_View_Widget"; //true
        public static final String STREAK_DATA = "Streak_Data"; //false
        public static final String COMPACT_VIEW = "Compact_View"; //false
        public static final String SHOW_STEP = "show_arc"; //false
        public static final String WEEK_START = "WEEK_START"; //0
        public static final String REMINDER_TONE = "Reminde_Tone";
        public static final String VIBRATE = "Vibrate"; //true
        public static final String CHECKIN_STYLE = "CHECKIN_STYLE"; //1

        public static final String AUTO_BACKUP = "AUTO_BACKUP";//false;
        public static final String AUTO_CSV_EXPORT = "AUTO_CSV_EXPORT";//false;

        public static final String REMINDER_TIME = "REMINDER_TIME";
        public static final String ADAPTIVE_REMINDER_ACTIVE = "REMINDER";//true;
        public static final String AUTO_BACKUP_TIME = "AUTO_BACKUP_TIME";

        public static final String GOOGLE_DRIVE_BACKUP = "GOOGLE_DRIVE_BACKUP";//false;
        public static final String LONGEST_STREAK = "LONGEST_STREAK";
        public static final String UPLOAD_MESSAGE = "upload_message";
        public static final String AUTO_CHECKIN = "Auto_Checkin";
        public static final String IS_LOCK = "IS_LOCKED";
        public static final String BACKUP_URI = "backup_uri";
        public static final String FIRST_RUN = "FirstRun";
        public static final String CONNECTED_ACC_NAME = "connected_acc_name";
        public static final String SHOW_CATEGORIES = "show_categories";
        public static final String PERSISTENT_REMINDERS = "persistent_reminder";
        public static final String BACKUP_LOCATION = "google_api_connected";
        public static final String QUOTE_TIME = "quote_time";
        public static final String SHOW_QUOTES = "show quotes";
        public static final String SHOW_QUOTES_NAVIGATION = "show_quotes_navigation"; // is set to true as default
        public static final String SUBSCRIPTION_PRICE = "subscription_price";
        public static final String PREMIUM_SUBSCRIPTION_NOTIFICATION = "premium_subscription_notification";
        public static final String CURRENT_THEME = "current_theme";
        public static final String IS_CUMULATIVE = "is_cumulative";
        public static final String SHOW_ALL_HABITS = "show_all_habits";
        public static final String HIDE_ON_MARKING = "hide_on_marking";
        public static final String LOCKSCREEN_PIN = "lockscreen_pin";
        public static final String LOCKSCREEN_QUESTION = "lockscreeen_question";
        public static final String LOCKSCREEN_ANSWER = "lockscreen_answer";
        public static final String IS_LOCKSCREEN_ACTIVE = "is_lockscreen_active";
        public static final String HAS_SHOWN_WIDGET_INFO = "has_shown_widget_info";
        public static final String AUTO_CHECKIN_TYPE = "auto_checkin_type";
        public static final String DATE_FORMAT = "DATE_FORMAT";
        public static final String SHOW_TOMORROW = "SHOW_TOMORROW";
        public static final String SHOW_VALUES_FROM_START = "show_values_from_start";
        public static final String SHOW_TOASTS = "show_toast";
        public static final String CHART_TYPE = "chart_type";
        public static final String COLOR_BLIND_MODE = "Color_Blind_Mode";
        public static final String NOTIFICATION_IDS = "notification_ids";
        public static final String SHOW_STRIP = "show_strip";
    }
}
