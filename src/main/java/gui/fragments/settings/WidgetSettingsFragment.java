/*
 * Builds the widget settings screen in code with two check boxes: compact view and streak data in
 * minimal widgets. The streak box takes its initial state from PreferenceHelper rather than from
 * its default value. Toggling the streak box asks HabitListMinimalWidget to redraw any placed
 * widgets, so the change shows without waiting for the next widget update.
 */
package gui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.lorridex.habits.R;

import gui.misc.helpers.PreferenceHelper;
import gui.widgets.HabitListMinimalWidget;

public class WidgetSettingsFragment extends PreferenceFragment {
    private SharedPreferences mPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setPreferenceScreen(createPreferenceScreen());
    }

    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        CheckBoxPreference widget_compact = new CheckBoxPreference(getActivity());
        widget_compact.setTitle(R.string.compact_view_title_widget);
        widget_compact.setSummary(R.string.compact_view_summary);
        widget_compact.setKey("Compact_View_Widget");

        // Used only when "Compact_View_Widget" has no stored value, so a new install shows compact
        // view on.
        widget_compact.setDefaultValue(true);
        root.addPreference(widget_compact);

        CheckBoxPreference streakWidgetReadPreference = new CheckBoxPreference(getActivity());
        streakWidgetReadPreference.setKey("Streak_Data");
        // Sets the box from PreferenceHelper before it is attached, so the box shows whatever
        // state the helper reports.
        streakWidgetReadPreference.setChecked(PreferenceHelper.getShowStreakDataWidgets(getActivity()));
        streakWidgetReadPreference.setTitle("Streak Data");
        streakWidgetReadPreference.setSummary("Show the streak data in minimal widgets");
        // Returns true so the new value is stored; the widget refresh runs on every toggle, in
        // either direction.
        streakWidgetReadPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                //update widgets if present
                HabitListMinimalWidget.updateWidget(getActivity());
                return true;
            }
        });
        root.addPreference(streakWidgetReadPreference);

        return root;
    }
}
