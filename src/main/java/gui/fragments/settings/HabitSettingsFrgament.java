/*
 * Builds the habit list settings screen from checkbox preferences that are saved under their keys
 * in the default shared preferences. Three of them constrain each other through change listeners.
 * Turning on show all habits, or turning off the strip, clears hide on marking. Turning on hide on
 * marking clears show all habits and turns the strip on. Every listener returns true, so the
 * user's own change is always stored.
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

public class HabitSettingsFrgament extends PreferenceFragment {
    private SharedPreferences mPrefs;
    /**
     * Kept as a field so that the show all and strip listeners, which are created before it, can
     * reach it; their null checks cover the time before it is assigned.
     */
    private CheckBoxPreference mHideOnMark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setPreferenceScreen(createPreferenceScreen());

        startIAPSetup();
    }

    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        final CheckBoxPreference show_all = new CheckBoxPreference(getActivity());
        show_all.setKey("show_all_habits");
        show_all.setChecked(false);
        show_all.setTitle(R.string.show_all_habits);
        show_all.setSummary(R.string.show_all_habits_summary);
        // Turning show all habits on also clears hide on marking.
        show_all.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                if((Boolean)o) {
                    // setChecked called from code does not invoke change listeners, so these
                    // linked updates do not set off further listeners.
                    if(mHideOnMark != null)
                        mHideOnMark.setChecked(false);
                }
                return true;
            }
        });
        root.addPreference(show_all);

        CheckBoxPreference show_tomorrow = new CheckBoxPreference(getActivity());
        show_tomorrow.setKey("SHOW_TOMORROW");
        show_tomorrow.setDefaultValue(false);
        show_tomorrow.setTitle("Show Tomorrow");
        show_tomorrow.setSummary("Show tomorrow section in drawer");
        root.addPreference(show_tomorrow);

        final CheckBoxPreference show_strip = new CheckBoxPreference(getActivity());
        show_strip.setKey("show_strip");
        show_strip.setDefaultValue(true);
        show_strip.setTitle("Show Strip");
        show_strip.setSummary("Show strip for marking days");
        show_strip.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                if(!(Boolean)o) {
                    if(mHideOnMark != null)
                        mHideOnMark.setChecked(false);
                }
                return true;
            }
        });

        root.addPreference(show_strip);



        mHideOnMark = new CheckBoxPreference(getActivity());
        mHideOnMark.setKey("hide_on_marking");

        mHideOnMark.setDefaultValue(false);
        mHideOnMark.setTitle("Hide habit on checkin");
        mHideOnMark.setSummary("Hide habit on marking the day");
        mHideOnMark.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                if((Boolean)o){
                    // Besides unchecking the box, the show all flag is also saved through
                    // PreferenceHelper.
                    PreferenceHelper.setShowAllHabits(false);
                    show_all.setChecked(false);
                    // Hiding on marking turns the strip on, which mirrors the strip listener above
                    // that clears hiding when the strip is turned off.
                    if(show_strip != null)
                        show_strip.setChecked(true);
                }
                return true;
            }
        });

        root.addPreference(mHideOnMark);


        return root;
    }

    private void startIAPSetup() {
    }
}
