/*
 * Dismisses the screens that appear at first launch so tests start on the main UI: a walkthrough
 * that may be shown and a dialog with a positive button.
 */
package test.misc;

import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import junit.framework.AssertionFailedError;

public class PhoneTestHelper {

    static public final int ACTIVITY_WAIT_TIMEOUT = 3000;
    private Solo mSolo;

    public PhoneTestHelper(Solo solo) {
        mSolo = solo;
    }

    public static void handleLauchScreen(Solo solo) {
        PhoneTestHelper phoneTestHelper = new PhoneTestHelper(solo);
        phoneTestHelper.handleTutorialScreen();
    }

    public void handleTutorialScreen() {

        // Waits up to 3000 ms for the walkthrough layout. If it appears, the helper scrolls to the
        // bottom and taps "Skip".
        if (mSolo.waitForView(R.id.ll_walkthrough, 1, ACTIVITY_WAIT_TIMEOUT)) {
            mSolo.scrollToBottom();
            mSolo.clickOnText("Skip");
        }

        // Solo.getView throws AssertionFailedError when no view matches, so the catch turns a
        // missing dialog button into a no-op.
        try {
            View button = mSolo.getView(R.id.buttonDefaultPositive);
            mSolo.clickOnView(button);
        }
        catch (AssertionFailedError e) {
            // no dialog shown
        }
    }
}
