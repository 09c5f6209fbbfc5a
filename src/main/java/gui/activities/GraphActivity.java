/*
 * Hosts the habit graph screen and titles its action bar with the name of the habit whose ID came
 * in the intent extras. Any failure reading the extras or looking up the habit is only logged, and
 * the default title is kept.
 */
package gui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.lorridex.habits.R;

import core.misc.ExceptionLogger;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;

import gui.misc.helpers.ActivityHelper;

public class GraphActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);

        ActivityHelper.handleActionBar(this);
        setUpActionBar();
    }

    private void setUpActionBar() {
        try {
            Bundle extras = getIntent().getExtras();
            String habitId = extras.getString(DEFAULTS.get_ID());
            Habit mHabit = HabitManager.getInstance().get(habitId);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(mHabit.getName());

        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Items other than up are reported as not handled here.
        return false;
    }
}
