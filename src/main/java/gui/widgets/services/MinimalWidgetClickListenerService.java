package gui.widgets.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.misc.ExceptionLogger;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.LocalDate;

import gui.activities.CheckinStripProxyActivity;
import gui.adapters.IAPStore;
import gui.misc.CheckinStateUpdater;
import gui.misc.ServiceHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;
import gui.widgets.Widget;

/**
 * Handles a tap on a minimal widget row. It either opens the checkin strip or adds a checkin
 * directly for the widget's selected date.
 */
public class MinimalWidgetClickListenerService extends IntentService {
    private Intent mIntent;
    /**
     * Created with the service on the main thread, so toasts posted from onHandleIntent's worker
     * thread show on the UI thread.
     */
    private final Handler mHandler = new Handler();

    public MinimalWidgetClickListenerService() {
        super(MinimalWidgetClickListenerService.class.getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceHelper.startForegroundService(this, 5);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 5);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("Profiling", "On Handle Intent called from MinimalWidgetClickListenerService");
        if(intent != null) {
            mIntent = intent;
            showDialog(getApplicationContext(), mIntent);
        }
    }

    public void showDialog(Context context, Intent intent) {
        String id = intent.getStringExtra(DEFAULTS.get_ID());
        // A missing habit ID becomes the invalid ID, which showCheckinStrip then refuses to open.
        if(id == null) {
            id = Item.getINVALID_ID();
        }
        // The widget instance ID is read under the key "ID", and is -1 if absent.
        int widgetID = intent.getIntExtra("ID", -1);
        boolean premiuim;
        boolean isTrial;
        Log.i("Profiling", "Is premium");
        premiuim = IAPStore.getInstance().isPremium();
        isTrial = Widget.isWidgetAllowed();
        // Either premium or the trial allowance permits marking; otherwise only the info dialog is
        // shown.
        if (premiuim || isTrial){
            {
                final boolean showCheckinStrip = PreferenceHelper.getShowStrip(HabbitsApp.getContext());
                final boolean hideOnMarking = PreferenceHelper.getHideOnMarking();
                //Open the strip checkin activity instead of marking the checkin directly.
                if(showCheckinStrip || hideOnMarking) {
                    showCheckinStrip(HabbitsApp.getContext(), widgetID, id);
                } else {
                    CheckinManager checkinManager = CheckinManager.getInstance();
                    // The checkin is added for the widget's selected date, not necessarily today.
                    LocalDate date = PreferenceHelper.getWidgetDate(getApplicationContext(), widgetID);
                    Checkin checkin = CheckinManager.getInstance().getForDate(id, date);
                    //An existing checkin is edited through the strip activity.
                    if(checkin != null) {
                        showCheckinStrip(context, widgetID, id);
                    } else {
                        //Add a checkin for the habit
                        Habit habit = HabitManager.getInstance().get(id);
                        // For repeating habits, a checkin is added only when the date falls a whole
                        // number of repetitions after the first checkin.
                        if(habit.getSchedule() == Habit.getSCHEDULE_REPEATING()) {
                            //Find the first checkin made and check if the date falls on a repetition
                            Checkin firstCheckin = checkinManager.getFirstCheckin(habit.getID());
                            // With no first checkin, nothing is added and no message is shown.
                            if(firstCheckin != null) {
                                LocalDate firstCheckinDate = firstCheckin.getDate();
                                LocalDate thisDate = date;
                                int repetition = habit.getRepeatingDays();
                                // The widget date is used here, not today's date. Example: first
                                // checkin on the 1st with repetition 3 allows the 4th and 7th. The
                                // first day itself and a repetition of 0 are both rejected.
                                if(firstCheckinDate != null &&
                                        !thisDate.equals(firstCheckinDate) &&
                                        repetition != 0 &&
                                        (thisDate.differenceBetween(firstCheckinDate) % repetition) == 0
                                ){
                                    addNewCheckin(habit, date, checkinManager);
                                } else {
                                    //This repeating habit is not to be performed on this date so show a
                                    //message and do not add it.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Toast.makeText(HabbitsApp.getContext(),
                                                        "Cannot checkin on inactive day",
                                                        Toast.LENGTH_SHORT).show();
                                            } catch(Exception e) {
                                                ExceptionLogger.logException(e);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            addNewCheckin(habit, date, checkinManager);
                        }
                    }
                }
            }
        } else {
            //Widget use is not allowed, inform the user.
            Widget.showInfoDialog(id);
        }

        //Update all views to make sure that if any of the widgets have the same habit they show
        //the updated result across these.
        HabitListMinimalWidget.updateWidget(context);
        HabitListCardWidget.updateWidget(context);
    }

    /**
     * Opens the strip for the widget's selected date. A null, empty or invalid habit ID starts
     * nothing.
     */
    private void showCheckinStrip(Context context, int widgetID, String id) {
        Intent activityIntent = new Intent(context, CheckinStripProxyActivity.class);
        activityIntent.putExtra(DEFAULTS.get_ID(), id);
        LocalDate date = PreferenceHelper.getWidgetDate(getApplicationContext(), widgetID);
        // The date is passed as its toString form under the checkin date column key.
        activityIntent.putExtra(DBContract.CHECKIN.DATE, date.toString());
        // Starting an activity from a service context requires NEW_TASK.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (id != null && !id.isEmpty() && !id.equals(Item.getINVALID_ID())) {
            context.startActivity(activityIntent);
        }
    }

    /**
     * A numerical habit starts at the step preference, and its state is computed from that value.
     * Other habits are added in their default state.
     */
    private void addNewCheckin(Habit habit, LocalDate date, CheckinManager checkinManager) {
        Checkin checkin = null;
        if(habit.getIsNumerical()) {
            checkin = Checkin.createNumericalCheckin(habit, date, PreferenceHelper.getStep(getApplicationContext()));
            CheckinStateUpdater.updateState(checkin);
        } else {
            checkin = new Checkin(date, habit.getID());
        }

        checkinManager.add(checkin);
    }
}
