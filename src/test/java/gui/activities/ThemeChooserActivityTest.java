/*
 * Checks theme choice by going from the habit list's drawer to the chooser, paging to a theme and
 * pressing its set button. setThemeFromDrawer does these steps and builds the restarted list from
 * the intent the chooser sends. The test keeps the returned list for the next round, so each round
 * starts from the newest list. It checks both the stored theme preference and the theme resource
 * the restarted list was set up with. setUp clears the first-run flag and runs AsyncTasks inline.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;

import com.lorridex.habits.R;

import core.natives.LocalDate;

import gui.adapters.IAPStore;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.ThemeStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeChooserActivityTest {

    @Before
    public void setUp() {
        PreferenceHelper.setIsFirstRun(false, core.application.HabbitsApp.getContext());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void premiumThemeStaysGatedWhileUnpaidAndAChosenThemeRestartsTheList() {
        Activity list = Robolectric.buildActivity(HabitListActivity.class).setup().get();

        // Unpaid: Dark (page 1) is refused, the free Default (page 0) applies.
        assertNull(setThemeFromDrawer(list, 1));
        assertEquals("Dark theme available in premium version", ShadowToast.getTextOfLatestToast());
        // The stored theme is still the light one, so the refused choice changed nothing.
        assertEquals(ThemeStore.LIGHT_THEME.getID(), PreferenceHelper.getCurrentTheme());
        list = setThemeFromDrawer(list, 0);
        // callGetThemeResId reads the theme the new list was created with, which shows the restart
        // applied the stored choice.
        assertEquals(R.style.AppTheme_Light, (int) shadowOf(list).callGetThemeResId());

        // Paid (set by the test only): Dark applies and the list restarts dark.
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        list = setThemeFromDrawer(list, 1);
        assertEquals(ThemeStore.DARK_THEME.getID(), PreferenceHelper.getCurrentTheme());
        assertEquals(R.style.AppTheme_Dark, (int) shadowOf(list).callGetThemeResId());
    }

    /**
     * Drawer "Themes" → chooser on the page → "Set theme". Returns the habit list it restarts, or
     * null when the chooser stays open.
     */
    private static Activity setThemeFromDrawer(Activity list, int page) {
        // Runs pending work so the drawer's rows exist before they are looked up.
        ShadowLooper.idleMainLooper();
        ExpandableListView drawer = (ExpandableListView) list.findViewById(R.id.lv_categories_drawer);
        // The themes entry is a group, so its packed position is turned into a flat position.
        // getChildAt counts visible rows, so this matches only while the drawer is unscrolled.
        int position = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(HabitListActivity.THEME_POS));
        drawer.performItemClick(drawer.getChildAt(position), position, drawer.getItemIdAtPosition(position));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ThemeChooserActivity.class.getName(), intent.getComponent().getClassName());

        Activity chooser = Robolectric.buildActivity(ThemeChooserActivity.class, intent).setup().get();
        ((ViewPager) chooser.findViewById(R.id.vp_themes_list)).setCurrentItem(page);
        chooser.findViewById(R.id.btn_set_theme).performClick();
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(chooser).getNextStartedActivity();
        if (restart == null) return null;
        assertEquals(HabitListActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        // The restarted list is built from the chooser's intent, so it starts as the app would
        // restart it.
        return Robolectric.buildActivity(HabitListActivity.class, restart).setup().get();
    }
}
