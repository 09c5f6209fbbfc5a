/*
 * Exercises the app's widgets through Robolectric's shadow AppWidgetManager, which inflates each
 * widget's RemoteViews into real views that can be clicked. Taps that go through a pending service
 * intent are carried out by runStartedService. List rows are filled by showRows from the widget's
 * RemoteViewsService factory, and the habit selection dialog is polled by waitForHabits. Every
 * test starts from setUp: a fresh IAPStore, async tasks run inline, the migration marked complete,
 * and one habit named Walk whose ID is kept in mHabitID.
 */
package gui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.database.DataBaseMigrator;
import core.date.DateFormatter;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.RewireKVManager;

import gui.activities.CheckinStripProxyActivity;
import gui.activities.GraphActivity;
import gui.activities.HabitSelectionActivity;
import gui.activities.PremiumHabitSelectionActivity;
import gui.activities.WidgetInfoProxyActivity;
import gui.adapters.IAPStore;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.services.DateChangeService;
import gui.widgets.services.HabitListMinimalWidgetService;
import gui.widgets.services.MinimalWidgetClickListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home-screen widgets placed through Robolectric's AppWidgetManager: the minimal list (rows, a tap
 * checks in, previous/next date), the check-in widget, chart widgets configured by the habit
 * selection (first placed, or re-picked through the settings button), and the premium /
 * install-date gate on marking from a list widget (and the premium gate of the pie/progress
 * widgets' configure activity).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application mContext = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's AppWidgetManager creates widget instances and returns their inflated
     * views by widget ID.
     */
    private final ShadowAppWidgetManager mWidgets = shadowOf(AppWidgetManager.getInstance(mContext));
    /**
     * ID of the Walk habit added in setUp; tests look up its check-ins by this ID.
     */
    private String mHabitID;

    @Before
    public void setUp() {
        // The store is a process-wide singleton over the previous test's preferences.
        ReflectionHelpers.setStaticField(IAPStore.class, "mInstance", null);
        // Runnable::run makes AsyncTask work run at once on the calling thread, so widget updates
        // finish before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As after the app's first start (MainActivity), so the list widgets keep their category.
        DataBaseMigrator.migrationComplete();
        mHabitID = HabitManager.getInstance().add(new Habit("Walk"));
    }

    @Test
    public void minimalWidgetRowTapOpensTheStripWhoseDoneChecksIn() {
        // Premium for thirty days, so the row tap opens the check-in strip rather than the premium
        // notice that the unpaid test expects.
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        // The widget settings' "show streaks" switch.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("Streak_Data", true).commit();
        int widgetID = mWidgets.createWidget(HabitListMinimalWidget.class, R.layout.habit_widget_minimal_layout);
        // A newly placed minimal widget shows today's date, formatted by DateFormatter, as its
        // title.
        assertEquals(DateFormatter.toString(LocalDateHelper.createDate()), title(widgetID));

        ListView rows = showRows(widgetID);
        assertEquals(1, rows.getCount());
        assertEquals("Walk", text(rows.getChildAt(0), R.id.tv_habit_name));
        // The streak reads 0 before any check-in; after the done tap below it must read 1.
        assertEquals("0", text(rows.getChildAt(0), R.id.tv_currentStreakValue));

        // The row tap goes through the list's click template to MinimalWidgetClickListenerService,
        // which must start the strip proxy activity.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        runStartedService(MinimalWidgetClickListenerService.class);
        Intent strip = shadowOf(mContext).getNextStartedActivity();
        assertEquals(CheckinStripProxyActivity.class.getName(), strip.getComponent().getClassName());
        // setup drives the activity to resumed, so its check-in strip dialog is shown and can be
        // found by tag.
        Activity stripActivity = Robolectric.buildActivity(CheckinStripProxyActivity.class, strip).setup().get();
        DialogFragment stripDialog = (DialogFragment) stripActivity.getFragmentManager()
                .findFragmentByTag("CheckinStripFragment");
        // Tapping done must check in today as DONE and finish the proxy activity.
        stripDialog.getDialog().findViewById(R.id.rl_done).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(stripActivity.isFinishing());
        assertEquals(Checkin.getDONE(), CheckinManager.getInstance().getForDate(mHabitID, new LocalDate()).getType());
        // showRows builds a new factory, so the rows reflect the check-in just made.
        assertEquals("1", text(showRows(widgetID).getChildAt(0), R.id.tv_currentStreakValue));
    }

    @Test
    public void minimalWidgetArrowsMoveItsDateAndATapWithoutStripMarksThatDate() {
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        // With the strip turned off, a row tap marks the check-in directly on the widget's shown
        // date.
        PreferenceHelper.setShowStrip(mContext, false);
        int widgetID = mWidgets.createWidget(HabitListMinimalWidget.class, R.layout.habit_widget_minimal_layout);
        LocalDate today = LocalDateHelper.createDate();

        // The back arrow starts DateChangeService; running that service moves the widget's date
        // one day back.
        mWidgets.getViewFor(widgetID).findViewById(R.id.tv_back).performClick();
        runStartedService(DateChangeService.class);
        assertEquals(DateFormatter.toString(today.minusDays(1)), title(widgetID));

        ListView rows = showRows(widgetID);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        runStartedService(MinimalWidgetClickListenerService.class);
        assertEquals(Checkin.getDONE(), CheckinManager.getInstance().getForDate(mHabitID, today.minusDays(1)).getType());
        // Only the shown date is marked; today must still have no check-in.
        assertNull(CheckinManager.getInstance().getForDate(mHabitID, today));

        // Next comes back to today but never goes past it.
        for (int i = 0; i < 2; i++) {
            mWidgets.getViewFor(widgetID).findViewById(R.id.tv_front).performClick();
            runStartedService(DateChangeService.class);
        }
        assertEquals(DateFormatter.toString(today), title(widgetID));
    }

    @Test
    public void checkinWidgetTapTogglesTodaysCheckin() {
        int widgetID = mWidgets.createWidget(CheckinWidget.class, R.layout.checkin_widget_layout_wrapper);
        // The habit ID is stored before updateWidget, so the redraw binds this widget to Walk.
        PreferenceHelper.setChartWidgetHabitID(widgetID, mHabitID);
        CheckinWidget.updateWidget(mContext);
        ShadowLooper.idleMainLooper();

        mWidgets.getViewFor(widgetID).findViewById(R.id.ll_root).performClick();
        ShadowLooper.idleMainLooper();
        // The first tap on the root checks in as DONE. The second changes the same check-in to
        // NOT_DONE rather than removing it.
        assertEquals(Checkin.getDONE(), CheckinManager.getInstance().getTodaysCheckin(mHabitID).getType());

        mWidgets.getViewFor(widgetID).findViewById(R.id.ll_root).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Checkin.getNOT_DONE(), CheckinManager.getInstance().getTodaysCheckin(mHabitID).getType());
    }

    @Test
    public void chartWidgetWithoutHabitIsConfiguredByTheHabitSelection() {
        // The chart itself reaches the widget only as a bitmap; a check-in makes it draw data.
        CheckinManager.getInstance().add(new Checkin(new LocalDate(), mHabitID));
        int widgetID = mWidgets.createWidget(BubbleChartWidget.class, R.layout.chart_widget_layout);
        ShadowLooper.idleMainLooper();
        // Without a stored habit ID, the widget shows this fallback text in place of a name.
        assertEquals("Could not load habit", text(mWidgets.getViewFor(widgetID), R.id.tv_habit_name));

        // The configure intent as a launcher sends it, carrying the widget ID that the selection
        // is stored under.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(mContext, HabitSelectionActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        ActivityController<HabitSelectionActivity> controller =
                Robolectric.buildActivity(HabitSelectionActivity.class, configure).setup();
        RecyclerView habits = waitForHabits(controller.get());
        assertEquals("Walk", text(habits.getChildAt(0), android.R.id.text1));
        // Picking the row must store the habit ID for the widget, return RESULT_OK and redraw the
        // widget with the habit's name.
        habits.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(mHabitID, PreferenceHelper.getChartWidgetHabitID(widgetID));
        View widget = mWidgets.getViewFor(widgetID);
        assertEquals("Walk", text(widget, R.id.tv_habit_name));
        // Tapping the chart image must open GraphActivity with the chosen habit's ID under the
        // DEFAULTS ID key.
        widget.findViewById(R.id.iv_chart).performClick();
        Intent graph = shadowOf(mContext).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), graph.getComponent().getClassName());
        assertEquals(mHabitID, graph.getStringExtra(DEFAULTS.get_ID()));
    }

    @Test
    public void progressWidgetSettingsButtonRepicksItsHabitAndRedrawsIt() {
        // A second habit for the settings button to switch to.
        String readID = HabitManager.getInstance().add(new Habit("Read"));
        int widgetID = mWidgets.createWidget(ProgressChartWidget.class, R.layout.chart_widget_layout);
        PreferenceHelper.setChartWidgetHabitID(widgetID, mHabitID);
        ProgressChartWidget.updateWidget(mContext);
        ShadowLooper.idleMainLooper();
        assertEquals("Walk", text(mWidgets.getViewFor(widgetID), R.id.tv_habit_name));

        // The settings button must start the habit selection activity for this widget.
        mWidgets.getViewFor(widgetID).findViewById(R.id.iv_settings).performClick();
        Intent settings = shadowOf(mContext).getNextStartedActivity();
        RecyclerView habits = waitForHabits(Robolectric.buildActivity(HabitSelectionActivity.class, settings).setup().get());
        // Rows are matched by their text, so the test does not depend on the list's order.
        for (int i = 0; i < habits.getChildCount(); i++)
            if ("Read".equals(text(habits.getChildAt(i), android.R.id.text1))) habits.getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(readID, PreferenceHelper.getChartWidgetHabitID(widgetID));
        assertEquals("Read", text(mWidgets.getViewFor(widgetID), R.id.tv_habit_name));
    }

    @Test
    public void unpaidListWidgetTapOpensTheStripOnlyWhenInstalledBeforeTheGateDate() {
        // Storing the current time under this key puts the install after the gate date, so an
        // unpaid tap meets the gate.
        RewireKVManager.getInstance().put("istregaj", Long.toString(System.currentTimeMillis()));
        int widgetID = mWidgets.createWidget(HabitListMinimalWidget.class, R.layout.habit_widget_minimal_layout);
        ListView rows = showRows(widgetID);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        runStartedService(MinimalWidgetClickListenerService.class);
        Intent info = shadowOf(mContext).getNextStartedActivity();
        // Unpaid and installed after the gate, the tap opens WidgetInfoProxyActivity carrying the
        // habit ID, and that activity shows the premium info.
        assertEquals(WidgetInfoProxyActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(mHabitID, info.getStringExtra(DEFAULTS.get_ID()));
        Activity infoActivity = Robolectric.buildActivity(WidgetInfoProxyActivity.class, info).setup().get();
        assertNotNull(infoActivity.getFragmentManager().findFragmentByTag("PremiumInfoFragment"));

        // 1 December 2015, a day before the gate date.
        RewireKVManager.getInstance().put("istregaj", "1448928000000");
        // The same row is tapped again once the stored time falls before the gate; now the strip
        // opens without premium.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        runStartedService(MinimalWidgetClickListenerService.class);
        Intent strip = shadowOf(mContext).getNextStartedActivity();
        assertEquals(CheckinStripProxyActivity.class.getName(), strip.getComponent().getClassName());

        // The premium chart widgets' configure activity shows the premium notice instead.
        Activity premium = Robolectric.buildActivity(PremiumHabitSelectionActivity.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID)).setup().get();
        // Even with the earlier install time, the premium chart configuration must show the notice
        // and no selection dialog.
        assertNotNull(premium.getFragmentManager().findFragmentByTag("PremiumInfoFragment"));
        assertNull(premium.getFragmentManager().findFragmentByTag("HabitSelectionDialog"));
    }

    /**
     * Fills the widget's list from its RemoteViewsService as the home screen does (the factory's
     * onDataSetChanged, then each row applied as a collection item inside the widget's ListView,
     * which holds the click template), and lays the list out.
     */
    private ListView showRows(int widgetID) {
        // The shadow widget view holds the ListView but not its rows; those come from the factory
        // below.
        ListView list = mWidgets.getViewFor(widgetID).findViewById(R.id.lv_habit);
        Intent intent = new Intent(mContext, HabitListMinimalWidgetService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        // The factory gets the same intent, with the widget ID extra, that the home screen would
        // pass.
        final RemoteViewsService.RemoteViewsFactory factory = Robolectric
                .buildService(HabitListMinimalWidgetService.class, intent).create().get()
                .onGetViewFactory(intent);
        factory.onCreate();
        // onDataSetChanged loads the rows that getCount and getViewAt then read.
        factory.onDataSetChanged();
        list.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return factory.getCount(); }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return factory.getItemId(position); }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = factory.getViewAt(position);
                // Marking the row as a collection child lets its fill-in click intent combine with
                // the list's pending-intent template when a row is tapped.
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(parent.getContext(), parent);
            }
        });
        // An exact 800 by 1200 measure and layout make the ListView create its child views;
        // without them getChildAt returns no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        return list;
    }

    /** Runs the next started service of that class, as the system would, then its broadcasts. */
    private <T extends IntentService> void runStartedService(Class<T> service) {
        // Lets queued pending-intent deliveries run first, so the service start has been recorded.
        ShadowLooper.idleMainLooper();
        Intent intent;
        // Consumes started services until one names the wanted class, skipping other classes and
        // intents with no component. The assertion fails if the queue runs out first.
        do {
            intent = shadowOf(mContext).getNextStartedService();
            assertNotNull(service.getSimpleName() + " was not started", intent);
        } while (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(service.getName()));
        // handleIntent calls onHandleIntent on this thread. Idling afterwards delivers what the
        // service posted, such as widget updates.
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView waitForHabits(Activity activity) {
        RecyclerView habits = null;
        // Polls up to 200 times, about 10 ms apart, and stops early once the dialog's list has
        // rows. If none appear, it returns the last list found, which may be null or empty.
        for (int i = 0; i < 200 && (habits == null || habits.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            habits = findHabitList(activity);
            if (habits != null) {
                // Measuring and laying out on each pass lets the RecyclerView bind its rows, so
                // getChildCount reflects the loaded habits.
                habits.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                habits.layout(0, 0, 800, 1200);
            }
            sleep();
        }
        return habits;
    }

    private static RecyclerView findHabitList(Activity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("HabitSelectionDialog");
        // Null until the fragment is added and its dialog created, which the caller treats as not
        // ready yet.
        if (dialog == null || dialog.getDialog() == null)
            return null;
        return (RecyclerView) dialog.getDialog().findViewById(R.id.rv_habits);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    private String title(int widgetID) {
        return text(mWidgets.getViewFor(widgetID), R.id.tv_title);
    }

    /**
     * Fails with an exception if the ID is absent or the view is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
