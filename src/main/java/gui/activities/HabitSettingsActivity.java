package gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.lorridex.habits.R;

import core.natives.DEFAULTS;

import gui.fragments.SettingsFragment;
import gui.interfaces.SettingsGroupSelectedListener;
import gui.misc.helpers.ActivityHelper;

/**
 * Hosts the list of setting groups (SettingsFragment). A group opens in SettingsDetailActivity;
 * on tablets the fragment reports the choice here, and the same detail screen is opened.
 */
public class HabitSettingsActivity extends BaseActivity implements SettingsGroupSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);

        ActivityHelper.handleActionBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public void onSettingsGropSelected(long groupID) {
        // SettingsDetailActivity reads the group id as a long.
        Intent intent = new Intent(this, SettingsDetailActivity.class);
        intent.putExtra(DEFAULTS.get_ID(), groupID);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
