/*
 * Hosts one settings page. The launching intent's long extra under DEFAULTS.get_ID() names a
 * SettingGroup id. getFragment maps that id to a settings fragment and sets the action-bar title,
 * and the fragment then replaces whatever is in place_holder. Activity results are passed on to
 * that fragment, so flows started from a settings page come back to it.
 */
package gui.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.lorridex.habits.R;

import core.natives.DEFAULTS;

import gui.fragments.settings.AboutSettingsFragment;
import gui.fragments.settings.ChartSettingsFrgament;
import gui.fragments.settings.CheckinSettingsFragment;
import gui.fragments.settings.DataSettingsFragment;
import gui.fragments.settings.HabitSettingsFrgament;
import gui.fragments.settings.QuoteSettingsFragment;
import gui.fragments.settings.ReminderSettingsFragment;
import gui.fragments.settings.UserInterfaceSettingsFragment;
import gui.fragments.settings.WidgetSettingsFragment;
import gui.misc.SettingGroup;
import gui.misc.helpers.ActivityHelper;

public class SettingsDetailActivity extends BaseActivity implements Preference.OnPreferenceChangeListener {
    private Fragment mFragment;
    /**
     * Set only when the DATA group is chosen, and then it is the same object as mFragment.
     */
    private DataSettingsFragment mDataFragment;

    public static final String TAG = "Habits";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_detail_layout);

        ActivityHelper.handleActionBar(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read as a long, so callers must put a long extra. An int extra under this key yields the
        // default -1 and no page is shown. The cast to int keeps only the low 32 bits.
        if(getIntent() != null && getIntent().hasExtra(DEFAULTS.get_ID())){
            int groupID = (int) getIntent().getLongExtra(DEFAULTS.get_ID(), -1);


            if(groupID != -1){
               // Null for an unmatched group id, which leaves the container empty; the title
               // lookup inside getFragment has already run either way.
               mFragment = getFragment(groupID);

                if(mFragment != null){
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();

                    transaction.replace(R.id.place_holder, mFragment);

                    transaction.commit();
                }
            }
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result, whatever its request code, on to the page being shown.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the title first, then tests the id against each SettingGroup constant in turn. Each
     * call builds a new fragment instance, and an unmatched id returns null.
     */
    public Fragment getFragment(int GROUP_ID){
        setActionBarTitle(GROUP_ID);

        if(GROUP_ID == SettingGroup.USER_INTERFACE){
            return new UserInterfaceSettingsFragment();
        }
        else if(GROUP_ID == SettingGroup.HABITS){
            return new HabitSettingsFrgament();
        }
        else if(GROUP_ID == SettingGroup.CHECKINS){
            return new CheckinSettingsFragment();
        }

        else if(GROUP_ID == SettingGroup.REMINDERS){
            return new ReminderSettingsFragment();
        }

        else if(GROUP_ID == SettingGroup.CHARTS){
            return new ChartSettingsFrgament();
        }

        else if(GROUP_ID == SettingGroup.DATA){
            mDataFragment = new DataSettingsFragment();
            return mDataFragment;
        }

        else if(GROUP_ID == SettingGroup.QUOTES){
            return new QuoteSettingsFragment();
        }

        else if(GROUP_ID == SettingGroup.WIDGETS){
            return new WidgetSettingsFragment();
        }

        else if(GROUP_ID == SettingGroup.ABOUT){
            return new AboutSettingsFragment();
        }

        return null;
    }

    /**
     * Any exception from looking up the group or setting the title is swallowed, leaving the
     * previous title in place.
     */
    private void setActionBarTitle(int GROUP_ID){
        try {
            getSupportActionBar().setTitle(SettingGroup.getGroup(GROUP_ID).getTitle());

        }catch (Exception e){}
    }


    /**
     * Accepts every change; returning true lets the preference store the new value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {


        return true;
    }
}
