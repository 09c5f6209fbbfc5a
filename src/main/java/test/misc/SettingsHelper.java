/*
 * Changes app settings through the UI. Each setter first opens the settings screen with the menu
 * key, then clicks a preference by its visible text, sharing Solo and Instrumentation with an
 * internal RobotiumHelper. closeSettings leaves the screen by finishing the current activity and
 * waiting two seconds.
 */
package test.misc;

import android.app.Instrumentation;

import com.robotium.solo.Solo;

import gui.activities.HabitSettingsActivity;

public class SettingsHelper {

    private final Solo mSolo;
    private final Instrumentation mInstrumentation;
    private final RobotiumHelper mRobotiumHelper;

    public SettingsHelper(Solo solo, Instrumentation instrumentation) {

        mSolo = solo;
        mInstrumentation = instrumentation;
        mRobotiumHelper = new RobotiumHelper(mSolo, mInstrumentation);
    }

    public void clickContinuousWeekView() {
        openSettings();
        mRobotiumHelper.clickOnText("Continuous Week View");
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
    }

    public void clickOnCompactView() {
        openSettings();
        mRobotiumHelper.clickOnText("Compact View");
        mRobotiumHelper.sleep(500);
    }

    public void closeSettings() {
        mSolo.getCurrentActivity().finish();
        mSolo.sleep(2000);
    }

    public void openSettings() {
        // The menu key opens the options menu. Its "Settings" entry leads to
        // HabitSettingsActivity, which is waited for before returning.
        mSolo.sendKey(Solo.MENU);
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
        mRobotiumHelper.clickOnText("Settings");
        mSolo.waitForActivity(HabitSettingsActivity.class);
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
    }

    // 2 = bar style, otherwise circle style
    public void setCheckinStyle(int checkin_style) {

        openSettings();
        mRobotiumHelper.clickOnText("Select checkin style");

        // Any value other than 2, including 1, picks Circle Style. The helper then syncs and waits
        // one second.
        if (checkin_style == 2)
            mRobotiumHelper.clickOnText("Bar Style");
        else
            mRobotiumHelper.clickOnText("Circle Style");
        mRobotiumHelper.sleep(1000);
    }
}
