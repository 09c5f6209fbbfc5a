/*
 * Handles habit menu actions: editing, reminders and CSV export. Each of these records the habit
 * ID in the static HABIT_ID, which getLastClickedHabitID returns later. Export needs premium;
 * premium users get a system create-document picker, and everyone else gets a dialog offering the
 * purchase screen. All state is static, so it is shared by every caller and lasts until
 * overwritten.
 */
package gui.misc.helpers;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import core.misc.ExceptionLogger;
import core.natives.DEFAULTS;
import core.natives.HabitManager;
import core.natives.Item;

import gui.activities.HabitAddActivity;
import gui.adapters.IAPStore;
import gui.fragments.ReminderListFragment;

public class MenuHelper {
    /**
     * Holds the invalid ID from Item until a menu action stores a real habit ID.
     */
    private static String HABIT_ID = Item.getINVALID_ID();
    /**
     * Request code for the export picker; the chosen destination comes back to the calling
     * activity's onActivityResult with this code.
     */
    public static int REQUEST_CODE_CSV_UPLOAD = 23462;
    public enum Request {
        BACKUP,
        RESTORE,
        EXPORT
    }

    /**
     * Set to EXPORT just before the export picker is launched.
     */
    public static Request REQUEST;

    public static void editHabit(Activity activity, String ID) {
        HABIT_ID = ID;
        Intent intent = new Intent(activity, HabitAddActivity.class);
        // Passes the ID under the DEFAULTS ID key so HabitAddActivity can open the habit in edit
        // mode.
        intent.putExtra(DEFAULTS.get_ID(), ID);
        activity.startActivity(intent);
    }

    public static void showReminders(Activity activity, String id) {
        HABIT_ID = id;
        // The reminder list opens as a dialog fragment tagged with its class's simple name.
        ReminderListFragment.newInstance(id).show(activity.getFragmentManager(), ReminderListFragment.class.getSimpleName());
    }

    private static final int PICKFILE_RESULT_CODE = 234;

    public static <ActivityType extends AppCompatActivity> void exportData(Activity activity, String id) {

        HABIT_ID = id;

        final IAPStore iapStore = IAPStore.getInstance();
        // Premium users go straight to the file picker; others see a dialog whose positive button
        // opens the purchase screen, with failures there logged.
        if(iapStore.isPremium()) {
            REQUEST = Request.EXPORT;
            requestCsvExportDestPicker(activity, id);
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title("Export to CSV");
            builder.content("Ability to export to csv is available in the premium version of Rewire.");
            builder.positiveText("Get Premium");
            builder.negativeText("Cancel");
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    try {
                        iapStore.showPurchaseScreen(activity);
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }
            });

            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }
    }

    private static void requestCsvExportDestPicker(Activity activity, String id) {

        HabitManager hManager = HabitManager.getInstance();
        // Builds the suggested file name from the habit's name, or "habit" if none is stored, with
        // spaces changed to underscores, so "Morning run" becomes "Morning_run.csv".
        String name = hManager.getValueString(id, "name", "habit");
        name = name.replace(" ", "_");
        // ACTION_CREATE_DOCUMENT lets the user choose where the file goes; CATEGORY_OPENABLE
        // limits the result to a URI that can be opened as a stream.
        Intent i = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        i.putExtra(Intent.EXTRA_TITLE, name + ".csv");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        activity.startActivityForResult(i, REQUEST_CODE_CSV_UPLOAD);
    }

    public static void backupData(Activity activity) {

    }

    public static void restoreData(Activity activity) {

    }

    public static String getLastClickedHabitID() {
        // Returns the ID from the latest editHabit, showReminders or exportData call, or the
        // invalid ID if none has run.
        return HABIT_ID;
    }
}
