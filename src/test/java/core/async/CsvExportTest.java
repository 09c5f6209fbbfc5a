/*
 * Drives the two UI paths that export CSV, the habit list's overflow menu and the data settings
 * screen, then parses what they write. Each test seeds habits through the managers and sets
 * premium for the next 30 days. It then opens the screen with Robolectric and triggers the export.
 * answerPicker answers the create-document request with a content URI whose output stream is mCsv,
 * and the rows are read back with CSVReader and checked by position.
 */
package core.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.lorridex.habits.R;
import com.opencsv.CSVReader;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Target;
import core.natives.TargetManager;
import gui.activities.HabitListActivity;
import gui.activities.SettingsDetailActivity;
import gui.adapters.IAPStore;
import gui.misc.SettingGroup;

@RunWith(RobolectricTestRunner.class)
public class CsvExportTest {

    /**
     * JUnit creates a new instance for each test method, so this sink starts empty in each test.
     */
    private final ByteArrayOutputStream mCsv = new ByteArrayOutputStream();

    @Test
    public void habitOverflowExportWritesHeaderAndOneRowPerCheckin() throws Exception {
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        String id = addHabit("Read");
        Activity activity = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        // Runs queued main-thread work so the list is filled before the holder at position 0, the
        // only habit, is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_overflow_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the export item, as tapping the item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_export));
        answerPicker(activity, "Read.csv");

        List<String[]> rows = new CSVReader(new StringReader(mCsv.toString("UTF-8"))).readAll();
        assertHabitRow(rows);
        // Rows 0 to 2 are the habit header, the habit row and a blank line, and row 3 heads the
        // check-in rows.
        assertArrayEquals(new String[] {"Habit", "Date", "Status", "Unit Name", "Actual Count", "Target Count", "Note"}, rows.get(3));
        assertEquals(7, rows.size());
        // Check-ins are written oldest first: the one from two days ago, stored as NOT_DONE,
        // appears as FAIL.
        assertCheckinRow(rows.get(4), 2, "FAIL");
        assertCheckinRow(rows.get(5), 1, "SKIP");
        assertCheckinRow(rows.get(6), 0, "DONE");
    }

    @Test
    public void dataSettingsExportsEveryHabitWithCheckins() throws Exception {
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        addHabit("Read");
        // This habit has no target and no check-ins, so the export writes no block for it.
        HabitManager.getInstance().add(new Habit("Unchecked"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsDetailActivity.class)
                .putExtra(DEFAULTS.get_ID(), (long) SettingGroup.DATA);
        Activity activity = Robolectric.buildActivity(SettingsDetailActivity.class, intent).setup().get();
        ListView preferences = ((PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.place_holder)).getListView();
        ListAdapter adapter = preferences.getAdapter();
        // The preference is found by its key rather than its position, so reordering the screen
        // does not break the test.
        for (int i = 0; i < adapter.getCount(); i++)
            if ("EXPORT_TO_CSV".equals(((android.preference.Preference) adapter.getItem(i)).getKey()))
                preferences.performItemClick(adapter.getView(i, null, preferences), i, adapter.getItemId(i));
        answerPicker(activity, "Habithub.csv");

        List<String[]> rows = new CSVReader(new StringReader(mCsv.toString("UTF-8"))).readAll();
        // One block for the habit with check-ins (header, habit, blank, check-in header, 3 rows, 2 blanks); none for the other.
        assertEquals(9, rows.size());
        assertHabitRow(rows);
        // Row 6 is the last check-in row in the block: today, done.
        assertCheckinRow(rows.get(6), 0, "DONE");
    }

    /** A habit with a 21-day target and three check-ins: not done two days ago, skipped yesterday, done today. */
    private static String addHabit(String name) {
        String id = HabitManager.getInstance().add(new Habit(name));
        TargetManager.getInstance().add(new Target(id, 21));
        // The array is indexed by days back (i = 0 is today), so its order fixes which date gets
        // which state.
        int[] types = {Checkin.getDONE(), Checkin.getSKIP(), Checkin.getNOT_DONE()};
        for (int i = 0; i < 3; i++) {
            Checkin checkin = new Checkin(new LocalDate().minusDays(i), id);
            checkin.setType(types[i]);
            CheckinManager.getInstance().add(checkin);
        }
        return id;
    }

    /** The habit row fills its header: Target Days and Archived each hold their own value. */
    private static void assertHabitRow(List<String[]> rows) {
        assertEquals("Read", rows.get(1)[0]);
        assertEquals(rows.get(0).length, rows.get(1).length);
        // The header name is checked along with the value, so a shifted column fails here rather
        // than passing with a wrong value.
        assertEquals("Target Days", rows.get(0)[8]);
        assertEquals("21", rows.get(1)[8]);
        assertEquals("false", rows.get(1)[9]);
    }

    private static void assertCheckinRow(String[] row, int daysAgo, String state) {
        // The expected date is zero-padded day/month/year from the machine clock, matching the
        // check-ins seeded relative to today.
        String date = java.time.LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals("Read", row[0]);
        assertEquals(date, row[1]);
        assertEquals(state, row[2]);
    }

    /** The document picker the export started answers with a new document, whose bytes land in mCsv. */
    private void answerPicker(Activity activity, String name) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The export must ask to create a document; any other request fails here before a result
        // is sent.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        Uri uri = Uri.parse("content://test.documents/" + name);
        // Writes to this URI go into mCsv, so the test reads the export without touching a file.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, mCsv);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // The bytes may arrive after the result is delivered, so the test polls for them.
        waitFor(() -> mCsv.size() > 0);
    }

    private static RecyclerView findRecycler(android.view.View view) {
        // Empty recycler views are skipped. The depth-first search returns the first one that
        // holds items.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter().getItemCount() > 0) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 200 times at 50 ms each, about 10 s, running main-looper work each round.
        // It does not fail on timeout and leaves that to the assertions.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The extra pause lets the writer finish after its first bytes appear, so a partly written
        // file is less likely to be parsed.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }
}
