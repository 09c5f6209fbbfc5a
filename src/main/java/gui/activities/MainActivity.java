/*
 * Runs on every launch. It reads whether the old-database migration is done and whether this is
 * the first run, starts loading purchase listing details in the background, then starts exactly
 * one next screen. A first run marks migration complete and seeds a sample habit on a worker
 * thread before opening the walkthrough. Later runs go to the migration screen if it is still
 * pending. Otherwise they open the lock screen, but only for a premium user with the lock active;
 * everyone else goes to the habit list.
 */
package gui.activities;

import android.content.Intent;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.async.LoadPurchaseListingDetailsTask;
import core.database.DataBaseMigrator;
import core.misc.Profiler;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Target;
import core.natives.TargetManager;

import gui.adapters.IAPStore;
import gui.misc.helpers.PreferenceHelper;

/**
 * Launch router. The first run goes to the walkthrough; later runs go to the lock screen or the
 * habit list (to the migration screen first while the old database has not been migrated).
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;

        // Read before the first-run branch calls migrationComplete; on a first run this value is
        // never used.
        boolean isMigrated = DataBaseMigrator.isMigrationComplete();

        boolean isFirstRun = PreferenceHelper.getIsFirstRun(HabbitsApp.getContext());

        new LoadPurchaseListingDetailsTask().execute();

        if(isFirstRun){
            // Marked before the walkthrough starts, so later launches skip the
            // DataBaseMigrationActivity branch.
            DataBaseMigrator.migrationComplete();
            addHabbitsHabit();

            intent = new Intent(this, WalkthroughActivity.class);

            startActivity(intent);
        }
        else if(!isMigrated){
            // An install that ran before the native database moves its old data over first.
            startActivity(new Intent(this, DataBaseMigrationActivity.class));
        }
        else{
            // The lock screen applies only to premium users. A non-premium user whose lock
            // preference is still set goes straight to the habit list.
            if (IAPStore.getInstance().isPremium()) {
                if (PreferenceHelper.getIsLockScreenActive()) {
                    intent = new Intent(this, LockScreenActivity.class);
                    startActivity(intent);
                }
                else {
                    intent = new Intent(this, HabitListActivity.class);
                    startActivity(intent);
                }

            }
            else {
                intent = new Intent(this, HabitListActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Seeds the sample habit on a new thread, so the walkthrough can open before it is written.
     * The habit starts 60 days back and gets one checkin for today and for each of the 59 days
     * before.
     */
    private void addHabbitsHabit() {
        final Habit habit = new Habit("Use Rewire daily");
        final HabitManager habitManager = HabitManager.getInstance();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    PreferenceHelper.setShowToast(false);
                    LocalDate today = new LocalDate();

                    // 60 days back, so the checkins for offsets 0 to 59 all fall on or after the
                    // start date.
                    habit.setStartDate(today.minusDays(60));

                    String habitID = habitManager.add(habit);

                    Target target = new Target(habitID, 66);

                    TargetManager.getInstance().add(target);

                    CheckinManager checkinManager = CheckinManager.getInstance();
                    //add faux checkins

                    for(int i = 0; i < 60; i++){
                        Checkin checkin = new Checkin(today.minusDays(i), habitID);

                        // Of the 60 checkins, 4 are SKIP (offsets 14, 15, 16 and 53) and 7 are
                        // NOT_DONE. The remaining 49, including i = 0 for today, keep Checkin's
                        // default type.
                        if(i == 14  || i == 15 || i == 16 || i == 53){
                            checkin.setType(Checkin.getSKIP());
                        }
                        else if(i == 25 || i == 26 || i == 30 || i == 41 || i == 42 || i == 58 || i == 57){
                            checkin.setType(Checkin.getNOT_DONE());
                        }

                        checkinManager.add(checkin);
                    }

                    // A single notification for the habits table, sent once the habit, the target
                    // and all checkins have been added.
                    HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
                    PreferenceHelper.setShowToast(true);
                }
                catch (NullPointerException e){
                    Profiler.log("Failed to add habit at first launch");
                }
            }
        }).start();
    }

}
