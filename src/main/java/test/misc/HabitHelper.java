/*
 * Shared building blocks for habit tests: a factory for an in-memory flexible Habit, and the
 * step-dialog routine that both CheckinHelper implementations delegate to. The routine gets its
 * views from the CheckinHelper passed in, and its Solo and Instrumentation from the
 * RobotiumHelper.
 */
package test.misc;

import android.app.Instrumentation;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitItem;

public class HabitHelper {


    /**
     * Builds a Habit with schedule type 1. setFlexibleScheduleData takes days first and then
     * times, the reverse of this method's parameter order.
     */
    public static HabitItem getFlexibleHabit(String name, int times, int days) {
        HabitItem Habit1 = new Habit(name);
        // schedule type 1 = flexible
        Habit1.setSchedule(1);
        Habit1.setFlexibleScheduleData(days, times);
        return Habit1;
    }

    /**
     * Opens the cell's menu, picks the STEP label, then clicks the add or subtract button steps
     * times with 200 ms between clicks, and confirms with "Ok". For example, steps 3 with
     * DECREMENT taps tv_subtract three times, while steps 0 clicks neither button.
     */
    public static void step(int position, int steps, CheckinHelper.STEP_TYPE incrementType, CheckinHelper checkinHelper, RobotiumHelper robotiumHelper) {
        View stepview = checkinHelper.getView(position);
        robotiumHelper.clickOnView(stepview);
        Solo mSolo = robotiumHelper.getSolo();
        Instrumentation mInstrumentation = robotiumHelper.getInstrumentation();
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
        robotiumHelper.clickOnText(Constants.labelToClick(CheckinHelper.STEP));
        mSolo.sleep(500);
        mInstrumentation.waitForIdleSync();
        View increasebutton = null;
        if (incrementType == CheckinHelper.STEP_TYPE.INCREMENT)
            increasebutton = mSolo.getView(R.id.tv_add);
        else
            increasebutton = mSolo.getView(R.id.tv_subtract);
        mSolo.sleep(500);
        for (int i = 0; i < steps; i++) {
            mSolo.clickOnView(increasebutton);
            mSolo.sleep(200);
        }
        robotiumHelper.clickOnText("Ok");

    }

}
