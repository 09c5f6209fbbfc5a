/*
 * Drives the habit list screen in Robotium tests: it adds flexible or repeating habits through the
 * add form, checks in by position and opens or closes the navigation drawer. It also reads counts
 * and display settings back from the views. It follows the same tap, sleep and waitForIdleSync
 * pattern as the detail helper, and shares its Solo and Instrumentation with an internal
 * RobotiumHelper. Its static streak parser is reused by HabitDetailHelper.
 */
package test.misc;

import android.app.Instrumentation;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.robotium.solo.Solo;
import com.lorridex.habits.R;
import com.squareup.spoon.Spoon;

import core.natives.LocalDate;

import gui.activities.HabitAddActivity;
import gui.activities.HabitListActivity;
import gui.customViews.checkins.STATUS;

public class HabitListHelper implements CheckinHelper {

    private final RobotiumHelper mRobotiumHelper;
    private Solo mSolo;
    private Instrumentation mInstrumentation;

    public HabitListHelper(Solo solo, Instrumentation instrumentation) {

        mSolo = solo;
        mInstrumentation = instrumentation;
        mRobotiumHelper = new RobotiumHelper(mSolo, mInstrumentation);
    }

    /**
     * Takes the text before the first "/" after trimming, so " 4/10 " gives 4. Text without a
     * slash is parsed whole, and a non-numeric part throws NumberFormatException.
     */
    public static int getCurrentStreak(TextView tv_streak) {
        return Integer.parseInt(tv_streak.getText().toString().trim().split("/")[0]);
    }

    /**
     * Opens the add form from the floating button, waits for the fragment tagged "HabitAddDialog",
     * types the name into the first EditText and saves.
     */
    public void addFlexibleHabit(final String name, int days_repeating, int times) {

        clickOnAddHabitButton();
        mSolo.waitForFragmentByTag("HabitAddDialog");
        mSolo.enterText(0, name);
        // The schedule type is switched by clicking its visible text, "Fixed" then "Flexible"; the
        // days field then receives days_repeating.
        mSolo.clickOnText("Fixed");
        sleep(500);
        mSolo.clickOnText("Flexible");
        EditText tv_days = (EditText) mSolo.getView(R.id.et_days);
        mSolo.enterText(tv_days, String.valueOf(days_repeating));
        sleep(500);
        clickOnHabitSaveButton();
    }

    /**
     * Follows the same flow as addFlexibleHabit, but waits up to 3000 ms for HabitAddActivity
     * instead of a fragment, chooses "Repeating" and fills et_days_repeating with dayspan.
     */
    public void addRepeatingHabit(String name, int dayspan, int times) {

        clickOnAddHabitButton();
        mSolo.waitForActivity(HabitAddActivity.class, 3000);
        int et_index = 0;
        mSolo.enterText(et_index, name);
        mSolo.clickOnText("Fixed");
        sleep(500);
        mSolo.clickOnText("Repeating");
        EditText tv_days = (EditText) mSolo.getView(R.id.et_days_repeating);
        mSolo.enterText(tv_days, String.valueOf(dayspan));
        sleep(500);
        clickOnHabitSaveButton();

    }

    @Override
    public void checkin(int position, int checkType) {

        View checkinview = getView(position);
        mRobotiumHelper.clickOnView(checkinview);
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
        String labelToClick = Constants.labelToClick(checkType);
        mRobotiumHelper.clickOnText(labelToClick);
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
    }

    /**
     * showHabitAddButton only fetches the fab, so a missing button fails the test there, before
     * the click.
     */
    public void clickOnAddHabitButton() {
        showHabitAddButton();
        View fabButton = mSolo.getView(R.id.fab);
        mSolo.clickOnView(fabButton);
    }


    /**
     * Clicks the first view showing "Edit" once the main thread is idle.
     */
    public void clickOnEdit() {
        mInstrumentation.waitForIdleSync();
        mSolo.clickOnText("Edit");
    }

