/*
 * Exercises the habit list screen against habits stored through the managers before the activity
 * is built. It covers drawer groups that filter the cards, the quote group's title, deleting the
 * shown category, reordering cards, and each card's overflow actions and week-strip taps. Helpers
 * reach the cards page of the pager by the tag the pager adapter gives its fragments. They read
 * names and streaks from the rows currently laid out and compare them with what the managers
 * store. Each test seeds data and then calls open() before reading views, and tearDown closes
 * whatever controller open() made.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.ListInt;
import core.natives.LocalDate;
import core.quotes.Quote;

import gui.adapters.HabitListAdapter;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.helpers.QuotesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class HabitListActivityTest {

    /**
     * Set by open(); it stays null in a test that never opens the list, which tearDown checks
     * before closing.
     */
    private ActivityController<HabitListActivity> controller;

    @Before
    public void setUp() {
        // After the walkthrough the list opens on "All". AsyncTasks run at once, their results on
        // the next idle of the main looper.
        PreferenceHelper.setShowAllHabits(true);
        PreferenceHelper.setIsFirstRun(false, HabbitsApp.getContext());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void drawerTodayListsHabitsActiveTodayAndArchiveListsTheArchivedOne() {
        // Gym is active only on tomorrow's weekday and Read is archived, so "All" shows the two
        // unarchived habits, Today drops Gym and Archive holds only Read.
        addHabit("Walk", false, false);
        addHabit("Gym", true, false);
        addHabit("Read", false, true);
        open();
        assertEquals("Walk Gym", shownNames());

        clickDrawerGroup(HabitListActivity.TODAY_POS);
        assertEquals("Walk", shownNames());

        clickDrawerGroup(HabitListActivity.ARCHIVE_POS);
        assertEquals("Read", shownNames());
    }

    @Test
    public void drawerQuoteGroupShowsTheDayQuoteWhileTheSettingIsOn() {
        open();
        Quote quote = QuotesHelper.getTodaysQuote(HabbitsApp.getContext());
        // With quotes on in the navigation, the group title is the quote title, a newline, "- "
        // and the author.
        assertEquals(quote.getTitle() + "\n- " + quote.getAuthor(), drawerGroupTitle(HabitListActivity.QUOTE_POSITION));

        // The activity is not reopened: the next group view built after the commit already falls
        // back to the plain "Quote" title.
        PreferenceManager.getDefaultSharedPreferences(HabbitsApp.getContext()).edit()
                .putBoolean(PreferenceHelper.KEYS.SHOW_QUOTES_NAVIGATION, false).commit();
        assertEquals("Quote", drawerGroupTitle(HabitListActivity.QUOTE_POSITION));
    }

    @Test
    public void deletingTheShownCategoryReturnsTheListToAll() {
        Habit gym = new Habit("Gym");
        gym.setCategoryID(CategoryManager.getInstance().add(new Category("Sport")));
        HabitManager.getInstance().add(gym);
        addHabit("Walk", false, false);
        open();
        ExpandableListView drawer = (ExpandableListView) controller.get().findViewById(R.id.lv_categories_drawer);
        ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
        // The child index of "Sport" is found by name rather than assumed to be 0, so other
        // categories in the group do not matter.
        int sport = 0;
        while (!"Sport".equals(((Category) adapter.getChild(HabitListActivity.CATEGORY_POS, sport)).getName())) sport++;
        // The group must be expanded before its children have a flat position; the packed value
        // encodes group and child together.
        drawer.expandGroup(HabitListActivity.CATEGORY_POS);
        int position = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(HabitListActivity.CATEGORY_POS, sport));
        // The clicked view is a freshly built child view with id 0; the click is routed by the
        // flat position, not by that view.
        drawer.performItemClick(adapter.getChildView(HabitListActivity.CATEGORY_POS, sport, false, null, drawer), position, 0);
        ShadowLooper.idleMainLooper();
        // Picking the category titles the action bar with its name and leaves only its habit on
        // the cards.
        assertEquals("Sport", controller.get().getSupportActionBar().getTitle());
        assertEquals("Gym", shownNames());

        // Delete is pressed on another freshly built child view and then confirmed in the dialog;
        // the screen falls back to "All" and lists both habits again.
        adapter.getChildView(HabitListActivity.CATEGORY_POS, sport, false, null, drawer).findViewById(R.id.tv_nav_child_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("All", controller.get().getSupportActionBar().getTitle());
        assertEquals("Gym Walk", shownNames());
    }

    @Test
    public void movingACardChangesTheStoredOrder() {
        addHabit("A", false, false);
        addHabit("B", false, false);
        addHabit("C", false, false);
        open();

        // The list's adapter is wrapped by the drag library's adapters, and findWrappedAdapter
        // unwraps it down to HabitListAdapter.
        HabitListAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(list().getAdapter(), HabitListAdapter.class);
        // Moving position 0 to 2 on A B C gives B C A, and the stored order of unarchived habits
        // must match that, not just the screen.
        adapter.onMoveItem(0, 2);

        assertEquals("B C A", storedNames(HabitFilter.createUnArchivedHabitFilter()));
    }

    @Test
    public void cardOverflowResetsArchivesAndDeletes() {
        String walk = addHabit("Walk", false, false);
        addHabit("Gym", false, false);
        // One check-in dated today gives Walk a current streak of 1 on its card.
        CheckinManager.getInstance().add(new Checkin(new LocalDate(), walk));
        open();
        assertEquals("1", streakShown("Walk"));

        // Reset brings the streak back to 0. Archive moves Gym from the shown cards into the
        // archived filter. Delete leaves no cards and makes the manager return null for Walk's id.
        overflow("Walk", R.id.item_reset);
        assertEquals("0", streakShown("Walk"));

        overflow("Gym", R.id.item_archive);
        assertEquals("Walk", shownNames());
        assertEquals("Gym", storedNames(HabitFilter.createArchivedHabitFilter()));

        overflow("Walk", R.id.item_delete);
        assertEquals("", shownNames());
        assertEquals(null, HabitManager.getInstance().get(walk));
    }

    @Test
    public void hideOnMarkingDropsOnlyTheCardMarkedToday() {
        Context context = HabbitsApp.getContext();
        // Show-all off opens the list on today's habits, and hide-on-marking removes a card once
        // today is marked.
        PreferenceHelper.setShowAllHabits(false);
        PreferenceHelper.setHideOnMarking(true);
        PreferenceHelper.setShowStrip(context, false);
        PreferenceHelper.setIsWeekContinuous(true, context);
        addHabit("Walk", false, false);
        addHabit("Gym", false, false);
        open();

        // The continuous week strip ends with today; a tap marks that day done.
        tapDay("Walk", 5);
        assertEquals("Walk Gym", shownNames());

        tapDay("Gym", 6);
        assertEquals("Walk", shownNames());
    }

    /**
     * notToday limits the habit to tomorrow's weekday; for example, day 6 today gives (6 + 1) % 7
     * = 0. The id the manager returns is passed back to the caller.
     */
    private static String addHabit(String name, boolean notToday, boolean archived) {
        Habit habit = new Habit(name);
        if (notToday) {
            ListInt days = new ListInt();
            days.add((new LocalDate().getDayOfWeek() + 1) % 7);
            habit.setActiveDays(days);
        }
        habit.setIsArchived(archived);
        return HabitManager.getInstance().add(habit);
    }

    private void open() {
        // setup() takes the activity through create, start and resume; the idle then delivers the
        // loaded habits to the views.
        controller = Robolectric.buildActivity(HabitListActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    /** The cards page (HabitListFragment) of the pager. */
    private RecyclerView list() {
        View pager = controller.get().findViewById(R.id.vp_habit_list);
        android.app.Fragment cards = controller.get().getFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        return (RecyclerView) cards.getView().findViewById(android.R.id.list);
    }

    private View row(String name) {
        RecyclerView list = list();
        // Only rows laid out as children of the RecyclerView are searched, so a habit scrolled out
        // of view counts as not shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_habit_name);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not shown");
    }

    private String shownNames() {
        StringBuilder names = new StringBuilder();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_habit_name);
            // Children without a name view are skipped; names are joined by single spaces, and the
            // result is "" when no card is shown.
            if (title != null) names.append(names.length() > 0 ? " " : "").append(title.getText());
        }
        return names.toString();
    }

    private String streakShown(String name) {
        return ((TextView) row(name).findViewById(R.id.tv_current_streak)).getText().toString();
    }

    private static String storedNames(HabitFilter filter) {
        // Reads the store directly in its own order, bypassing the views; the holder is closed
        // once all names are copied.
        HabitDataHolder holder = HabitManager.getInstance().getAllinDataHolder(filter);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < holder.count(); i++)
            names.append(i > 0 ? " " : "").append(holder.getRef(i).getName());
        holder.close();
        return names.toString();
    }

    private void clickDrawerGroup(int group) {
        ExpandableListView drawer = (ExpandableListView) controller.get().findViewById(R.id.lv_categories_drawer);
        // A group's flat position is its row index in the drawer, which moves when a group above
        // it is expanded.
        int position = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        drawer.performItemClick(drawer.getChildAt(position), position, drawer.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private String drawerGroupTitle(int group) {
        ExpandableListView drawer = (ExpandableListView) controller.get().findViewById(R.id.lv_categories_drawer);
        // The title comes from a freshly built group view, so it reflects the current preferences
        // without waiting for a redraw.
        View view = drawer.getExpandableListAdapter().getGroupView(group, false, null, drawer);
        return ((TextView) view.findViewById(R.id.tv_nav_group_title)).getText().toString();
    }

    private void tapDay(String name, int cell) {
        // The first child of rv_week is the row of day cells, and cell indexes count from the
        // start of the strip.
        ViewGroup week = (ViewGroup) ((ViewGroup) row(name).findViewById(R.id.rv_week)).getChildAt(0);
        week.getChildAt(cell).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the item from the card's overflow menu and answers "Yes". */
    private void overflow(String name, int itemId) {
        row(name).findViewById(R.id.iv_overflow_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the found item rather than clicking inside
        // the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
