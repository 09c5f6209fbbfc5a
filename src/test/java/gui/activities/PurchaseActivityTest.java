/*
 * Clicks through real activities to test the premium gates. start builds an activity and records
 * its controller. next builds whatever screen the last activity started, passing that same intent.
 * text reads a TextView by id. setUp marks the first run as done and runs AsyncTasks inline.
 * tearDown destroys every recorded activity and drops any premium grant. One test adds three
 * rewards and follows the milestone button through the premium info dialog to the purchase screen.
 * The other grants premium and checks that the habit button and the premium menu open their
 * screens.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Reward;
import core.natives.RewardManager;

import gui.adapters.IAPStore;
import gui.misc.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Premium gates of the habit list (the fourth reward, the sixth habit), its premium menu, and the
 * purchase screen they open.
 * No store answers here, so the app is unpaid unless the test grants premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * Controllers of every activity built through start, kept so tearDown can take each one down.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @Before
    public void setUp() {
        PreferenceHelper.setIsFirstRun(false, core.application.HabbitsApp.getContext());
        // Runs each AsyncTask body on the calling thread, so work a screen starts is done by the
        // time the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** IAPStore outlives the test's application, so a grant is dropped here. */
    @After
    public void tearDown() {
        // Each activity goes through pause and stop before destroy, following the lifecycle order.
        for (ActivityController<?> controller : mStarted) controller.pause().stop().destroy();
        IAPStore.getInstance().getFreeStore().clearPremium("premium");
    }

    @Test
    public void unpaidRewardGateOpensThePurchaseScreenAndBuyingOrRefreshingLeavesItUnpaid() {
        // Adds rewards worth 10, 20 and 30 points, so the next reward would be the fourth and the
        // milestone button hits the gate.
        for (int points = 10; points <= 30; points += 10) {
            RewardManager.getInstance().add(new Reward("Reward " + points, "", points, ""));
        }
        HabitListActivity list = start(HabitListActivity.class, null);
        list.findViewById(R.id.fab_milestone).performClick();
        // The info dialog is shown through a fragment transaction that commits only here. Before
        // that, findFragmentByTag would find nothing.
        list.getFragmentManager().executePendingTransactions();
        DialogFragment info = (DialogFragment) list.getFragmentManager().findFragmentByTag("PremiumInfoFragment");
        ((MaterialDialog) info.getDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Activity purchase = next(list);

        assertEquals("$ 3.99", text(purchase, R.id.tv_price));
        assertEquals("Full price - $ 5.59", text(purchase, R.id.tv_price_full));
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.tv_refresh).getVisibility());

        // The store is not reachable: buying opens nothing and the refresh finds no purchase.
        purchase.findViewById(R.id.btn_buy).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(purchase).getNextStartedActivity());
        purchase.findViewById(R.id.tv_refresh).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Ok", text(purchase, R.id.tv_refresh));
        assertEquals("Buy", text(purchase, R.id.btn_buy));
        assertFalse(IAPStore.getInstance().isPremium());
    }

    @Test
    public void testGrantedPremiumOpensTheSixthHabitAndShowsItsExpiry() {
        // Grants premium for 30 days without a store. The grant lives in the IAPStore singleton,
        // which is why tearDown clears it.
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        // Five habits exist before the list opens, so the habit button asks for the sixth;
        // reaching HabitAddActivity shows the grant lifts the gate.
        for (int i = 0; i < 5; i++) HabitManager.getInstance().add(new Habit("H" + i));
        HabitListActivity list = start(HabitListActivity.class, null);

        list.findViewById(R.id.fab_habit).performClick();
        assertEquals(HabitAddActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        shadowOf(list).clickMenuItem(R.id.item_premium);
        Activity purchase = next(list);
        assertEquals("Premium Activated", text(purchase, R.id.btn_buy));
        // The expected text has no zero padding: day 5 of month 3 gives "Expires : 5-3-" followed
        // by the year.
        java.time.LocalDate expiry = java.time.LocalDate.now().plusDays(30);
        assertEquals("Expires : " + expiry.getDayOfMonth() + "-" + expiry.getMonthValue() + "-" + expiry.getYear(),
                text(purchase, R.id.tv_expiry));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mStarted.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private Activity next(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
