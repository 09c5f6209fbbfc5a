/*
 * Prompts the user to rate the app once enough launches or days have passed. It keeps a launch
 * counter, the first-launch time and a never-ask-again flag in the apprater preferences.
 * app_launched updates the counters, may show the dialog, and stores its editor in a field that
 * the dialog's button handlers reuse to save the choice. Rate sets the flag and opens the store
 * page through RateActivityStarter with the saved connected store. Later restarts the counting,
 * and Cancel sets the flag.
 */
package gui.premium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.lorridex.habits.R;

import gui.adapters.PurchaseData;

public class RateMyApp implements DialogInterface.OnClickListener {

    /**
     * When false, either threshold alone shows the prompt; when true, both are needed.
     */
    private final static boolean DAYS_AND_LAUNCHES = false;
    /**
     * Days are turned into milliseconds in int arithmetic: 20 days is 1,728,000,000 ms, and values
     * above 24 would overflow int.
     */
    private final static int DAYS_UNTIL_PROMPT = 20;
    private final static int LAUNCHES_UNTIL_PROMPT = 40;

    private Activity callerActivity;
    /**
     * Static, so each new instance overwrites it; showRateDialog does nothing while it is empty.
     */
    private static String APP_PACKAGENAME = "";
    private static String APP_TITLE = "";
    private AlertDialog ratemyappDialog;
    /**
     * Set by app_launched. It stays null if showRateDialog is called without app_launched, which
     * is why the button handlers check for null.
     */
    private SharedPreferences.Editor mEditor;

    public RateMyApp(Activity c) {
        this.callerActivity = c;
        APP_TITLE = getApplicationName();
        APP_PACKAGENAME = getPackageName();
    }

    public void app_launched() {
        SharedPreferences prefs = callerActivity.getSharedPreferences("apprater", 0);
        // Once the user has chosen Rate or Cancel, launches are no longer counted.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        mEditor = prefs.edit();

        // Increment launch counter

        long launch_count = prefs.getLong("launch_count", 0) + 1;
        mEditor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch has been recorded yet, so this launch starts the day count.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            mEditor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days/ m launches before opening

        boolean exceedsSpecifiedLaunches = false;
        boolean exceedsDaysSinceFirstLaunch = false;

        if (launch_count >= LAUNCHES_UNTIL_PROMPT)
            exceedsSpecifiedLaunches = true;

        // Example: a first launch at time T prompts from T plus 1,728,000,000 ms on, or from the
        // 40th launch on, whichever comes first.
        if (System.currentTimeMillis() >= (date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)))
            exceedsDaysSinceFirstLaunch = true;

        if ((DAYS_AND_LAUNCHES == true && exceedsSpecifiedLaunches && exceedsDaysSinceFirstLaunch) || (DAYS_AND_LAUNCHES == false && (exceedsSpecifiedLaunches || exceedsDaysSinceFirstLaunch))) {
            showRateDialog(mEditor);
        }

        // Commits the counters after the dialog is shown; the button handlers commit again through
        // the same editor.
        mEditor.commit();
    }

    public void showRateDialog(final SharedPreferences.Editor editor) {
        // check if package name is set.
        if (!APP_PACKAGENAME.equals("")) {
            View layout = callerActivity.getLayoutInflater().inflate(R.layout.ratemyapp_dialog, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(callerActivity);
            builder.setView(layout);
            // The positive button is labelled Cancel and the negative button Rate. onClick
            // switches on these button constants, so labels and cases must change together.
            builder.setPositiveButton("Cancel", this);
            builder.setNegativeButton("Rate", this);
            builder.setNeutralButton("Later", this);

            ratemyappDialog = builder.create();
            ratemyappDialog.show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                rateLater(mEditor);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                cancel(mEditor);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Rate stops future prompts before opening the store, so the user is not asked
                // again even if no store app opens.
                setDontShowAgain(mEditor);
                startRateActivity();
                break;
        }
    }

    private void cancel(SharedPreferences.Editor editor) {
        setDontShowAgain(editor);
        ratemyappDialog.dismiss();
    }

    private void setDontShowAgain(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }


    private void rateLater(SharedPreferences.Editor editor) {
        if (editor != null) {
            // Later restarts the cycle, so the prompt returns after another 40 launches or 20
            // days.
            editor.putLong("launch_count", 0);
            editor.putLong("date_firstlaunch", System.currentTimeMillis());
            editor.commit();
        }
        ratemyappDialog.dismiss();
    }

    private void startRateActivity() {
        String connectedStore = PurchaseData.getConnectedAppStore(callerActivity);
        RateActivityStarter.rate(callerActivity, connectedStore);
        ratemyappDialog.dismiss();
    }

    /**
     * Returns an empty string when the package lookup fails, which makes showRateDialog do
     * nothing.
     */
    private String getPackageName() {
        String pkgName = "";

        try {
            PackageManager manager = callerActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    callerActivity.getPackageName(), 0);
            pkgName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pkgName;
    }

    private String getApplicationName() {
        String title = "";

        try {
            PackageManager manager = callerActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(callerActivity.getPackageName(), 0);
            // Any failure, such as a missing label resource, leaves the title empty.
            title = callerActivity.getResources().getString(info.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return title;
    }

}
