/*
 * Holds shared test values and turns check-in action codes into the on-screen labels the UI
 * helpers click.
 */
package test.misc;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

public class Constants {

    public static final int UNIT_TEST_WAIT_SEC = 500;

    /**
     * Resolves each CheckinHelper code to its localized string through the application context.
     * For example, FAIL (2) yields the text of R.string.FAIL. Any other code, including 0, returns
     * null, and the helpers pass that result straight to a text click.
     */
    public static final String labelToClick(int done) {

        switch (done) {
            case CheckinHelper.DONE:
                return HabbitsApp.getContext().getString(R.string.DONE);
            case CheckinHelper.SKIP:
                return HabbitsApp.getContext().getString(R.string.SKIP);
            case CheckinHelper.FAIL:
                return HabbitsApp.getContext().getString(R.string.FAIL);
            case CheckinHelper.DELETE:
                return HabbitsApp.getContext().getString(R.string.DELETE);
            case CheckinHelper.STEP:
                return HabbitsApp.getContext().getString(R.string.STEP);
            default:
                return null;

        }

    }
}
