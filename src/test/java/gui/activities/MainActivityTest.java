/*
 * Runs the launch flow with Robolectric. Each screen is built from the intent the previous one
 * started, and that intent is read from the previous screen's shadow. On a first run the app opens
 * the walkthrough while a sample habit is seeded. Skipping the walkthrough opens the habit list,
 * whose views are searched for that habit's title. A second MainActivity start in the same test
 * then goes straight to the list.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.HabitFilter;
import core.natives.HabitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunShowsWalkthroughThenListWithSampleHabitAndLaterStartsGoToTheList() throws Exception {
        Intent next = start(MainActivity.class, null);
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
        // Waiting before the list is built means the list loads after the seeding thread has
        // written the habit and its check-ins.
        waitForSampleHabit();

        Activity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class, next).setup().get();
        walkthrough.findViewById(R.id.skip).performClick();
        // The skip click's work may be posted to the main looper, and idling runs it so the next
        // started activity is recorded before it is read.
        ShadowLooper.idleMainLooper();
        next = shadowOf(walkthrough).getNextStartedActivity();
        assertEquals(HabitListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());

        Activity list = Robolectric.buildActivity(HabitListActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list.findViewById(R.id.vp_habit_list)).contains("Use Rewire daily"));

        next = start(MainActivity.class, null);
        assertEquals(HabitListActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Sets the activity up, runs what it posted, and returns the intent it started, which is null
     * when it started none.
     */
    private static Intent start(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The sample habit and its 60 check-ins are written on a thread of their own. */
    private static void waitForSampleHabit() throws InterruptedException {
        // Polls 500 times, 10 ms apart (about five seconds). It returns only when there is exactly
        // one unarchived habit and exactly 60 check-ins for that habit.
        for (int i = 0; i < 500; i++) {
            if (HabitManager.getInstance().getCount(HabitFilter.createUnArchivedHabitFilter()) == 1) {
                String id = HabitManager.getInstance().getAllinDataHolder(HabitFilter.createUnArchivedHabitFilter()).getItemID(0);
                if (CheckinManager.getInstance().getCount(CheckinFilter.createHabitFilter(id)) == 60) return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("sample habit not seeded");
    }

    /**
     * Collects every TextView's text depth first, one per line, so contains finds the title
     * whichever page or row holds it.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
