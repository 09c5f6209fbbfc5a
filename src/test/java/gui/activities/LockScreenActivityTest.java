/*
 * Tests the PIN lock. With premium, turning on the lock screen in settings opens the setup screen.
 * The saved PIN then holds the next start of MainActivity on the lock screen until it is entered.
 * The security answer on the reset screen allows a new PIN, and without premium the switch shows
 * an offer dialog instead. Helpers open the "User Interface" settings page directly by intent,
 * type into fields, press the fab and build each next activity from the recorded intent.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.database.DataBaseMigrator;
import core.natives.DEFAULTS;
import core.natives.LocalDate;

import gui.adapters.IAPStore;
import gui.misc.SettingGroup;
import gui.misc.helpers.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Before
    public void setUp() {
        // As after the first run: walkthrough seen, database marked migrated.
        PreferenceHelper.setIsFirstRun(false, HabbitsApp.getContext());
        DataBaseMigrator.migrationComplete();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** IAPStore is a singleton that outlives the test's app; the test's premium must not. */
    @After
    public void tearDown() {
        IAPStore.getInstance().getFreeStore().clearPremium("premium");
    }

    @Test
    public void pinSetInSetupLocksTheNextStartRefusesAWrongPinAndTheAnswerResetsIt() {
        // Premium granted for 30 days from today makes the switch start the setup screen rather
        // than show the offer.
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        Activity setup = next(clickLockScreenSwitch());
        assertEquals(LockScreenSetupActivity.class, setup.getClass());
        type(setup, R.id.et_pin, "1234");
        type(setup, R.id.et_security_question, "First pet?");
        type(setup, R.id.et_security_answer, "Rex");
        setup.findViewById(R.id.fab).performClick();
        // Saving with the fab finishes the setup screen.
        assertEquals(true, setup.isFinishing());

        // A fresh MainActivity, with a PIN now stored, starts the lock screen before anything
        // else.
        Activity lock = next(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(LockScreenActivity.class, lock.getClass());
        assertNull(enterPin(lock, "4321"));
        assertEquals("Wrong Pin", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the next "Wrong Pin" comes from the second attempt, not
        // the first.
        ShadowToast.reset();
        // An 11-digit entry is refused like a wrong PIN, with no activity started.
        assertNull(enterPin(lock, "99999999999"));
        assertEquals("Wrong Pin", ShadowToast.getTextOfLatestToast());
        assertEquals(HabitListActivity.class.getName(), enterPin(lock, "1234").getComponent().getClassName());

        lock.findViewById(R.id.tv_forgot_pin).performClick();
        Activity reset = next(lock);
        assertEquals("First pet?", ((TextView) reset.findViewById(R.id.tv_security_question)).getText().toString());
        // Swiping to the new PIN without the answer sets no PIN.
        ((ViewPager) reset.findViewById(R.id.vp_pin_reset)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        type(reset, R.id.et_pin, "9999");
        reset.findViewById(R.id.fab).performClick();
        assertNull(shadowOf(reset).getNextStartedActivity());
        // "rex" differs from the stored answer only in case, yet it is refused with an error on
        // the field, so the comparison is case-sensitive.
        type(reset, R.id.et_security_answer, "rex");
        reset.findViewById(R.id.fab).performClick();
        assertNotNull(((EditText) reset.findViewById(R.id.et_security_answer)).getError());
        // The right answer moves the pager on. The new PIN then leads back to the lock screen,
        // where only that new PIN opens the list.
        type(reset, R.id.et_security_answer, "Rex");
        reset.findViewById(R.id.fab).performClick();
        type(reset, R.id.et_pin, "5678");
        reset.findViewById(R.id.fab).performClick();
        lock = next(reset);
        assertEquals(LockScreenActivity.class, lock.getClass());
        assertNull(enterPin(lock, "1234"));
        assertEquals(HabitListActivity.class.getName(), enterPin(lock, "5678").getComponent().getClassName());
    }

    @Test
    public void unpaidSwitchOffersPremiumInsteadOfTheSetup() {
        Activity page = clickLockScreenSwitch();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("Ability to set a lock screen is available in the premium version",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The lock preference stays off when the offer is shown.
        assertEquals(false, PreferenceHelper.getIsLockScreenActive());
    }

    /** Settings → User Interface → "Lock screen"; returns the settings page. */
    private static Activity clickLockScreenSwitch() {
        Intent intent = new Intent(HabbitsApp.getContext(), SettingsDetailActivity.class);
        // The settings page is picked by the user-interface group id, passed as a long under the
        // default id key.
        intent.putExtra(DEFAULTS.get_ID(), (long) SettingGroup.USER_INTERFACE);
        Activity page = Robolectric.buildActivity(SettingsDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView prefs = (ListView) page.findViewById(android.R.id.list);
        for (int i = 0; i < prefs.getCount(); i++) {
            // Rows are matched by preference title and clicked by position with a null view.
            if ("Lock screen".contentEquals(((android.preference.Preference) prefs.getItemAtPosition(i)).getTitle())) {
                prefs.performItemClick(null, i, prefs.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return page;
            }
        }
        throw new AssertionError("no lock screen switch");
    }

    /** Types the PIN and confirms; returns the activity it opens, or null. */
    private static Intent enterPin(Activity lock, String pin) {
        type(lock, R.id.et_pin, pin);
        lock.findViewById(R.id.fab).performClick();
        // Returns the intent the lock screen started, or null when a wrong PIN started nothing.
        return shadowOf(lock).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Activity next(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // asSubclass checks that the named class is an Activity before it is built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            // The second idle lets the new activity finish the work it posted during setup before
            // the caller reads it.
            ShadowLooper.idleMainLooper();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
