/*
 * Shows one habit's detail pages and offers menu actions for it. onCreate reads the habit ID,
 * links the ViewPager to its title indicator on phones only, and sets the action bar title to the
 * habit's name. Each menu action rereads the habit ID and passes it as an extra to the graph,
 * notes or edit screen. Up instead opens the habit list and closes this screen. View and adapter
 * references are released in onDestroy.
 */
package gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.lorridex.habits.R;
import com.viewpagerindicator.TitlePageIndicator;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.NativeHelper;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;

import gui.adapters.HabitDetailPagerAdapter;
import gui.interfaces.StreaksUpdater;
import gui.misc.helpers.ActivityHelper;

public class HabitDetailActivity extends BaseActivity implements StreaksUpdater {

    public static final String FILTER = "FILTER";
    private HabitDetailPagerAdapter mHabitDetailPagerAdapter;
    private ViewPager mViewPager;
    private TitlePageIndicator mPageIndicator;
    /**
     * Habit being shown; it is refreshed from ActivityHelper before each menu action, not only in
     * onCreate.
     */
    private String habit_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_habit_detail);

        ActivityHelper.handleActionBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        habit_id = ActivityHelper.getHabitID(this);

        referenceViews();
        setUpViews();

    }

    public void referenceViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_habit_detail);
        mPageIndicator = (TitlePageIndicator) findViewById(R.id.pager_indicator);
    }

    private void setUpViews() {

        // No adapter is created on tablets, so mHabitDetailPagerAdapter stays null there.
        if (!HabbitsApp.mIsTablet) {
            mHabitDetailPagerAdapter = new HabitDetailPagerAdapter(getFragmentManager());
            mViewPager.setAdapter(mHabitDetailPagerAdapter);
            mPageIndicator.setViewPager(mViewPager);
            // The pager opens on the second page rather than the first.
            mPageIndicator.setCurrentItem(1);
        }


        // The title is set only for a valid ID; a failure while reading the name is logged and the
        // default title is kept.
        if (NativeHelper.isValidID(habit_id)) {
            Habit habit = HabitManager.getInstance().get(habit_id);
            try {
                getSupportActionBar().setTitle(habit.getName());
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.habit_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //Update ID just before we are processing the menu
        habit_id = ActivityHelper.getHabitID(HabitDetailActivity.this);

        // With an invalid ID every item, including up, is reported as not handled.
        if (habit_id.equals(Item.getINVALID_ID()))
            return false;

        if (id == android.R.id.home) {
            // Up starts a habit list screen and finishes this one.
            Intent openMain = new Intent(this, HabitListActivity.class);
            startActivity(openMain);
            finish();
            return true;
        }

        // The graph, notes and edit screens all receive the habit under the DEFAULTS ID key, which
        // GraphActivity reads back with the same key.
        if (id == R.id.item_graph) {
            Intent intent = new Intent(HabitDetailActivity.this, GraphActivity.class);
            intent.putExtra(DEFAULTS.get_ID(), habit_id);
            startActivity(intent);
            return true;
        }

        if (id == R.id.item_notes_list) {
            Intent intent = new Intent(HabitDetailActivity.this, NotesListActivity.class);
            intent.putExtra(DEFAULTS.get_ID(), habit_id);
            startActivity(intent);
            return true;
        }

        if (id == R.id.item_edit) {
            Intent intent = new Intent(HabitDetailActivity.this, HabitAddActivity.class);
            intent.putExtra(DEFAULTS.get_ID(), habit_id);
            startActivity(intent);
            return true;
        }

        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view and adapter references so they are not held after destruction.
        mHabitDetailPagerAdapter = null;
        mViewPager = null;
        mPageIndicator = null;
    }

    @Override
    public void setStreaks(Habit habit) {

    }
}
