package gui.activities;

import android.app.Fragment;
import android.content.Intent;

import core.natives.DEFAULTS;

import gui.fragments.SettingsFragment;
import gui.interfaces.SettingsGroupSelectedListener;

/**
 * Hosts the list of setting groups (SettingsFragment). A group opens in SettingsDetailActivity;
 * on tablets the fragment reports the choice here, and the same detail screen is opened.
 */
public class HabitSettingsActivity extends FragmentHostActivity implements SettingsGroupSelectedListener {

    @Override
    protected String getScreenTitle() {
        return "Settings";
    }

    @Override
    protected Fragment createFragment() {
        return new SettingsFragment();
    }

    @Override
    public void onSettingsGropSelected(long groupID) {
        // SettingsDetailActivity reads the group id as a long.
        Intent intent = new Intent(this, SettingsDetailActivity.class);
        intent.putExtra(DEFAULTS.get_ID(), groupID);
        startActivity(intent);
    }
}
