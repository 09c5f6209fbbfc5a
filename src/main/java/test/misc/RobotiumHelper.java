/*
 * Wraps a Robotium Solo and Instrumentation with wait-then-act click helpers, plus static setters
 * for default SharedPreferences and the local premium store. Each click first waits for its target
 * text or view and then adds a pause, so callers can chain actions. The other helpers construct
 * one, and HabitHelper reads its Solo and Instrumentation back through the getters.
 */
package test.misc;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;
import com.securepreferences.SecurePreferences;

import core.natives.LocalDate;

import gui.premium.LocalFreeStore;
import gui.misc.Action;

public class RobotiumHelper {


    private final Solo mSolo;
    private final Instrumentation mInstrumentation;

    public RobotiumHelper(Solo solo, Instrumentation instrumentation) {
        mSolo = solo;
        mInstrumentation = instrumentation;

    }

    /**
     * commit writes synchronously, so the cleared preferences are stored before the next step
     * reads them.
     */
    public static void clearPreferences(Context context) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.clear();
        prefs.commit();
    }

    public static boolean isVisible(Solo solo, int viewId) {
        // Solo.getView fails the test when the id is not found, so this returns false only for a
        // view that exists but is invisible or gone.
        View view = (View) solo.getView(viewId);
        return view.getVisibility() == View.VISIBLE;

    }

    public static void setIsWeekContinous(Context context, boolean isContinous) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Stores the flag under "WEEK_STYLE" with a synchronous commit, as setShowArcs does for
        // "show_arc".
        prefs.putBoolean("WEEK_STYLE", isContinous);
        prefs.commit();

    }

    public static void setShowArcs(Context context, boolean b) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("show_arc", b);
        prefs.commit();
    }

    public void clickOnActionBarItem(Action action) {
        View button = null;
        // Only EDIT and DELETE are mapped to action bar item ids.
        switch (action) {

            case EDIT:
                button = mSolo.getView(R.id.item_edit);
                break;

            case DELETE:
                button = mSolo.getView(R.id.item_delete);
                break;

        }
        mSolo.clickOnView(button);
    }

    public void clickOnText(String label) {
        mSolo.waitForText(label);
        mSolo.clickOnText(label);
    }

    public void clickOnUnitAddButton() {
        View actionButton = mSolo.getView(R.id.fab);
        mSolo.clickOnView(actionButton);
    }

    public void clickOnView(int resourceId) {
        clickOnView(mSolo.getView(resourceId));
    }

    public void clickOnView(int resourceId, int i) {
        clickOnView(mSolo.getView(resourceId, i));
    }

    public void clickOnView(View view) {
        mSolo.waitForView(view);
        // The true flag makes Robotium click without its own wait, and the preceding waitForView
        // supplies that wait instead.
        mSolo.clickOnView(view, true);
        mSolo.sleep(500);
    }

    public Instrumentation getInstrumentation() {
        return mInstrumentation;
    }

    public Solo getSolo() {
        return mSolo;
    }

    public void longClickOnText(String Text) {
        mSolo.waitForText(Text);
        mSolo.sleep(500);
        mSolo.clickLongOnText(Text);
    }

    public void longClickOnView(View iconContainer) {

        mSolo.waitForView(iconContainer);
        mSolo.sleep(500);
        mSolo.clickLongOnView(iconContainer);
    }

    public void setPremium(boolean premium, Activity activity) {
        // Opens the local store over SecurePreferences for the activity. Passing true grants the
        // "premium" key until five days from today, and passing false clears that key.
        LocalFreeStore freeStore = new LocalFreeStore(new SecurePreferences(activity));
        if (premium == true) {
            freeStore.setPremium("premium", new LocalDate().addDays(5));
        } else {
            freeStore.clearPremium("premium");
        }
    }

    public void sleep(int millisec) {
        // Syncs with the main thread before the fixed pause, so the delay starts from an idle UI.
        mInstrumentation.waitForIdleSync();
        mSolo.sleep(millisec);
    }
}
