/*
 * Tests check-ins made from the seven-day strip of the habit list, with HabitListActivity running
 * under Robolectric. Each test adds habits through HabitManager and starts the list with
 * startList, then acts on day cells found by cell. It reads the result back from CheckinManager
 * and from the views: the cell's status or percent, the row's streak text, or a notes list reached
 * through the detail screen. mActivity is set by startList, so startList must run before cell,
 * weekView, streak, mark or openDialog. Every step that writes or reloads is followed by idle so
 * background results reach the views.
 */
package gui.customViews.sevenDayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Unit;

import gui.activities.HabitListActivity;
import gui.activities.NotesListActivity;
import gui.customViews.checkins.CheckinRenderer;
import gui.customViews.checkins.CheckinView;
import gui.fragments.NoteDialog;
import gui.misc.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Check-ins from the seven-day strip of a habit list row: the check-in strip's actions, the step
 * dialog of a numerical habit and the note dialog, with the row's streak and the notes list.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekViewCheckinTest {

    /**
     * Today's date is fixed when the test instance is built; cell fails unless the strip shows
     * this day and, where used, the day before.
     */
    private final LocalDate mToday = new LocalDate();
    private Activity mActivity;

    @Test
    public void stripActionsMarkTheDayAndTheRowStreakFollows() throws Exception {
        String id = HabitManager.getInstance().add(new Habit("Read"));
        startList();

        mark(mToday, R.id.rl_done);
        assertEquals(CheckinRenderer.STATE_DONE(), cell(mToday).getCheckinViewData().getStatus());
        assertEquals(Checkin.getDONE(), CheckinManager.getInstance().getForDate(id, mToday).getType());
        // One DONE today gives a streak of 1.
        assertEquals("1", streak());

        // Marking the same day again replaces its check-in: FAIL overwrites DONE and drops the
        // streak to 0.
        mark(mToday, R.id.rl_fail);
        assertEquals(CheckinRenderer.STATE_FAIL(), cell(mToday).getCheckinViewData().getStatus());
        assertEquals("0", streak());

        // With yesterday and today both DONE the streak reaches 2. Deleting today then leaves no
        // check-in for today and a streak of 1, from yesterday alone.
        mark(mToday.minusDays(1), R.id.rl_done);
        mark(mToday, R.id.rl_done);
        assertEquals("2", streak());

        mark(mToday, R.id.rl_delete);
        assertNull(CheckinManager.getInstance().getForDate(id, mToday));
        assertEquals("1", streak());
    }

    @Test
    public void withoutTheStripATapMarksAnEmptyDayDoneAndASecondTapOpensTheStrip() throws Exception {
        // With the strip turned off in preferences, a tap on an empty day writes DONE at once and
        // the week view keeps one child, the row of cells. Only the second tap adds the strip as a
        // second child.
        PreferenceHelper.setShowStrip(app(), false);
        String id = HabitManager.getInstance().add(new Habit("Read"));
        startList();

        cell(mToday).performClick();
        idle();
        assertEquals(Checkin.getDONE(), CheckinManager.getInstance().getForDate(id, mToday).getType());
        assertEquals(1, weekView().getChildCount());

        cell(mToday).performClick();
        assertEquals(2, weekView().getChildCount());
    }

    @Test
    public void stepDialogStoresTheCountAndTheCellShowsItsShare() throws Exception {
        Habit habit = new Habit("Run");
        habit.setUnitID(Unit.getTIMES().getID());
        habit.setTargetCount(4);
        String id = HabitManager.getInstance().add(habit);
        startList();

        // The step action opens the dialog tagged stepdialog. Entering 2 against the habit's
        // target of 4 stores counts 2 and 4, and the cell shows 2 / 4 × 100 = 50 percent.
        MaterialDialog dialog = openDialog(mToday, R.id.rl_step, "stepdialog");
        ((EditText) dialog.findViewById(R.id.et_actual)).setText("2");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        Checkin checkin = CheckinManager.getInstance().getForDate(id, mToday);
        assertEquals(2.0, checkin.getActualCount(), 0.0);
        assertEquals(4.0, checkin.getTargetCount(), 0.0);
        assertEquals(50.0f, cell(mToday).getCheckinViewData().getPercent(), 0.0f);
    }

    @Test
    public void noteSavedOnADayShowsInTheNotesList() throws Exception {
        String id = HabitManager.getInstance().add(new Habit("Read"));
        startList();
        LocalDate yesterday = mToday.minusDays(1);

        // The note action on yesterday's cell opens NoteDialog. After saving, the note is stored
        // on yesterday's check-in and the cell's data flags that it has a note.
        MaterialDialog dialog = openDialog(yesterday, R.id.ll_note, NoteDialog.TAG);
        ((EditText) dialog.findViewById(R.id.et_habit_name)).setText("Read in the park");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("Read in the park", CheckinManager.getInstance().getForDate(id, yesterday).getNote());
        assertEquals(true, cell(yesterday).getCheckinViewData().isHasNote());

        // row -> detail screen -> notes menu
        RecyclerView list = mActivity.findViewById(android.R.id.list);
        // Clicking the first row only records the start of the detail activity. The test builds
        // that activity itself from the recorded intent, loading its class by name.
        list.getChildAt(0).performClick();
        Intent detailIntent = Shadows.shadowOf(mActivity).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(
                Class.forName(detailIntent.getComponent().getClassName()).asSubclass(Activity.class), detailIntent).setup().get();
        Shadows.shadowOf(detail).clickMenuItem(R.id.item_notes_list);
        Intent notesIntent = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(NotesListActivity.class.getName(), notesIntent.getComponent().getClassName());
        Activity notes = Robolectric.buildActivity(NotesListActivity.class, notesIntent).setup().get();
        idle();

        ListView notesList = notes.findViewById(R.id.note_list);
        assertEquals(1, notesList.getChildCount());
        assertEquals("Read in the park", noteShown(notesList));

        // A row opens its note; the saved text replaces the row's.
        notesList.getChildAt(0).performClick();
        // The row click only commits the dialog fragment; executing pending transactions makes it
        // findable by tag at once.
        notes.getFragmentManager().executePendingTransactions();
        MaterialDialog edit = (MaterialDialog) ((DialogFragment) notes.getFragmentManager().findFragmentByTag(NoteDialog.TAG)).getDialog();
        ((EditText) edit.findViewById(R.id.et_habit_name)).setText("Read by the lake");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        // The edited note is saved and reloaded off the main thread, so the test idles until the
        // first row shows the new text, at most 100 rounds, then asserts.
        for (int i = 0; i < 100 && !"Read by the lake".equals(noteShown(notesList)); i++) idle();
        assertEquals("Read by the lake", noteShown(notesList));
    }

    private static String noteShown(ListView notesList) {
        // The note text is read from the second child of the first row of the notes list.
        return ((TextView) ((ViewGroup) notesList.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private void startList() throws Exception {
        mActivity = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        idle();
    }

    /** The list and the notes load on background threads and post back to the main looper. */
    private static void idle() throws Exception {
        // Ten rounds of a 30 ms sleep and a main-looper drain, about 300 ms in all, give
        // background work time to post its results and then run them.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    private WeekView weekView() {
        return mActivity.findViewById(R.id.rv_week);
    }

    private CheckinView cell(LocalDate date) {
        // The week view's first child is the row of day cells. The loop returns the cell whose
        // data date equals the given date and fails the test when no day matches.
        ViewGroup days = (ViewGroup) weekView().getChildAt(0);
        for (int i = 0; i < days.getChildCount(); i++) {
            CheckinView view = (CheckinView) days.getChildAt(i);
            if (view.getCheckinViewData().getDate().equals(date)) return view;
        }
        throw new AssertionError("no cell for " + date);
    }

    private String streak() {
        return ((TextView) mActivity.findViewById(R.id.tv_current_streak)).getText().toString();
    }

    /** Taps the day's cell, then the strip's action button. */
    private void mark(LocalDate date, int action) throws Exception {
        cell(date).performClick();
        // The action button is looked up inside the week view, so the cell tap must already have
        // opened the strip.
        weekView().findViewById(action).performClick();
        idle();
    }

    private MaterialDialog openDialog(LocalDate date, int action, String tag) throws Exception {
        mark(date, action);
        // The action must open a dialog fragment under the given tag; its dialog is cast to
        // MaterialDialog.
        return (MaterialDialog) ((DialogFragment) mActivity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