    public void clickOnHabitSaveButton() {

        View saveButton = mSolo.getView(R.id.item_save);
        mSolo.clickOnView(saveButton);
    }

    public void clickOnPosition(int position) {

        View checkinview = getView(position);
        mRobotiumHelper.clickOnView(checkinview);
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
    }

    public void closeDrawer() {
        final DrawerLayout view = (DrawerLayout) mSolo.getView(R.id.nav_drawer);
        // A DrawerLayout must be changed on the UI thread, so the close is posted to the current
        // activity. The call returns without waiting for the drawer to finish closing.
        mSolo.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.closeDrawer(Gravity.LEFT);
            }
        });
    }

    // 1 = circle style, 2 = bar style
    public int getCheckinStyle() {

        // The style is inferred from the cell at getLastEnabledPosition: if rl_block is present
        // inside it, the style is circle.
        View habitView = getView(getLastEnabledPosition());
        mSolo.waitForView(habitView);
        View circleView = habitView.findViewById(R.id.rl_block);
        if (circleView != null)
            return 1;
        else
            return 2;
    }

    public LocalDate getDateInWeek(int pos) {

        return null;
    }

    public boolean getIsCompactView() {
        View viewAt = getView(0);
        // The view counts as compact when the first row has no day header view.
        return (viewAt.findViewById(R.id.tvDayHeaderItem) == null);
    }

    public int getLastEnabledPosition() {
        return 0;
    }

    public int getNumOfCategories() {

        mInstrumentation.waitForIdleSync();
        // Counts the children of the group at HabitListActivity.CATEGORY_POS in the drawer's
        // expandable list, after the UI is idle.
        ExpandableListView categoryList = (ExpandableListView) mSolo.getView(R.id.lv_categories_drawer);
        return categoryList.getExpandableListAdapter().getChildrenCount(HabitListActivity.CATEGORY_POS);

    }

    public int getNumOfHabits() {
        ListView listView = (ListView) mSolo.getView(android.R.id.list);
        int count = listView.getCount();
        // Reports one less than the adapter count, so 6 rows give 5, and an empty list gives -1.
        return count - 1;
    }

    public STATUS getStatusForWeekDay(int i) {
        return null;
    }

    @Override
    public View getView(int position) {
        return null;
    }

    public boolean isNotePresent(int positiion) {
        return true;
    }

    public void longClickOnWeekDay(int position) {
        View checkinview = getView(position);
        // A long click on the cell, followed by a settle pause and an idle sync.
        mSolo.clickLongOnView(checkinview);
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
    }

    public void openCategories() {
    }

    public void openDrawer() {

        // The open is posted to the UI thread for the same reason as in closeDrawer, and it also
        // returns before the animation ends.
        final DrawerLayout view = (DrawerLayout) mSolo.getView(R.id.nav_drawer);
        mSolo.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.openDrawer(Gravity.LEFT);
            }
        });

    }

    public void scrollToTop() {
        // Scrolls the first list on screen (index 0) to the top.
        mSolo.scrollListToTop(0);
    }

    public void showHabitAddButton() {
        FloatingActionButton fabButton = (FloatingActionButton) mSolo.getView(R.id.fab);
    }

    public void sleep(int millisec) {
        mRobotiumHelper.sleep(millisec);
    }

    @Override
    public void step(int position, int step, STEP_TYPE incrementType) {
        HabitHelper.step(position, step, incrementType, this, mRobotiumHelper);
    }

    public void takeScreenShot(String screenshot) {
        mSolo.sleep(1000);
        mInstrumentation.waitForIdleSync();
        // Pauses and syncs before and after the capture, as the detail helper does.
        Spoon.screenshot(mSolo.getCurrentActivity(), screenshot);
        mSolo.sleep(1000);
        mInstrumentation.waitForIdleSync();
    }
}
