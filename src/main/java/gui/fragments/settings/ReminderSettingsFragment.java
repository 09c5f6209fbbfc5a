/*
 * Builds the reminder settings screen in code: a vibrate check box, an adaptive reminder switch
 * and a tappable time entry. The time entry opens a TimePickerDialogFragment whose callback runs
 * onTimePicked, which writes "REMINDER_TIME" and schedules the adaptive reminder. The switch's
 * listener reads that same key back when turned on. The stored time string is therefore the state
 * shared between the picker path and the switch path, and both fall back to "22:00" when nothing
 * is saved.
 */
package gui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.lorridex.habits.R;

import core.misc.reminders.ReminderHelper;
import core.natives.LocalTime;

import gui.fragments.TimePickerDialogFragment;
import gui.interfaces.OnTimePickedListener;
import gui.services.ReminderResetService;

public class ReminderSettingsFragment extends PreferenceFragment implements OnTimePickedListener {
    private SharedPreferences mPrefs;
    /**
     * Held as a field so onTimePicked can refresh its summary; it is assigned in
     * createPreferenceScreen, which must run first.
     */
    private Preference reminderTimePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setPreferenceScreen(createPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());
        // initialize the preferences

        CheckBoxPreference vibrate = new CheckBoxPreference(getActivity());
        vibrate.setKey("Vibrate");
        vibrate.setTitle(R.string.vibrate);
        vibrate.setDefaultValue(true);
        root.addPreference(vibrate);

        CheckBoxPreference persistentRemindersPref = new CheckBoxPreference(getActivity());
        persistentRemindersPref.setKey("persistent_reminder");
        persistentRemindersPref.setTitle(R.string.Persistent_Reminders);
        persistentRemindersPref.setDefaultValue(false);

        CheckBoxPreference reminderPref = new CheckBoxPreference(getActivity());
        reminderPref.setKey("REMINDER");
        reminderPref.setChecked(true);
        reminderPref.setTitle(R.string.adaptive_reminder);
        reminderPref.setSummary(R.string.remind_me_if_i_forget_to_checkin);
        root.addPreference(reminderPref);
        // Runs before the new value is stored, and returning true lets it be saved. Switching off
        // cancels the reminder and switching on schedules it at the stored time; picking a time
        // also schedules it.
        reminderPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // CheckBoxPreference passes a Boolean here, so the cast unboxes it; any other type
                // would throw ClassCastException.
                Boolean status = (boolean) newValue;
                if (!status)
                    ReminderHelper.disableAdaptiveReminder();
                else {
                    // Example: after the user picks 21:30, switching on schedules the reminder at
                    // 21:30; with nothing stored, the "22:00" fallback is used for both the read
                    // and the parse.
                    ReminderHelper.setAdaptiveReminder(ReminderResetService.parseTime(mPrefs.getString("REMINDER_TIME", "22:00"), "22:00"));
                }

                return true;
            }
        });

        reminderTimePreference = new Preference(getActivity());
        reminderTimePreference.setKey("REMINDER_TIME");
        reminderTimePreference.setTitle(R.string.set_time);
        // Uses the same key and the same "22:00" fallback as the switch listener, so the summary
        // matches the time the switch would schedule.
        String timeString = mPrefs.getString("REMINDER_TIME", "22:00");
        reminderTimePreference.setSummary(timeString);

        root.addPreference(reminderTimePreference);
        reminderTimePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                TimePickerDialogFragment.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                        onTimePicked(hourOfDay, minute, "REMINDER_TIME");
                    }
                }).show(getActivity().getFragmentManager(), "TimePickerDialogFragment");
                return true;
            }
        });

        return root;
    }

    @Override
    public void onTimePicked(int hour, int minute, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = prefs.edit();
        LocalTime localTime = new LocalTime(hour, minute);
        String timeString = localTime.toString();
        // commit writes synchronously, so a later toggle of the reminder switch reads the new time
        // straight away.
        edit.putString("REMINDER_TIME", timeString);
        edit.commit();
        reminderTimePreference.setSummary(timeString);
        ReminderHelper.setAdaptiveReminder(localTime);
    }
}
