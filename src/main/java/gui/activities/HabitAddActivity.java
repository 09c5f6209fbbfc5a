package gui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorridex.habits.R;

import core.natives.DEFAULTS;
import core.natives.Item;

import gui.events.SavedClickedEvent;
import gui.fragments.HabitAddFragment;
import gui.misc.helpers.ActivityHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts HabitAddFragment. Without the DEFAULTS.get_ID() extra a new habit is created; with it,
 * that habit is edited. The save item posts SavedClickedEvent, which the fragment handles.
 */
public class HabitAddActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add mode: the fragment reads the invalid ID and creates a new habit.
        if (!getIntent().hasExtra(DEFAULTS.get_ID())) {
            getIntent().putExtra(DEFAULTS.get_ID(), Item.getINVALID_ID());
        }
        setContentView(R.layout.activity_habit_add);
        ActivityHelper.handleActionBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_habit_add, new HabitAddFragment(), HabitAddFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.screens_item_save, Menu.NONE, R.string.screens_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.screens_item_save) {
            EventBus.getDefault().post(new SavedClickedEvent());
            return true;
        }
        return false;
    }
}
