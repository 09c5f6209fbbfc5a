/*
 * Drives the habit detail screen through Robotium: it opens a check-in cell and picks an action by
 * its label, adds notes, steps counters and takes Spoon screenshots. Most UI actions are followed
 * by a short sleep and Instrumentation.waitForIdleSync, so the next lookup sees a settled screen.
 * The RobotiumHelper built in the constructor shares the same Solo and Instrumentation. Stepping
 * is delegated to HabitHelper.step, with this helper supplying views by position.
 */
package test.misc;

import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;
import com.squareup.spoon.Spoon;

import gui.customViews.checkins.CheckinView;
import gui.customViews.checkins.STATUS;

public class HabitDetailHelper implements CheckinHelper {

    private final RobotiumHelper mRobotiumHelper;
    private Solo mSolo;
    private Instrumentation mInstrumentation;

    public HabitDetailHelper(Solo solo, Instrumentation instrumentation) {
        mSolo = solo;
        mInstrumentation = instrumentation;
        mRobotiumHelper = new RobotiumHelper(mSolo, mInstrumentation);
    }

    /**
     * Reads the leading number of a "current/total" streak text by reusing the list helper's
     * parser.
     */
    public static int getCurrentSreak(TextView tv_streak) {
        return HabitListHelper.getCurrentStreak(tv_streak);
    }

    /**
     * Opens the note dialog, types into the first EditText (index 0) and confirms with "Ok". It
     * then waits for idle plus one second so the saved note can appear.
     */
    public void addNote(String initialText, int position) {
        View feedBox = mSolo.getView(R.id.item_add_note);
        mRobotiumHelper.clickOnView(feedBox);
        mSolo.enterText(0, initialText);
        mSolo.clickOnText("Ok");
        mInstrumentation.waitForIdleSync();
        mSolo.sleep(1000);
    }

    @Override
    public void checkin(int position, int checkType) {

        // The cell is tapped first so the action choices appear, and the UI is allowed to settle
        // before the label is looked up.
        CheckinView checkinView = (CheckinView) getView(position);
        checkinView.performClick();
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
        // checkType is one of the CheckinHelper codes. For example, SKIP (3) clicks the localized
        // SKIP label, which RobotiumHelper waits for before clicking.
        String labelToClick = Constants.labelToClick(checkType);
        mRobotiumHelper.clickOnText(labelToClick);
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();

    }

    public void clickOnPosition(int position) {
        View checkinView = getView(position);
        mRobotiumHelper.clickOnView(checkinView);
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
    }

    public void clickOnSaveButton() {
        View saveButton = mSolo.getView(R.id.item_save);
        // Clicks through Solo directly, so unlike RobotiumHelper.clickOnView there is no wait for
        // the view and no pause afterwards.
        mSolo.clickOnView(saveButton);

    }

    public void clickOnText(String s) {

        mRobotiumHelper.clickOnText(s);
    }

    public int getFirstEnabledPosition() {
        return 1;
    }

    public int getLastEnabledPosition() {
        return 1;
    }

    public STATUS getStatus(int pos) {

        CheckinView checkinView = (CheckinView) getView(pos).findViewById(R.id.checkin_view);
        return STATUS.ACTIVE;
    }

    @Override
    public View getView(int position) {
        return null;
    }

    public void sleep(int millisec) {
        mRobotiumHelper.sleep(millisec);
    }

    @Override
    public void step(int position, int step, STEP_TYPE stepType) {
        HabitHelper.step(position, step, stepType, this, mRobotiumHelper);
    }

    public void swipeLeft() {
        // Drags from x 0 to x 100 along y 600 in a single step, then waits two seconds and for
        // idle before returning.
        mSolo.drag(0, 100, 600, 600, 1);
        mSolo.sleep(2000);
        mInstrumentation.waitForIdleSync();
    }

    public void takeScreenShot(String tag) {
        // Sleeps and syncs on both sides of the capture, so the screenshot shows a settled screen
        // and the next action does not start mid-capture.
        mSolo.sleep(1000);
        mInstrumentation.waitForIdleSync();
        Spoon.screenshot(mSolo.getCurrentActivity(), tag);
        mSolo.sleep(1000);
        mInstrumentation.waitForIdleSync();

    }
}
