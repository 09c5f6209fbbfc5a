/*
 * Foreground service that copies the legacy habit store into the native tables on a background
 * thread. startService launches it and onCreate promotes it to the foreground. Each onStartCommand
 * spawns a thread, which gets to run only through tryStartMigration's synchronized check-and-set
 * on DATABASE_MIGRATION_RUNNING. When the legacy store holds habits, the native tables are wiped
 * and each record kind is migrated in a fixed sequence. stopMigration then records completion,
 * notifies listeners and widgets, and stops the service.
 */
package gui.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lorridex.habits.R;

import core.BooleanUtils;
import core.application.HabbitsApp;
import core.database.DataBaseMigrator;
import core.java_layer.habits.HabitCusrorDataHolder;
import core.java_layer.habits.HabitManager;
import core.java_layer.reminders.ReminderManager;
import core.misc.ExceptionLogger;
import core.natives.CATEGORY_TABLE;
import core.natives.CategoryManager;
import core.natives.HABITS_TABLE;
import core.natives.RewireKVManager;
import core.natives.UnitManager;

import gui.events.DataMigrationCompleted;
import gui.misc.ServiceHelper;
import gui.widgets.Widget;

import org.greenrobot.eventbus.EventBus;

public class DataMigrationService extends Service {

    /**
     * Static and volatile so the migration thread and other threads read the same shared progress
     * notification, id and running flag.
     */
    public static volatile NotificationCompat.Builder BUILDER;
    public static volatile int NOTIFICATION_ID = 3159;
    public static volatile boolean DATABASE_MIGRATION_RUNNING = false;


    @Override
    public void onCreate() {
        super.onCreate();

        // Runs once per creation, before any start command, with this service's own number 9.
        ServiceHelper.startForegroundService(this, 9);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        BUILDER = new NotificationCompat.Builder(this, "background_service_channel");
        BUILDER.setContentTitle("Upgrading the database")
                .setSmallIcon(R.drawable.ic_notification);
        BUILDER.build();
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        // A second start while a run is in progress falls to the else branch and
                        // stops the service instead of migrating twice.
                        if (tryStartMigration()) {

                            try {

                                DATABASE_MIGRATION_RUNNING = true;

                                HabitCusrorDataHolder holder = (HabitCusrorDataHolder) HabitManager.getInstance().getAllInDataHolder(null);

                                // An empty legacy store skips clearing and copying but still goes
                                // through stopMigration, so completion is recorded either way.
                                if (holder.getCount() > 0) {
                                    //clear the native tables before copying the old data over

                                    core.natives.HabitManager.getInstance().deleteAll();
                                    CategoryManager.getInstance().deleteAll();
                                    UnitManager.getInstance().deleteAll();
                                    core.natives.RewardManager.getInstance().deleteAll();
                                    ReminderManager.getInstance().disableAllReminders(HabitManager.getInstance());

                                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                    // The steps run one after another on this thread, and each is
                                    // handed the same notification manager and the shared BUILDER.
                                    DataBaseMigrator.migrateCategories(notificationManager, BUILDER);
                                    DataBaseMigrator.migrateUnits(notificationManager, BUILDER);
                                    DataBaseMigrator.migrateHabits(notificationManager, BUILDER);
                                    DataBaseMigrator.migrateCheckins(notificationManager, BUILDER);
                                    DataBaseMigrator.migrateReminders(notificationManager, BUILDER);
                                    DataBaseMigrator.migrateRewards(notificationManager, BUILDER);
                                    DataBaseMigrator.migrateTargets(notificationManager, BUILDER);
                                    DataBaseMigrator.migrateReasons(notificationManager, BUILDER);
                                    DataBaseMigrator.migrateKeys(notificationManager, BUILDER);

                                    stopMigration();

                                } else
                                    stopMigration();
                            } catch (Exception e) {

                                // Any failing step ends the sequence here; stopMigration still
                                // runs, so the completion status is written and the service stops
                                // even though later steps were skipped.
                                DATABASE_MIGRATION_RUNNING = false;
                                ExceptionLogger.logException(e);
                                stopMigration();
                            }

                        } else {
                            stopForeground(true);
                            stopSelf();
                        }
                    }
                }
        ).start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static void startService() {

        Intent startIntent = new Intent(HabbitsApp.getContext(), DataMigrationService.class);

        // From Android O a background start must go through startForegroundService, after which
        // the platform expects the service to enter the foreground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HabbitsApp.getContext().startForegroundService(startIntent);
        } else {
            HabbitsApp.getContext().startService(startIntent);
        }
    }

    /**
     * Static synchronized, so two threads cannot both see the flag false and both start a
     * migration.
     */
    private static synchronized boolean tryStartMigration() {
        if (DATABASE_MIGRATION_RUNNING) {
            return false;
        }
        DATABASE_MIGRATION_RUNNING = true;
        return true;
    }

    private void stopMigration() {
        DATABASE_MIGRATION_RUNNING = false;
        // Persists the migration status key in the native key-value store as the string form of
        // BooleanUtils.toInt(true).
        RewireKVManager.getInstance().put(DataBaseMigrator.DATABASE_MIGRATION_STATUS, Integer.toString(BooleanUtils.toInt(true)));
        EventBus.getDefault().post(new DataMigrationCompleted());
        // The application instance may be null, and observer failures are swallowed so the widget
        // update and service shutdown still happen.
        if (HabbitsApp.getInstance() != null) {
            try {
                HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
                HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(CATEGORY_TABLE.getTABLE_NAME());
            } catch (Exception e) {
                //ignore
            }
        }

        Widget.update();

        // Passing true removes the foreground notification before the service stops itself.
        stopForeground(true);

        stopSelf();
    }
}
