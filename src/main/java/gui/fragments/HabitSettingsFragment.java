/*
 * Builds the habit settings screen in code, grouping display, data, reminder and application rows,
 * plus development rows for one package name. Each row is keyed by the public constants, so values
 * land in the default SharedPreferences where other classes read them. onCreate builds the screen.
 * onResume then re-applies enabled states and the tone summary from stored values. The time and
 * week-day pickers open as dialogs that call back into onTimePicked and onDaySelected, which save
 * the choice and refresh the summary. For times, the callback also reschedules an alarm through
 * ReminderManager.
 */
package gui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.preference.SwitchPreference;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.lorridex.habitslib.R;

import core.database.DataManager;
import core.misc.DateTimeConstants;
import core.misc.LocalTime;
import core.reminders.ReminderManager;

import gui.activities.AboutActivity;
import gui.activities.PurchaseActivity;
import gui.interfaces.OnDaySelectedListener;
import gui.interfaces.OnTimePickedListener;
import gui.misc.PreferenceHelper;

import java.util.Map;

public class HabitSettingsFragment extends PreferenceFragment implements
        OnTimePickedListener, OnDaySelectedListener {

    /**
     * Keys under which each setting is stored; their string values are the stored keys, so
     * changing one means previously saved values under the old string are no longer read.
     */
    public static final String LONGEST_STREAK = "LONGEST_STREAK";
    public static final String TAG = HabitSettingsFragment.class.getName();
    public static final String WEEK_DATE = "Week_Date";
    public static final String REMINDER_TONE = "Reminde_Tone";
    public static final String WEEK_STYLE = "WEEK_STYLE";
    public static final String WEEK_START = "WEEK_START";
    public static final String REMINDER_TIME = "REMINDER_TIME";
    /**
     * Fallback reminder time in hour:minute form, used for the summary and for rescheduling
     * whenever REMINDER_TIME has not been stored yet; the reminder listener splits it on ':' so it
     * must keep that shape.
     */
    public static final String DEFAULT_REMINDER_TIME = "22:00";
    public static final String AUTO_BACKUP_TIME = "AUTO_BACKUP_TIME";
    public static final String ADAPTIVE_REMINDER = "REMINDER";
    public static final String DROPBOX_BACKUP = "DROPBOX_BACKUP";
    public static final String AUTO_BACKUP = "AUTO_BACKUP";
    public static final String VIBRATE = "Vibrate";

    /**
     * Assigned in onCreate before the screen is built, because createPreferenceScreen reads the
     * stored backup and reminder times from it.
     */
    private SharedPreferences mPrefs;
    private RingtonePreference mRingtonePreference;
    /**
     * These rows are kept as fields because listeners, onResume and the picker callbacks change
     * their summary or enabled state after construction.
     */
    private Preference weekStartPref;
    private Preference reminderTimePreference;
    private Preference autoBackupTimePref;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        setPreferenceScreen(createPreferenceScreen());
        // Set after setPreferenceScreen so the ADAPTIVE_REMINDER checkbox can be found by key in
        // the attached hierarchy; the reminder time row is then disabled while that checkbox is
        // unchecked.
        getPreferenceScreen().findPreference(REMINDER_TIME).setDependency(ADAPTIVE_REMINDER);
    }

    /**
     * Creates every category and row programmatically; the order of addPreference calls is the
     * order on screen, and a value already stored under a row's key is what the row shows once
     * attached.
     */
    private PreferenceScreen createPreferenceScreen() {
        PreferenceManager pm = getPreferenceManager();
        PreferenceScreen ps = pm.createPreferenceScreen(getActivity());

        PreferenceCategory displayCategory = new PreferenceCategory(getActivity());
        displayCategory.setTitle(R.string.display);
        ps.addPreference(displayCategory);

        CheckBoxPreference weekStylePref = new CheckBoxPreference(getActivity());
        weekStylePref.setKey(WEEK_STYLE);
        weekStylePref.setChecked(false);
        weekStylePref.setTitle(R.string.continuous_week_view);
        weekStylePref.setSummary(R.string.show_previous_7_days);
        displayCategory.addPreference(weekStylePref);

        weekStartPref = new Preference(getActivity());
        weekStartPref.setKey(WEEK_START);
        weekStartPref.setDefaultValue(0);
        weekStartPref.setTitle(R.string.select_week_start_day);
        // Summary shows the stored start day by name; onDaySelected rebuilds it the same way after
        // a new choice.
        int day = getWeekStartDay();
        String dayName = DateTimeConstants.getDayName(day);
        String weekStartStr = this.getActivity().getResources().
                getString(R.string.week_starts_from);
        weekStartPref.setSummary(weekStartStr + " " + dayName);
        // The start-day row stores nothing itself; clicking opens the day chooser, and the result
        // is saved in onDaySelected.
        weekStartPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showWeekDayChooserDialog();
                return true;
            }
        });

        // Checking continuous week view disables the start-day row and unchecking re-enables it;
        // returning true lets the framework save the new value, and onResume applies the same rule
        // from the stored value.
        weekStylePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean isEnabled = (Boolean) newValue;
                if (isEnabled) weekStartPref.setEnabled(false);
                else weekStartPref.setEnabled(true);
                return true;
            }
        });

        displayCategory.addPreference(weekStartPref);

        CheckBoxPreference longestStreakPref = new CheckBoxPreference(getActivity());
        longestStreakPref.setKey(LONGEST_STREAK);
        longestStreakPref.setDefaultValue(false);
        longestStreakPref.setTitle(R.string.longest_streak);
        longestStreakPref.setSummary(R.string.show_longest_streak_till_date);
        displayCategory.addPreference(longestStreakPref);

        CheckBoxPreference weekDatePref = new CheckBoxPreference(getActivity());
        weekDatePref.setKey(WEEK_DATE);
        weekDatePref.setDefaultValue(true);
        weekDatePref.setTitle(R.string.week_date);
        weekDatePref.setSummary(R.string.show_dates_in_week_view);
        // Only sends an analytics event named after the new state (enabled or disabled); returning
        // true still lets the checkbox value be saved normally.
        weekDatePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Map<String, String> params;
                if ((Boolean) newValue)
                    params = MapBuilder.createEvent("Preference",
                            "Show_Week_Date_Enabled", "Show_Week_Date_Enabled", null).build();
                else
                    params = MapBuilder.createEvent("Preference",
                            "Show_Week_Date_Disabled", "Show_Week_Date_Disabled", null).build();
                EasyTracker.getInstance(getActivity()).send(params);
                return true;
            }
        });
        displayCategory.addPreference(weekDatePref);

        PreferenceCategory dataCategory = new PreferenceCategory(getActivity());
        dataCategory.setTitle(R.string.data);
        ps.addPreference(dataCategory);

        //auto backup
        SwitchPreference autoBackupPref = new SwitchPreference(getActivity());
        autoBackupPref.setKey(AUTO_BACKUP);
        autoBackupPref.setChecked(false);
        autoBackupPref.setTitle(R.string.auto_backup);
        autoBackupPref.setSummary(R.string.backup_automatically);
        dataCategory.addPreference(autoBackupPref);

        //backup time
        autoBackupTimePref = new Preference(getActivity());
        autoBackupTimePref.setKey(AUTO_BACKUP_TIME);
        autoBackupTimePref.setTitle("Backup Time");
        // Backup time summary falls back to 02:00 when nothing is stored, a default separate from
        // DEFAULT_REMINDER_TIME.
        String backup_time = mPrefs.getString(AUTO_BACKUP_TIME, "02:00");
        autoBackupTimePref.setSummary(backup_time);
        // Opens a time picker tagged AUTO_BACKUP_TIME so the shared onTimePicked callback knows
        // which key and alarm to update.
        autoBackupTimePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
                timePickerDialogFragment.setType(AUTO_BACKUP_TIME);
                timePickerDialogFragment.setOnTimePickedListener(HabitSettingsFragment.this);
                timePickerDialogFragment.show(getFragmentManager(), TimePickerDialogFragment.TAG);
                return true;
            }
        });

        // The backup time row is enabled only while auto backup is on; onResume repeats this using
        // PreferenceHelper's stored flag.
        autoBackupPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean isEnabled = (Boolean) newValue;
                if (isEnabled) autoBackupTimePref.setEnabled(true);
                else autoBackupTimePref.setEnabled(false);
                return true;
            }
        });

        dataCategory.addPreference(autoBackupTimePref);

        //dropbox backup
        SwitchPreference dropboxBackupPref = new SwitchPreference(getActivity());
        dropboxBackupPref.setKey(DROPBOX_BACKUP);
        dropboxBackupPref.setChecked(false);
        dropboxBackupPref.setTitle(R.string.dropbox_backup);
        dropboxBackupPref.setSummary(R.string.sync_you_data_with_dropbox);
        dataCategory.addPreference(dropboxBackupPref);
        // This switch gets no handler of its own here; change events go to the host activity only
        // when it implements OnPreferenceChangeListener, otherwise the toggle is simply saved.
        if (getActivity() instanceof Preference.OnPreferenceChangeListener) {
            Preference.OnPreferenceChangeListener listener =
                    (Preference.OnPreferenceChangeListener) getActivity();
            dropboxBackupPref.setOnPreferenceChangeListener(listener);
        }

        //import
        Preference importPreference = new Preference(getActivity());
        importPreference.setKey("HABIT_STREAK");
        importPreference.setTitle(R.string.import_data);
        importPreference.setSummary(R.string.import_data_from_habit_streak);
        importPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Each click creates a new DataManager and hands the import to it with the fixed
                // arguments shown.
                new DataManager(getActivity()).
                        importData(4, false);
                return true;
            }
        });
        dataCategory.addPreference(importPreference);

        PreferenceCategory reminderCategory = new PreferenceCategory(getActivity());
        reminderCategory.setTitle(R.string.Reminder);
        ps.addPreference(reminderCategory);

        // Lists notification sounds and offers silent; the chosen sound's URI string is stored
        // under REMINDER_TONE, with an empty string standing for silent.
        mRingtonePreference = new RingtonePreference(getActivity());
        mRingtonePreference.setKey(REMINDER_TONE);
        mRingtonePreference.setShowSilent(true);
        mRingtonePreference.setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
        mRingtonePreference.setTitle(R.string.reminder_tone);

        mRingtonePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Runs before the new value is saved, so the summary is built from newValue: empty
                // shows the silent label, a URI RingtoneManager cannot resolve shows "None",
                // otherwise the tone's title.
                String ringToneUriString = (String) newValue;
                String name;
                if (!ringToneUriString.isEmpty()) {
                    Uri ringToneUri = Uri.parse((String) newValue);
                    Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), ringToneUri);
                    name = ringtone != null
                            ? ringtone.getTitle(HabitSettingsFragment.this.getActivity()) : "None";
                    preference.setSummary(name);
                } else {
                    preference.setSummary(R.string.silent);
                }
                return true;
            }
        });

        reminderCategory.addPreference(mRingtonePreference);

        CheckBoxPreference reminderVibratePreference = new CheckBoxPreference(getActivity());
        reminderVibratePreference.setKey(VIBRATE);
        reminderVibratePreference.setTitle(R.string.vibrate);
        reminderVibratePreference.setDefaultValue(true);
        reminderCategory.addPreference(reminderVibratePreference);

        CheckBoxPreference reminderPreference = new CheckBoxPreference(getActivity());
        reminderPreference.setKey(ADAPTIVE_REMINDER);
        reminderPreference.setChecked(true);
        reminderPreference.setTitle(R.string.adaptive_reminder);
        reminderPreference.setSummary(R.string.remind_me_if_i_forget_to_checkin);
        reminderCategory.addPreference(reminderPreference);
        reminderPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean remind = (Boolean) newValue;
                // Unchecking cancels the scheduled adaptive reminder. Checking it again schedules
                // it at the stored time; picking a time also schedules it.
                if (!remind){
                   ReminderManager reminderManager = new ReminderManager(getActivity());
                    reminderManager.disableAdaptiveReminder();
                } else {
                    // The stored time is split on ':' into hour and minute, e.g. "22:00" gives
                    // hour 22 and minute 0, so REMINDER_TIME must keep that format.
                    String[] parts = mPrefs.getString(REMINDER_TIME, DEFAULT_REMINDER_TIME).split(":");
                    new ReminderManager(getActivity()).setAdaptiveReminder(
                            new LocalTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
                }
                return true;
            }
        });

        reminderTimePreference = new Preference(getActivity());
        reminderTimePreference.setKey(REMINDER_TIME);
        reminderTimePreference.setTitle(R.string.set_time);
        // Summary shows the stored reminder time, or 22:00 when none has been stored.
        String time = mPrefs.getString(REMINDER_TIME, DEFAULT_REMINDER_TIME);
        reminderTimePreference.setSummary(time);
        reminderCategory.addPreference(reminderTimePreference);
        // Same picker as the backup row but tagged REMINDER_TIME, so onTimePicked stores the
        // reminder time and reschedules the adaptive reminder.
        reminderTimePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
                timePickerDialogFragment.setType(REMINDER_TIME);
                timePickerDialogFragment.setOnTimePickedListener(HabitSettingsFragment.this);
                timePickerDialogFragment.show(getFragmentManager(), TimePickerDialogFragment.TAG);
                return true;
            }
        });

        PreferenceCategory AppCategory = new PreferenceCategory(getActivity());
        AppCategory.setTitle(R.string.application);
        ps.addPreference(AppCategory);

        Preference premiumPreference = new Preference(getActivity());
        premiumPreference.setTitle(R.string.Plugins);
        premiumPreference.setSummary(R.string.get_plugins_for_additional_features);
        premiumPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens the purchase screen through the host activity.
                Intent intent = new Intent(HabitSettingsFragment.this.getActivity(),
                        PurchaseActivity.class);
                HabitSettingsFragment.this.getActivity().startActivity(intent);
                return true;
            }
        });
        ps.addPreference(premiumPreference);

        Preference aboutPreference = new Preference(getActivity());
        aboutPreference.setTitle(R.string.about);
        String version = null;
        // Version name is read from this app's own package info; a failed lookup is only printed,
        // and the About row is still added.
        final String packageName = getActivity().getPackageName();
        try {
            version = getActivity().getPackageManager().
                    getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionStr = getActivity().getResources().
                getString(R.string.version);
        aboutPreference.setSummary(versionStr + " " + version);
        aboutPreference.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Opens the about screen; unlike the purchase row this starts it through
                        // the fragment.
                        Intent intent = new Intent(getActivity(), AboutActivity.class);
                        startActivity(intent);
                        return true;
                    }
                }
        );
        ps.addPreference(aboutPreference);

        // The development category and its feature-selection dialog are added only when the
        // running package name equals this exact string; any other package never shows them.
        if (getActivity().getPackageName().equals("com.lorridex.habitsdev")) {
            PreferenceCategory devPrefCategory = new PreferenceCategory(getActivity());
            devPrefCategory.setTitle(R.string.development);
            ps.addPreference(devPrefCategory);

            Preference featuresPreference = new Preference(getActivity());
            featuresPreference.setTitle(R.string.features);
            featuresPreference.setSummary(R.string.features_summary);
            featuresPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FeatureSelectionDialog featureSelectionDialog = new FeatureSelectionDialog();
                    featureSelectionDialog.show(getFragmentManager(), "FeatureSelectionDialog");
                    return true;
                }
            });
            ps.addPreference(featuresPreference);
        }
        return ps;
    }

    /**
     * Re-derives from stored values what the listeners only change live: the week-start row's
     * enabled state, the backup time row's enabled state and the tone summary, which is set
     * nowhere when the screen first opens.
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean isContinuousWeek = getIsWeekContinuous();
        if (isContinuousWeek) weekStartPref.setEnabled(false);
        else weekStartPref.setEnabled(true);

        String name = getRingToneName();
        mRingtonePreference.setSummary(name);

        boolean isAutoBackup = PreferenceHelper.getIsAutoBackupEnabled(getActivity());
        if (isAutoBackup)
            autoBackupTimePref.setEnabled(true);
        else
            autoBackupTimePref.setEnabled(false);
    }

    /**
     * Same mapping as the tone change listener (empty means silent, unresolvable means "None"),
     * but reads the stored URI through PreferenceHelper.
     */
    private String getRingToneName() {
        String reminderToneUriString = PreferenceHelper.getReminderToneUriString(getActivity());
        String toneName;
        if (!reminderToneUriString.isEmpty()) {
            Uri ringToneUuri = Uri.parse(reminderToneUriString);
            Ringtone ringTone = RingtoneManager.getRingtone(getActivity(), ringToneUuri);
            toneName = ringTone != null ? ringTone.getTitle(getActivity()) : "None";
        } else {
            toneName = getActivity().getResources().getString(R.string.silent);
        }
        return toneName;
    }

    /**
     * Shared callback for both time pickers; type selects which key, summary and alarm are
     * updated, and any other type is ignored. The LocalTime text is what gets stored, and the
     * reminder listener later splits it on ':'.
     */
    @Override
    public void onTimePicked(int hour, int min, String type) {
        LocalTime localTime = new LocalTime(hour, min);
        String time = localTime.toString();

        // Without an attached activity nothing is saved, shown or scheduled.
        if (getActivity() != null) {
            SharedPreferences prefs = android.preference.PreferenceManager
                    .getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            if (type.equals(AUTO_BACKUP_TIME)) {
                editor.putString(AUTO_BACKUP_TIME, time);
                // commit writes synchronously, so the new time is stored before the alarm is
                // rescheduled from it.
                editor.commit();
                autoBackupTimePref.setSummary(time);
                ReminderManager reminderManager = new ReminderManager(getActivity());
                // Reschedules the backup alarm with the picked time.
                reminderManager.setBackupReminder(localTime);
            } else if (type.equals(REMINDER_TIME)) {
                editor.putString(REMINDER_TIME, time);
                editor.commit();
                reminderTimePreference.setSummary(time);
                ReminderManager reminderManager = new ReminderManager(getActivity());
                // Reschedules the adaptive reminder immediately with the picked time.
                reminderManager.setAdaptiveReminder(localTime);
            }
        }
    }

    /**
     * Stores the chosen day as an int under WEEK_START, then rebuilds the summary the same way
     * createPreferenceScreen does, as the week-starts label followed by DateTimeConstants' day
     * name.
     */
    @Override
    public void onDaySelected(int day) {
        SharedPreferences prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(WEEK_START, day);
        editor.commit();
        String dayName = core.misc.DateTimeConstants.getDayName(day);
        String weekStartStr = this.getActivity().getResources().
                getString(R.string.week_starts_from);
        weekStartPref.setSummary(weekStartStr + " " + dayName);
    }

    /**
     * Registers this fragment as listener, so the selection comes back through onDaySelected.
     */
    private void showWeekDayChooserDialog() {
        WeekDayChooser weekDayChooser = new WeekDayChooser();
        weekDayChooser.setOnDaySelectedListener(this);
        weekDayChooser.show(getFragmentManager(), "WEEKDAY_CHOOSER");
    }

    private int getWeekStartDay() {
        return PreferenceHelper.getWeekStartDay(getActivity());
    }

    /**
     * onResume uses this to decide whether the start-day row is enabled.
     */
    public boolean getIsWeekContinuous() {
        return PreferenceHelper.getIsWeekContinuous(getActivity());
    }

}
