/*
 * Builds the check-in settings screen in code and acts as the callback target for the auto
 * check-in type dialog. Most entries are checkboxes that the framework saves to the default shared
 * preferences under their keys. The auto check-in type entry works differently: its summary is
 * computed from the stored type, and a click opens a chooser dialog with this fragment as its
 * listener. onCheckinSelected saves the pick through PreferenceHelper and rewrites the summary
 * with the same text mapping used at build time.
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

import core.natives.Checkin;

import gui.adapters.IAPStore;
import gui.fragments.CheckinTypeChooserDialog;
import gui.interfaces.CheckinSelectedListener;
import gui.misc.helpers.PreferenceHelper;

public class CheckinSettingsFragment extends PreferenceFragment
        implements CheckinSelectedListener {
    private SharedPreferences mPrefs;
    private Preference mAutoCheckiTypePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setPreferenceScreen(createPreferenceScreen());

    }

    private PreferenceScreen createPreferenceScreen() {


        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        final CheckBoxPreference auto_checkin = new CheckBoxPreference(getActivity());
        auto_checkin.setKey("Auto_Checkin");
        auto_checkin.setTitle("Auto Checkin");
        auto_checkin.setSummary("Mark automatically if not marked");
        boolean value = false;
        auto_checkin.setChecked(value);
        root.addPreference(auto_checkin);

        //Auto checkin type
        mAutoCheckiTypePref = new Preference(getActivity());
        mAutoCheckiTypePref.setKey("auto_checkin_type");
        // This default only takes effect when nothing is stored under auto_checkin_type yet.
        mAutoCheckiTypePref.setDefaultValue(PreferenceHelper.DEFAULTS.AUTO_CHECKIN_TYPE);
        mAutoCheckiTypePref.setTitle("Auto Checkin Type");

        // Non-premium users always see the default type in the summary, whatever value is stored;
        // only premium users see the stored type.
        int autoCheckinType = IAPStore.getInstance().isPremium() ?
                PreferenceHelper.getAutoCheckinType() : PreferenceHelper.DEFAULTS.AUTO_CHECKIN_TYPE;
        String summary = getAutoCheckinTypeStr(autoCheckinType);

        mAutoCheckiTypePref.setSummary(summary);
        mAutoCheckiTypePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                CheckinTypeChooserDialog dialog = new CheckinTypeChooserDialog();
                dialog.show(getFragmentManager(),"CHECKIN_TYPE_CHOOSER");
                // The listener is set right after show; the dialog can only report a choice once
                // the user picks one, which happens after this click handler has returned.
                dialog.setOnCheckinSelectedListener(CheckinSettingsFragment.this);

                return true;
            }
        });

        root.addPreference(mAutoCheckiTypePref);

        //Color blind mode
        final CheckBoxPreference isColorBlind = new CheckBoxPreference(getActivity());
        isColorBlind.setKey("Color_Blind_Mode");
        isColorBlind.setDefaultValue(false);
        isColorBlind.setTitle(R.string.color_blind_mode_title);
        isColorBlind.setSummary(R.string.color_blind_mode_summary);
        root.addPreference(isColorBlind);

        final CheckBoxPreference show_arc = new CheckBoxPreference(getActivity());
        show_arc.setKey("show_arc");
        show_arc.setDefaultValue(false);
        show_arc.setTitle("Show Steps");
        show_arc.setSummary("Show steps on clicking the day");
        root.addPreference(show_arc);

        final CheckBoxPreference show_toast = new CheckBoxPreference(getActivity());
        show_toast.setKey("show_toast");
        show_toast.setDefaultValue(false);
        show_toast.setTitle("Show Toast Messages");
        show_toast.setSummary("Show percent complete messages on marking days");
        root.addPreference(show_toast);

        return root;
    }

    /**
     * Maps a type code to summary text by comparing it with the done and not-done codes from
     * Checkin; any other value reads as SKIP.
     */
    private String getAutoCheckinTypeStr(int autoCheckinType) {
        String summary;
        if(autoCheckinType == Checkin.getDONE())
            summary = "Mark days as DONE";
        else if(autoCheckinType == Checkin.getNOT_DONE())
            summary = "Mark days as FAIL";
        else
            summary = "Mark days as SKIP";
        return summary;
    }

    @Override
    public void onCheckinSelected(int which) {
        // The null guard covers a callback that arrives before the screen has been built; in that
        // case neither the type nor the summary is touched.
        if(mAutoCheckiTypePref != null){
            PreferenceHelper.setAutoCheckinType(which);
            String summary = getAutoCheckinTypeStr(which);
            mAutoCheckiTypePref.setSummary(summary);
        }
    }
}
