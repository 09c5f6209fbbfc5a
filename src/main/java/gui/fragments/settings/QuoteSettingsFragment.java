/*
 * Builds the quote settings screen in code: two check boxes for where the quote of the day
 * appears, and a tappable "Time of day" entry. Tapping that entry opens a
 * TimePickerDialogFragment. Its callback passes the hour and minute to onTimePicked, which stores
 * the time through PreferenceHelper, refreshes the entry's summary and reschedules the quote
 * reminder through ReminderHelper. onCreate must build the screen before any click can reach
 * onTimePicked, because that method writes to the preference field created there.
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

import core.misc.reminders.ReminderHelper;
import core.natives.LocalTime;

import gui.fragments.TimePickerDialogFragment;
import gui.interfaces.OnTimePickedListener;
import gui.misc.helpers.PreferenceHelper;

public class QuoteSettingsFragment extends PreferenceFragment implements OnTimePickedListener {
    private SharedPreferences mPrefs;
    /**
     * Kept as a field so onTimePicked can update its summary after the dialog closes; it stays
     * null until createPreferenceScreen runs.
     */
    private Preference mQuoteTimePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setPreferenceScreen(createPreferenceScreen());
    }

    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        CheckBoxPreference showQuoteAsNotification = new CheckBoxPreference(getActivity());
        showQuoteAsNotification.setTitle("Show quotes as notification");
        showQuoteAsNotification.setSummary("Show a daily notification with quote of the day");
        showQuoteAsNotification.setKey("show quotes");
        showQuoteAsNotification.setDefaultValue(true);
        root.addPreference(showQuoteAsNotification);

        CheckBoxPreference showQuoteOnClick = new CheckBoxPreference(getActivity());
        showQuoteOnClick.setTitle("Show quotes in navigation drawer");
        showQuoteOnClick.setSummary("Show the quote of the day in navigation drawer");
        showQuoteOnClick.setKey("show_quotes_navigation");
        showQuoteOnClick.setDefaultValue(true);
        root.addPreference(showQuoteOnClick);

        mQuoteTimePreference = new Preference(getActivity());
        mQuoteTimePreference.setTitle("Time of day");
        mQuoteTimePreference.setKey("quote_time");
        // The default applies only while the key has no stored value; the summary below is read
        // from PreferenceHelper, so it shows whatever time that helper reports.
        mQuoteTimePreference.setDefaultValue("08:00");
        String time = PreferenceHelper.getQuoteTime(getActivity());
        mQuoteTimePreference.setSummary(time);
        root.addPreference(mQuoteTimePreference);
        // Returning true tells the framework the click was handled here.
        mQuoteTimePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                TimePickerDialogFragment.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                        onTimePicked(hourOfDay, minute, "quote_time");
                    }
                }).show(getFragmentManager(), "TimePickerDialogFragment");
                return true;
            }
        });

        return root;
    }

    @Override
    public void onTimePicked(int hour, int minute, String key) {
        // For example, hour 8 and minute 5 become one LocalTime whose string form is both saved
        // and shown as the summary, so the entry displays exactly what was stored.
        LocalTime localTime = new LocalTime(hour, minute);
        String time = localTime.toString();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = prefs.edit();
        PreferenceHelper.setQuoteTime(getActivity(), time);
        mQuoteTimePreference.setSummary(time);
        // Reschedules the daily quote notification with the same LocalTime object that was just
        // saved, so the stored time and the scheduled time cannot differ.
        ReminderHelper.setQuoteReminder(localTime);
    }
}
