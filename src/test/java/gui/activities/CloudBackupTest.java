/*
 * Drives HabitListActivity under Robolectric through the cloud strip, the restore menu and the
 * premium gate. Each document picker is answered with BACKUP, whose name comes from the Documents
 * provider and whose bytes live in a temp file behind the shadow content resolver. Uploads and
 * restores finish later than the click, so waitFor polls a condition while idling the main looper.
 * freshInstall empties the native database between upload and download, so restored habits can
 * only come from the backup.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import core.application.HabbitsApp;
import core.database.backup.BackupManager;
import core.natives.Checkin;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.LocalDate;
import gui.adapters.IAPStore;
import gui.misc.helpers.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {

    /** The system's document provider as far as the app asks it: the picked file's display name. */
    public static class Documents extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row holding the URI's last segment, such as Habithub.backup for BACKUP,
            // whatever columns are asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The authority test.documents is the one under which pickedDocument registers the Documents
     * provider.
     */
    private static final Uri BACKUP = Uri.parse("content://test.documents/Habithub.backup");

    @Test
    public void backupRestoresIntoFreshInstall() throws Exception {
        File backupFile = pickedDocument(BACKUP);
        // Premium for 30 days lets the strip open the picker; without it the strip shows the
        // premium info instead, as the last test checks.
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        // Adds three check-ins, today and the two days before, so the list row reads "Read 3".
        String id = addHabit("Read", 3);

        HabitListActivity activity = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        pickFromCloudStrip(activity, R.id.ll_upload, Intent.ACTION_CREATE_DOCUMENT);
        // The upload is complete once the picked file has bytes. The main looper then runs the
        // tasks due within six more seconds before the message is checked.
        waitFor(() -> backupFile.length() > 0);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(PreferenceHelper.getUploadMessage().endsWith("Upload successful"));
        // The picked URI is kept as the backup location.
        assertEquals(BACKUP, PreferenceHelper.getBackupURI());

        freshInstall(activity);
        pickFromCloudStrip(activity, R.id.ll_download, Intent.ACTION_OPEN_DOCUMENT);
        // The restore is complete once the emptied database holds a habit again.
        waitFor(() -> habitCount() > 0);
        assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
        assertEquals("Read", HabitManager.getInstance().get(id).getName());
        // All three check-ins come back with the habit, under its old ID.
        assertEquals(3, CheckinManager.getInstance()
                .getAllinDataHolder(CheckinFilter.createFilterForAllCheckins(id, CheckinFilter.getORDER_ASC())).count());
        assertEquals(Arrays.asList("Read 3"), HabitListRows.listRows(activity));
    }

    @Test
    public void pickedFileThatIsNoBackupShowsTheErrorAndKeepsTheHabits() throws Exception {
        // Writes bytes that are not an archive, so the download must show an Error dialog and
        // leave the current habit in place.
        Files.write(pickedDocument(BACKUP).toPath(), "not a backup".getBytes());
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        addHabit("Read", 1);

        HabitListActivity activity = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        pickFromCloudStrip(activity, R.id.ll_download, Intent.ACTION_OPEN_DOCUMENT);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Error".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Read 1"), HabitListRows.listRows(activity));
    }

    @Test
    public void restoreMenuRestoresTheLocalBackupFolder() throws Exception {
        // backupToSD needs mounted external storage, and the test expects it to return code 1.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String id = addHabit("Walk", 2);
        // The local backup folder as BackupManager fills it (no screen of this version writes it).
        assertEquals(1, new BackupManager(RuntimeEnvironment.getApplication()).backupToSD().getCode());

        HabitListActivity activity = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        freshInstall(activity);
        shadowOf(activity).clickMenuItem(R.id.item_restore);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "Restore Done".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Walk", HabitManager.getInstance().get(id).getName());
        assertEquals(Arrays.asList("Walk 2"), HabitListRows.listRows(activity));
    }

    @Test
    public void unpaidCloudStripShowsThePremiumInfoInsteadOfThePicker() throws Exception {
        // No premium is set in this test, so neither button may start a picker.
        HabitListActivity activity = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        for (int button : new int[] {R.id.ll_upload, R.id.ll_download}) {
            shadowOf(activity).clickMenuItem(R.id.item_cloud);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            DialogFragment info = (DialogFragment) activity.getFragmentManager().findFragmentByTag("PremiumInfoFragment");
            assertNotNull(info);
            // Dismissing and idling removes the fragment, so the next round's lookup cannot find
            // the old one.
            info.dismiss();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Adds a habit with one check-in on each of the given number of days, counting back from
     * today; 2 gives today and yesterday.
     */
    private static String addHabit(String name, int days) {
        String id = HabitManager.getInstance().add(new Habit(name));
        for (int i = 0; i < days; i++)
            CheckinManager.getInstance().add(new Checkin(new LocalDate().minusDays(i), id));
        return id;
    }

    /** The native database of a fresh install: an empty one in the place of the old one. */
    private static void freshInstall(Activity activity) {
        // The delete must succeed, which shows the database file was where the app keeps it.
        // initDB then creates an empty one in its place.
        assertTrue(activity.getDatabasePath(DEFAULTS.getDB_NAME()).delete());
        HabbitsApp.mNativeAppInstance.initDB();
        assertEquals(0, habitCount());
    }

    /** Opens the cloud strip from the menu, clicks upload or download and answers the picker with BACKUP. */
    private static void pickFromCloudStrip(Activity activity, int button, String pickerAction) {
        shadowOf(activity).clickMenuItem(R.id.item_cloud);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        // Takes the next result request and checks that it is the expected picker:
        // ACTION_CREATE_DOCUMENT for upload, ACTION_OPEN_DOCUMENT for download.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(pickerAction, picker.getAction());
        // Answers the way a picker would, with RESULT_OK and BACKUP as the data URI.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(BACKUP));
    }

    /** A document the picker hands out: the name from the provider, the bytes kept in a file. */
    private static File pickedDocument(Uri uri) throws IOException {
        Robolectric.setupContentProvider(Documents.class, uri.getAuthority());
        // Creates the file in a new temp directory, named after the URI's last segment.
        File file = new File(Files.createTempDirectory("picked").toFile(), uri.getLastPathSegment());
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Each open for writing starts a new FileOutputStream, which empties the file, and each
        // open for reading sees the current bytes. The suppliers cannot throw checked exceptions,
        // so an IOException is rethrown as UncheckedIOException.
        resolver.registerOutputStreamSupplier(uri, () -> {
            try { return new FileOutputStream(file); } catch (IOException e) { throw new UncheckedIOException(e); }
        });
        resolver.registerInputStreamSupplier(uri, () -> {
            try { return new FileInputStream(file); } catch (IOException e) { throw new UncheckedIOException(e); }
        });
        return file;
    }

    private static int habitCount() {
        // Uses the filter for all habits, so any habit in the database counts.
        return HabitManager.getInstance().getCount(HabitFilter.createAllHabitsFilter());
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), then idles once more. It does not
     * fail on timeout; the assertions that follow report the failure.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
