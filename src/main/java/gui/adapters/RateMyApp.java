/*
 * Decides when to ask the user to rate the app and handles the answer. app_launched counts
 * launches and records the first-launch time in the "apprater" preferences. It shows the dialog
 * once either threshold is met and keeps its editor in mEditor, which onClick later uses to store
 * the answer. Cancel and Rate both set the don't-show-again flag, after which app_launched returns
 * at once; Later resets both counters so the thresholds start over.
 */
package gui.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import com.lorridex.habits.R;

import gui.premium.RateActivityStarter;

public class RateMyApp implements DialogInterface.OnClickListener {

    /**
     * Because DAYS_AND_LAUNCHES is false, either threshold alone triggers the prompt.
     */
    private static final int DAYS_UNTIL_PROMPT = 20;
    private static final int LAUNCHES_UNTIL_PROMPT = 40;
    private static final boolean DAYS_AND_LAUNCHES = false;
    private Activity callerActivity;
    private AlertDialog ratemyappDialog;
    private static String APP_TITLE;
    private static String APP_PACKAGENAME;
    private SharedPreferences.Editor mEditor;


    public RateMyApp(Activity callerActivity) {
        this.callerActivity = callerActivity;
        // Both statics are overwritten by each new instance. An empty package name later stops the
        // dialog from showing.
        APP_TITLE = getApplicationName();
        APP_PACKAGENAME = getPackageName();

    }

    public void app_launched() {
        SharedPreferences prefs = callerActivity.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        // Kept in a field because the button handlers commit the user's answer through this same
        // editor after the dialog is answered.
        mEditor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0);
        launch_count += 1;
        mEditor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch has been recorded yet, so this launch becomes the start of
        // the day count.
        if (date_firstLaunch.longValue() == 0) {
            date_firstLaunch = System.currentTimeMillis();
            mEditor.putLong("date_firstlaunch", date_firstLaunch);
        }

        boolean hasLaunchCountReached = launch_count >= LAUNCHES_UNTIL_PROMPT;
        // The product 20*24*60*60*1000 is 1,728,000,000 ms and is computed in int arithmetic. A
        // DAYS_UNTIL_PROMPT of 25 or more would exceed the int maximum before the value is added
        // to the long.
        boolean hasDaysInstalledRequirementReached = System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000);
        if (DAYS_AND_LAUNCHES) {
            if (hasLaunchCountReached && hasDaysInstalledRequirementReached) {
                showRateDialog(mEditor);
            }
        } else {
            // For example, the 40th launch on day 3 shows the dialog, and so does the 5th launch
            // on day 21. If the dialog is dismissed without pressing a button, nothing is stored
            // and it appears again on the next qualifying launch.
            if (hasLaunchCountReached || hasDaysInstalledRequirementReached) {
                showRateDialog(mEditor);
            }
        }
        // Saves the new launch count and the first-launch time whether or not the dialog was
        // shown.
        mEditor.commit();
    }

    public void showRateDialog(final SharedPreferences.Editor editor) {

        // The package name is empty when the package lookup failed.
        if (APP_PACKAGENAME.equals("")) {
            return;
        }

        LayoutInflater inflater = callerActivity.getLayoutInflater();
        View dialog = inflater.inflate(R.layout.ratemyapp_dialog, null);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(callerActivity);
        alertDialog.setView(dialog);
        // The button roles differ from their labels: positive is labelled Cancel, negative is
        // labelled Rate, and neutral is labelled Later. onClick switches on the roles, not the
        // labels.
        alertDialog.setPositiveButton("Cancel", this);
        alertDialog.setNegativeButton("Rate", this);
        alertDialog.setNeutralButton("Later", this);
        ratemyappDialog = alertDialog.create();
        ratemyappDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Cancel stops future prompts permanently, the same as Rate but without opening
                // the store.
                cancel(mEditor);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                setDontShowAgain(mEditor);
                startRateActivity();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                rateLater(mEditor);
                break;
        }
    }

    private void cancel(SharedPreferences.Editor editor) {
        setDontShowAgain(editor);
        ratemyappDialog.dismiss();
    }

    private void setDontShowAgain(SharedPreferences.Editor editor) {
        // mEditor is null if showRateDialog was called without app_launched running first; in that
        // case the answer is not stored.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }

    /**
     * The launch count and the first-launch date are reset, so both thresholds start again.
     */
    private void rateLater(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.putLong("launch_count", 0);
            editor.putLong("date_firstlaunch", System.currentTimeMillis());
            editor.commit();
        }
        ratemyappDialog.dismiss();
    }

    private void startRateActivity() {
        // This may be null if no store was ever saved; RateActivityStarter receives it unchanged.
        String appStore = PurchaseData.getConnectedAppStore(callerActivity);
        RateActivityStarter.rate(callerActivity, appStore);
        ratemyappDialog.dismiss();
    }


    private String getPackageName() {
        String packageName = "";

        try {
            PackageInfo packageInfo = callerActivity.getPackageManager().getPackageInfo(callerActivity.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    private String getApplicationName() {
        String applicationName = "";
        try {
            PackageInfo packageInfo = callerActivity.getPackageManager().getPackageInfo(callerActivity.getPackageName(), 0);
            // Any failure, such as an unreadable label resource, leaves the empty default in
            // place.
            applicationName = callerActivity.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }
}
