/*
 * Checks that the week start day chosen in settings moves the first day of each card's week strip.
 * It also checks that the choice changes whether a weekly flexible habit counts as due today. The
 * test walks the real navigation: list menu, settings, the "User Interface" page, then the weekday
 * chooser dialog. Each activity is built from the intent the previous one started, and the held
 * list controller is then restarted and resumed so the cards reload. cards() finds the pager's
 * cards fragment by tag, and todayNames() picks Today in the drawer before reading names.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.misc.dates.DateTimeConstants;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.misc.helpers.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HabitSettingsActivityTest {

    /**
     * Controller of the list screen, kept across each trip to settings so it can be paused,
     * restarted and read again.
     */
    private ActivityController<HabitListActivity> list;

    @Before
    public void setUp() {
        PreferenceHelper.setShowAllHabits(true);
        PreferenceHelper.setIsFirstRun(false, core.application.HabbitsApp.getContext());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (list != null) list.pause().stop().destroy();
    }

    /**
     * A flexible habit done once a week, checked in yesterday: when the week starts today it is
     * still due today; when the week starts yesterday that check-in already fills this week. A daily
     * habit keeps a card (and its week strip) on the Today list.
     */
    @Test
    public void weekStartDayMovesTheListStripAndTheFlexibleWeek() {
        HabitManager.getInstance().add(new Habit("Walk"));
        Habit habit = new Habit("Swim");
        habit.setSchedule(Habit.getSCHEDULE_FLEXIBLE());
        habit.setFlexibleScheduleData(1, Habit.getPERIOD_WEEK());
        String id = HabitManager.getInstance().add(habit);
        LocalDate today = new LocalDate();
        CheckinManager.getInstance().add(new Checkin(today.minusDays(1), id));
        list = Robolectric.buildActivity(HabitListActivity.class).setup();
        ShadowLooper.idleMainLooper();

        int todayDay = today.getDayOfWeek();
        chooseWeekStartInSettings(todayDay);
        // The strip's first cell shows the header name of the chosen start day.
        assertEquals(DateTimeConstants.getDayHeaderName(todayDay), firstStripDay());
        assertEquals("Walk Swim", todayNames());

        // Adding 6 instead of subtracting 1 keeps the value in 0..6; for example, today 0 gives 6
        // and today 3 gives 2.
        int yesterdayDay = (todayDay + 6) % 7;
        chooseWeekStartInSettings(yesterdayDay);
        assertEquals(DateTimeConstants.getDayHeaderName(yesterdayDay), firstStripDay());
        assertEquals("Walk", todayNames());
    }

    /** List menu → Settings → User Interface → week start → the day; then back to the list. */
    private void chooseWeekStartInSettings(int day) {
        shadowOf(list.get()).clickMenuItem(R.id.action_settings);
        Activity settings = next(list.get());
        // The list is paused and stopped, as it would be while settings cover it, and brought back
        // by restart at the end.
        list.pause().stop();
        clickRow((ListView) settings.findViewById(R.id.lv_settings), "User Interface");
        Activity page = next(settings);
        // The week-start row is matched by its string resource, so the match follows the app's
        // text.
        clickRow((ListView) page.findViewById(android.R.id.list), page.getString(R.string.select_week_start_day));
        DialogFragment chooser = (DialogFragment) page.getFragmentManager().findFragmentByTag("WEEKDAY_CHOOSER");
        ListView days = (ListView) chooser.getDialog().findViewById(R.id.lv_chooser);
        // The day number serves as both the row's position and its id in the chooser list.
        days.performItemClick(days.getChildAt(day), day, day);
        ShadowLooper.idleMainLooper();
        // restart, start and resume replay a return to the list, so it rebuilds its cards with the
        // new week start.
        list.restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    private static Activity next(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A started activity is only recorded, so next() builds one from that intent to continue
        // the navigation.
        return Robolectric.buildActivity(startedClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> startedClass(Intent intent) {
        try {
            // The intent's component names the started class; the cast is unchecked, hence the
            // suppressed warning.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the row of the list that shows the text. */
    private static void clickRow(ListView listView, String text) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (MainActivityTest.texts(listView.getChildAt(i)).contains(text)) {
                // Child index i counts from the first visible row, so the adapter position adds
                // getFirstVisiblePosition().
                int position = listView.getFirstVisiblePosition() + i;
                listView.performItemClick(listView.getChildAt(i), position, listView.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private RecyclerView cards() {
        View pager = list.get().findViewById(R.id.vp_habit_list);
        android.app.Fragment cards = list.get().getFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        return (RecyclerView) cards.getView().findViewById(android.R.id.list);
    }

    private String firstStripDay() {
        for (int i = 0; i < cards().getChildCount(); i++) {
            ViewGroup strip = (ViewGroup) cards().getChildAt(i).findViewById(R.id.v_weekdays_strip);
            // The first child of the strip's first cell is the text view holding that day's label.
            if (strip != null) return ((TextView) ((ViewGroup) strip.getChildAt(0)).getChildAt(0)).getText().toString();
        }
        throw new AssertionError("no week strip shown");
    }

    /** Picks "Today" in the drawer and reads the names shown. */
    private String todayNames() {
        ExpandableListView drawer = (ExpandableListView) list.get().findViewById(R.id.lv_categories_drawer);
        int position = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(HabitListActivity.TODAY_POS));
        // Clicking Today reloads the cards, and the idle lets the result land before the names are
        // read.
        drawer.performItemClick(drawer.getChildAt(position), position, drawer.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < cards().getChildCount(); i++) {
            TextView title = (TextView) cards().getChildAt(i).findViewById(R.id.tv_habit_name);
            if (title != null) names.append(names.length() > 0 ? " " : "").append(title.getText());
        }
        return names.toString();
    }
}
