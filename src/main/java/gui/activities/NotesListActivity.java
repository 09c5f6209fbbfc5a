package gui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.lorridex.habits.R;

import core.misc.ExceptionLogger;
import core.natives.Habit;
import core.natives.HabitManager;

import gui.fragments.NotesListFragment;
import gui.misc.helpers.ActivityHelper;

/**
 * Hosts NotesListFragment, which reads the habit from the DEFAULTS.get_ID() extra. The action bar
 * is titled with the habit's name.
 */
public class NotesListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        ActivityHelper.handleActionBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An unknown habit is only logged, and the default title stays.
        try {
            Habit habit = HabitManager.getInstance().get(ActivityHelper.getHabitID(this));
            getSupportActionBar().setTitle(habit.getName());
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_notes_list, new NotesListFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
