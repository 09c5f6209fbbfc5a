/*
 * Reads app settings from the default SharedPreferences. Each getter uses a fixed key and falls
 * back to the matching DEFAULTS constant when that key is absent. clearPreferences removes every
 * stored value, after which the getters return their defaults again. The reminder tone is kept as
 * a string and parsed into a Uri on request, and it defaults to the system default notification
 * sound.
 */
package gui.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

public class PreferenceHelper {

	public static int getWeekStartDay(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The key strings must match the keys written elsewhere exactly, including case; an
		// unmatched key simply yields the default.
		int startDay = pref.getInt("WEEK_START",
				DEFAULTS.WEEK_START_DAY);
		return startDay;
	}

	public static boolean getIsWeekContinuous(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean weekStyle = pref.getBoolean("WEEK_STYLE",
				DEFAULTS.IS_WEEK_CONTINUOUS);
		return weekStyle;
	}

	public static boolean getShowWeekDate(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean showWeekDates = pref.getBoolean("Week_Date",
				DEFAULTS.SHOW_WEEK_DATE);
		return showWeekDates;
	}

	public static String getReminderToneUriString(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Used when no tone is stored, so an unset tone resolves to the system default
		// notification sound.
		String defaultNotificationString = Settings.System.DEFAULT_NOTIFICATION_URI
				.toString();

		String reminderToneUriString = pref.getString(
				"Reminde_Tone", defaultNotificationString);

		return reminderToneUriString;
	}
	public static Uri getReminderToneUri(Context context) {
		// Uri.parse does not validate the string, so the result is only as usable as the stored
		// value.
		Uri reminderToneUri = Uri.parse(getReminderToneUriString(context));
		return reminderToneUri;
	}

	public static boolean getVibrate(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		boolean vibrate = pref.getBoolean("Vibrate",
				DEFAULTS.VIBRATE);
		return vibrate;
	}

	public static boolean getShowLongestStreak(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		boolean showLongestStreak = pref.getBoolean("LONGEST_STREAK", DEFAULTS.LONGEST_STREAK);

		return showLongestStreak;
	}
	public static boolean getIsAdaptiveRemiderActive(Context context){
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		boolean isAdaptiveReminderActive = pref.getBoolean("REMINDER", DEFAULTS.ADAPTIVE_REMINDER_ACTIVE);

		return isAdaptiveReminderActive;
	}
	public static void clearPreferences(Context context){
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		// commit writes before returning, so getters called right after this already see the
		// DEFAULTS values.
		editor.commit();
	}
	public static boolean getIsAutoBackupEnabled(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		boolean isautobackupenabled = pref.getBoolean("AUTO_BACKUP", DEFAULTS.AUTO_BACKUP);
		
		return isautobackupenabled;
	}

	/**
	 * Fallback values for the getters; for example, getWeekStartDay returns 0 when no start day is
	 * stored.
	 */
	public class DEFAULTS {
		public static final int WEEK_START_DAY = 0;
		public static final boolean IS_WEEK_CONTINUOUS = false;
		public static final boolean SHOW_WEEK_DATE = true;
		public static final boolean VIBRATE = true;
		public static final boolean LONGEST_STREAK = false;
		public static final boolean DROPBOX_BACKUP = false;
		public static final boolean AUTO_BACKUP = false;
		public static final String AUTO_BACKUP_TIME ="02:00"; 
		public static final boolean ADAPTIVE_REMINDER_ACTIVE = true;
	}
}
