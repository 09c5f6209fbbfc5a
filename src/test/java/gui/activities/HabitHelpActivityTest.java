/*
 * Walks the help flow through Robolectric. The list screen's help menu item starts the help
 * screen, and every topic label it lists is compared in order. A tap on one topic opens the detail
 * screen, whose title and text are then checked. Each screen is built by hand from the intent the
 * previous one recorded, since a started activity is only recorded and not launched.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorridex.habits.R;

import core.help.HelpItem;

import gui.misc.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HabitHelpActivityTest {

    @Test
    public void helpFromTheListMenuListsItsTopicsAndOpensTheFaq() {
        PreferenceHelper.setIsFirstRun(false, core.application.HabbitsApp.getContext());
        // Background halves of AsyncTasks run inline on the caller. Their results still wait for
        // the main looper, which is why it is idled after the help screen is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity list = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.item_help);
        Intent intent = shadowOf(list).getNextStartedActivity();
        Activity help = Robolectric.buildActivity(HabitHelpActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ListView topics = (ListView) help.findViewById(R.id.lv_help);
        StringBuilder labels = new StringBuilder();
        // A '|' follows every label, including the last, so one missing or extra row changes the
        // whole string.
        for (int i = 0; i < topics.getCount(); i++)
            labels.append(((HelpItem) topics.getItemAtPosition(i)).getLabel()).append('|');
        assertEquals("GETTING STARTED|How does the app work?|Icons and colors|HOW TO|Videos|MISC|"
                + "Frequently asked questions|Found a bug?|Send a feature request|Talk to us|", labels.toString());

        // Counting from 0 in the labels above, position 6 is "Frequently asked questions"; its id
        // is taken from the list so the click matches that row.
        topics.performItemClick(null, 6, topics.getItemIdAtPosition(6));
        intent = shadowOf(help).getNextStartedActivity();
        Activity faq = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
        assertEquals("FAQ", ((HelpDetailActivity) faq).getSupportActionBar().getTitle());
        assertTrue(MainActivityTest.texts(faq.findViewById(R.id.frame)).contains("How is a streak counted?"));
    }
}
