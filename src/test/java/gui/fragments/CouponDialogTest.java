/*
 * Walks from the habit list through Settings and About to the coupon dialog under Robolectric. It
 * enters an empty code, then a code checked against a CouponServer the test starts, and checks the
 * toast each one leaves and that the app stays without premium. next builds the activity that the
 * previous one asked to start, and clickRow finds a list row by its text. AsyncTask work runs on
 * the calling thread, so the coupon check finishes inside the Ok click.
 */
package gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import couponserver.CouponServer;

import gui.activities.HabitListActivity;
import gui.adapters.IAPStore;
import gui.misc.helpers.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The coupon entry of Settings → About. The real coupon server cannot be had; the refusing
 * stand-in runs on loopback and the coupon.server property points the task at it.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

    @Before
    public void setUp() {
        // The first-run flag is cleared before any activity is built. AsyncTask work is set to run
        // on the calling thread, so the verification's result is ready once the click returns.
        PreferenceHelper.setIsFirstRun(false, core.application.HabbitsApp.getContext());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void emptyCouponAndACouponTheServerRefusesLeaveTheAppUnpaid() throws Exception {
        HabitListActivity list = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_settings);
        Activity settings = next(list);
        clickRow((ListView) settings.findViewById(R.id.lv_settings), "About");
        Activity about = next(settings);

        enterCoupon(about, "");
        // An empty code is refused with the invalid-coupon toast before any server has been
        // started.
        assertEquals("Invalid coupon.", ShadowToast.getTextOfLatestToast());

        CouponServer server = CouponServer.start();
        // The coupon.server system property holds the server's base URL only while the code is
        // entered. The finally block clears it and stops the server even if entering throws, so
        // later tests see neither.
        System.setProperty("coupon.server", server.getBaseUrl());
        try {
            enterCoupon(about, "SPRING");
        } finally {
            System.clearProperty("coupon.server");
            server.stop();
        }
        // The toast carries the server's refusal text, and premium stays off.
        assertEquals(CouponServer.REFUSAL_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertFalse(IAPStore.getInstance().isPremium());
    }

    /** Coupon row → the dialog → the code → Ok, then the verification's toast. */
    private static void enterCoupon(Activity about, String coupon) {
        clickRow((ListView) about.findViewById(android.R.id.list), "Coupon");
        // The dialog fragment is looked up by tag right after the row click, so clickRow's looper
        // drain must already have shown it.
        DialogFragment dialog = (DialogFragment) about.getFragmentManager().findFragmentByTag("Coupon Dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_coupon)).setText(coupon);
        ((MaterialDialog) dialog.getDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Activity next(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The recorded start is not carried out by Robolectric; the activity is built from the
            // intent and brought up with setup.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** Clicks the row of the list that shows the text, scrolled into view or not. */
    private static void clickRow(ListView listView, String text) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < listView.getCount(); i++) {
            // Each row is built fresh from the adapter instead of being read from the ListView's
            // children, so rows outside the visible area are found too. The click then goes to
            // that row's position and id.
            View row = listView.getAdapter().getView(i, null, listView);
            if (texts(row).contains(text)) {
                listView.performItemClick(row, i, listView.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A text that no row contains fails the test with that text in the message.
        throw new AssertionError(text + " not listed");
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Collects the text of the view and, recursively, of all its descendants, one per line, so
        // a row matches when any of its labels contains the text.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
