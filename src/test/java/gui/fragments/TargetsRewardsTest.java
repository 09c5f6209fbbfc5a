/*
 * Tests targets and rewards end to end under Robolectric: the dialogs that create them, the DONE
 * check-ins that reach a target or unlock a reward, and the services started when that happens. It
 * also checks the notifications those services post and the proxy activities their content intents
 * open. done runs the strip's CheckinRunnable on the app executor and waits for it. started drains
 * the app's record of started services, and posted and find search the shadow notification manager
 * by title. dialog, idle and waitFor keep the main looper drained so fragments and background
 * loads appear before a view is read.
 */
package gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.Checkin;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Reward;
import core.natives.RewardManager;
import core.natives.TargetFilter;
import core.natives.TargetManager;

import gui.activities.HabitDetailActivity;
import gui.activities.HabitListActivity;
import gui.activities.RewardViewProxyActivity;
import gui.activities.TargetViewProxyActivity;
import gui.adapters.IAPStore;
import gui.misc.callbacks.CheckinStripClickHandler;
import gui.services.RewardUnlockedService;
import gui.services.TargetUnlockedService;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Targets and rewards from the app: added through their dialogs, reached or unlocked by DONE
 * check-ins written on the app's executor, told by their services and shown by the proxy
 * activities.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetsRewardsTest {

    @Test
    public void targetOfThreeShowsProgressThenIsReachedAndShownWithItsReward() throws Exception {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        // The detail screen is opened for the new habit, with its ID under the key from DEFAULTS.
        Activity detail = Robolectric.buildActivity(HabitDetailActivity.class,
                new Intent().putExtra(DEFAULTS.get_ID(), habitID)).setup().get();
        idle();

        detail.findViewById(R.id.fab_target).performClick();
        MaterialDialog add = dialog(detail, "TargetAddDialog");
        // The target needs 3 points and carries the reward that the notification and the view show
        // later.
        type(add, R.id.et_required_points, "3");
        type(add, R.id.et_reward_title, "Cinema");
        type(add, R.id.et_reward_description, "A film of your choice");
        add.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, TargetManager.getInstance().getCount(TargetFilter.getAllTargets(habitID)));

        // DONE two days ago and yesterday give 2 of 3 points. The row's progress view draws 2 / 3
        // as "66 %", and no target service has started yet.
        done(habitID, 2);
        done(habitID, 1);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.lv_targets);
        waitFor(() -> list.getChildCount() == 1 && drawn(list.getChildAt(0).findViewById(R.id.pv_target)).contains("66 %"));
        assertNull(started(TargetUnlockedService.class));

        // Today's DONE makes the third point and starts TargetUnlockedService; the test keeps the
        // intent to replay it.
        done(habitID, 0);
        Intent reached = started(TargetUnlockedService.class);
        assertNotNull(reached);
        // The service start is only recorded, so the service is built from the recorded intent and
        // its handler is run by hand.
        Robolectric.buildIntentService(TargetUnlockedService.class, reached).create().handleIntent();
        Notification notification = posted("Cinema");
        // The notification's title is the reward title and its content text the reward
        // description.
        assertEquals("A film of your choice", shadowOf(notification).getContentText());

        // The saved intent behind the content intent opens TargetViewProxyActivity, which shows
        // the reward in the fragment tagged RewardViewFragment.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Activity view = Robolectric.buildActivity(TargetViewProxyActivity.class, open).setup().get();
        MaterialDialog shown = dialog(view, "RewardViewFragment");
        assertEquals("Cinema", text(shown, R.id.tv_reward_title));
        assertEquals("A film of your choice", text(shown, R.id.tv_reward_description));
    }

    @Test
    public void rewardOfTwoPointsUnlocksAtTheSecondDoneAndItsViewShowsIt() throws Exception {
        Activity list = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        idle();
        // The reward is added from the list's milestone button with a cost of 2 points; the habit
        // is added only afterwards.
        list.findViewById(R.id.fab_milestone).performClick();
        MaterialDialog add = dialog(list, "RewardAddDialog");
        type(add, R.id.et_reward_title, "Cake");
        type(add, R.id.et_reward_description, "From the corner bakery");
        type(add, R.id.et_required_points, "2");
        add.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, RewardManager.getInstance().getCount(null));

        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        // One DONE is not enough; the second, for today, starts RewardUnlockedService.
        done(habitID, 1);
        assertNull(started(RewardUnlockedService.class));
        done(habitID, 0);
        Intent unlocked = started(RewardUnlockedService.class);
        assertNotNull(unlocked);

        // The notification is a premium feature: unpaid, the unlock posts nothing.
        Robolectric.buildIntentService(RewardUnlockedService.class, unlocked).create().handleIntent();
        assertNull(find("Cake"));
        // Premium granted free until 30 days on lets the same intent post the notification on the
        // second run.
        IAPStore.getInstance().setPremiumForFree(new LocalDate(true).addDays(30));
        Robolectric.buildIntentService(RewardUnlockedService.class, unlocked).create().handleIntent();

        Intent open = shadowOf(posted("Cake").contentIntent).getSavedIntent();
        Activity view = Robolectric.buildActivity(RewardViewProxyActivity.class, open).setup().get();
        MaterialDialog shown = dialog(view, "RewardViewFragment");
        assertEquals("Cake", text(shown, R.id.tv_reward_title));
        assertEquals("From the corner bakery", text(shown, R.id.tv_reward_description));
    }

    @Test
    public void rewardEditedWithoutAnImageKeepsNoImage() throws Exception {
        // "" is how the add dialog stores a reward without an image.
        String id = RewardManager.getInstance().add(new Reward("Cake", "", 5, ""));
        // Robolectric's external storage starts removed; the reward images live there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity list = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        RecyclerView rewards = (RecyclerView) list.findViewById(R.id.lv_rewards);
        // The test waits for a view holder at adapter position 1 and treats that row as the stored
        // reward.
        waitFor(() -> rewards.findViewHolderForAdapterPosition(1) != null);
        rewards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_overflow_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the edit item, which opens RewardAddDialog.
        // Confirming without touching the image must leave the image name empty.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_edit));
        dialog(list, "RewardAddDialog").getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("", RewardManager.getInstance().get(id).getImageName());
    }

    @Test
    public void aFourthRewardIsRefusedWhileUnpaid() {
        // Three rewards of 10, 20 and 30 points are stored before the list starts.
        for (int points = 10; points <= 30; points += 10) {
            RewardManager.getInstance().add(new Reward("Reward " + points, "", points, ""));
        }
        Activity list = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        idle();

        list.findViewById(R.id.fab_milestone).performClick();
        idle();
        list.getFragmentManager().executePendingTransactions();
        // With three rewards and no premium, the milestone button shows PremiumInfoFragment and no
        // add dialog.
        assertNotNull(list.getFragmentManager().findFragmentByTag("PremiumInfoFragment"));
        assertNull(list.getFragmentManager().findFragmentByTag("RewardAddDialog"));
    }

    /** A DONE check-in daysAgo days before today, written as a check-in strip tap writes it. */
    private static void done(String habitID, int daysAgo) throws Exception {
        // The date is today minus daysAgo, so 0 means today.
        Checkin checkin = new Checkin(new LocalDate(true).minusDays(daysAgo), habitID);
        checkin.setType(Checkin.getDONE());
        // The test blocks up to 10 seconds on the runnable's Future, so the check-in and any
        // service start it triggers are done before idle. A timeout or an exception in the
        // runnable is thrown from get.
        HabbitsApp.getExecutor().submit(new CheckinStripClickHandler.CheckinRunnable(checkin,
                CheckinStripClickHandler.CheckinRunnable.ADD)).get(10, TimeUnit.SECONDS);
        idle();
    }

    /** The last start of that service since the previous call (other started services are dropped). */
    private static Intent started(Class<?> service) {
        Intent found = null;
        Intent intent;
        // Each call removes the starts it reads, so a start found here is not found again. The
        // last matching start wins.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                found = intent;
            }
        }
        return found;
    }

    private static Notification find(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into the text "null", so such a notification
            // matches no real title.
            if (title.equals(String.valueOf(shadowOf(notification).getContentTitle()))) {
                return notification;
            }
        }
        return null;
    }

    private static Notification posted(String title) {
        Notification notification = find(title);
        assertNotNull("no notification titled " + title, notification);
        return notification;
    }

    private static MaterialDialog dialog(Activity activity, String tag) {
        idle();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // A missing fragment fails with the tag in the message, not with a NullPointerException on
        // the cast.
        assertNotNull(tag + " not shown", fragment);
        return (MaterialDialog) fragment.getDialog();
    }

    private static void type(MaterialDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(MaterialDialog dialog, int id) {
        TextView view = (TextView) dialog.findViewById(id);
        // The view must also be visible, so a hidden field fails even when its text is right.
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    /** The texts the view draws, as the shadow canvas records them. */
    private static String drawn(View view) {
        // The Robolectric canvas records drawing calls instead of pixels, and the drawn texts are
        // read back from that record in order, one per line.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        }
        return texts.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background loaders post to it), up to 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 20 ms sleep and a looper drain make up the 10 s. The final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
