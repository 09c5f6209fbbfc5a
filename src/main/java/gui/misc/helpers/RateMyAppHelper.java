/*
 * showIfNeccessary runs once per launch. It raises the stored launch count, stamps the
 * first-launch time when none is stored, and opens the dialog when either threshold is met. The
 * dialog's buttons write back to the same preferences file: Rate and No set the flag that ends
 * every later check, and Later resets the count and the start time. openStoreListing tries the
 * store app, then the web page, then shows a toast.
 */
package gui.misc.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import core.application.HabbitsApp;

/**
 * Counts launches of the habit list and asks for a rating once 40 launches or 20 days since the
 * first launch are reached, until the user rates or declines. "Later" restarts the launch count.
 */
public class RateMyAppHelper {

    /**
     * Existing installs read their stored state under these names, so renaming one makes it read
     * as its default again.
     */
    private static final String PREFS_NAME = "apprater";
    private static final String KEY_DONT_SHOW = "dontshowagain";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    private static final int LAUNCHES_UNTIL_PROMPT = 40;
    private static final long DAYS_UNTIL_PROMPT = 20;

    private final Activity mActivity;

    public RateMyAppHelper(Activity activity) {
        mActivity = activity;
    }

    public void showIfNeccessary() {
        // Mode 0 is MODE_PRIVATE.
        final SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, 0);
        if (prefs.getBoolean(KEY_DONT_SHOW, false))
            return;

        // The count includes this launch: on the 40th call the stored value is 39, so launchCount
        // is 40 and the prompt shows.
        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        // A stored 0 means no stamp yet, so the first call records now. Only Later changes the
        // stamp afterwards.
        if (firstLaunch == 0)
            firstLaunch = System.currentTimeMillis();
        prefs.edit().putLong(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();

        // DAYS_UNTIL_PROMPT is long, so the product is computed in long; 20 days come to
        // 1,728,000,000 ms.
        boolean daysReached = System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000;
        // A dialog closed without pressing a button writes nothing, so every later launch prompts
        // again until a button is pressed.
        if ((launchCount >= LAUNCHES_UNTIL_PROMPT || daysReached) && !mActivity.isFinishing())
            showRateDialog(prefs);
    }

    private void showRateDialog(final SharedPreferences prefs) {
        new MaterialDialog.Builder(mActivity)
                .title("Rate the app")
                .content("If you enjoy using the app, please take a moment to rate it. Thanks for your support!")
                .positiveText("Rate")
                .negativeText("No, thanks")
                .neutralText("Later")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The flag is saved before leaving for the store, so the prompt stays off
                        // even when no store can be opened.
                        prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                        openStoreListing();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Both counters restart, so the next prompt comes after 40 more launches
                        // or 20 more days.
                        prefs.edit().putLong(KEY_LAUNCH_COUNT, 0)
                                .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply();
                    }
                })
                .show();
    }

    private void openStoreListing() {
        String packageName = mActivity.getPackageName();
        try {
            // The market scheme targets the store app; when nothing handles it, the web listing is
            // tried instead.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(mActivity, "No app can open the store listing.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens an email to support, with the app version and device in the subject.
     */
    public static void showSendFeeback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type narrows the chooser to apps that send mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback (version " + HabbitsApp.getInstance().getVersion()
                + ", " + HabbitsApp.getInstance().getDeviceName() + ")");
        try {
            activity.startActivity(Intent.createChooser(intent, "Send feedback..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
