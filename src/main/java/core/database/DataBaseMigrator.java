/*
 * Copies local SQLite records into the native store reached through the core.natives managers, one
 * entity type per public migrate method. Each method reads all local rows through its java_layer
 * manager, converts rows with that type's toNative and adds them to the matching native manager.
 * It then reports progress through updateProgress, which updates an optional notification, posts
 * ProgressUpdated and ProgressInfoUpdated events and sleeps. Categories, units and habits also
 * store old-to-new ID pairs in the native key-value store for the getMapped methods to read back,
 * and a flag under DATABASE_MIGRATION_STATUS records whether migration has finished.
 */
package core.database;

import android.app.NotificationManager;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import core.BooleanUtils;
import core.java_layer.KeyValue.KVManager;
import core.java_layer.category.Category;
import core.java_layer.category.CategoryItem;
import core.java_layer.category.CategoryManager;
import core.java_layer.checkin.Checkin;
import core.java_layer.checkin.CheckinDataHolderCursor;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitCusrorDataHolder;
import core.java_layer.habits.HabitItem;
import core.java_layer.habits.HabitManager;
import core.java_layer.reasons.Reason;
import core.java_layer.reasons.ReasonsManager;
import core.java_layer.reminders.Reminder;
import core.java_layer.reminders.ReminderManager;
import core.java_layer.rewards.Reward;
import core.java_layer.rewards.RewardManager;
import core.java_layer.rewards.RewardsDataHolder;
import core.java_layer.targets.Target;
import core.java_layer.targets.TargetDataHolder;
import core.java_layer.targets.TargetManager;
import core.java_layer.unit.Unit;
import core.java_layer.unit.UnitItem;
import core.java_layer.unit.UnitManager;
import core.natives.Item;
import core.natives.ReasonManager;
import core.natives.RewireKVManager;

import gui.events.ProgressInfoUpdated;
import gui.events.ProgressUpdated;
import gui.services.DataMigrationService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Class to migrate the SQLite data to Rewire
 */
public class DataBaseMigrator {

    /**
     * Pause in milliseconds after each progress update, so a run of n items takes at least n times
     * 100 ms; migrateUnits sleeps again in its own loop, so each unit costs about 200 ms.
     */
    private static final int WAIT_TIME = 100;//wait time in millis

    public static void migrateCategories(NotificationManager notificationManager,
                                         NotificationCompat.Builder builder){
        //get sqlite data
        List<CategoryItem> localItems = CategoryManager.getInstance().getAll(null);

        //Get database manager for native
        core.natives.CategoryManager nativeManager = core.natives.CategoryManager.getInstance();

        //Add the elements to database via JNI
        int count = 0;
        // One StringBuilder serves the whole loop; updateProgress empties it after reading it, so
        // each iteration starts with an empty label.
        StringBuilder sb = new StringBuilder();
        int max = localItems.size();
        for (CategoryItem item : localItems){

            String newID;
            // An ID of -1 marks the no-category entry, which is not a stored row. It is not added
            // but mapped to the ID of the native default category, so category_-1 still resolves.
            if(item.getID() != -1) {
                //Not default category
                newID = nativeManager.add(Category.toNative(item));
                mapCategory(item.getID(), newID);
            }
            else{
                // No category case which is not stored in the sqlite db
                mapCategory(item.getID(), core.natives.Category.getDEFAULT_CATEGORY().getID());
            }

            //Update notification progress
            sb.append("Categories : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
            updateProgress(sb, count, max, notificationManager, builder);
            count ++;
        }
    }

    public static void migrateUnits(NotificationManager notificationManager,
                                    NotificationCompat.Builder builder){
        //get sqlite data
        List<UnitItem> localItems = UnitManager.getInstance().getAll(null);

        //Get database manager for native
        core.natives.UnitManager nativeManager = core.natives.UnitManager.getInstance();

        //Add the elements to database via JNI
        int count = 0;
        StringBuilder sb = new StringBuilder();
        int max = localItems.size();
        for (UnitItem item : localItems){

            String newID;
            // Default units are not added; they are matched by local ID 1 to 4 to the native
            // built-in units. A default ID outside 1 to 4 gets no mapping, so getMappedUnit
            // returns the invalid ID for it.
            if(!Unit.isDefault(item.getID())) {
                //Not default
                newID = nativeManager.add(Unit.toNative(item));
                mapUnit(item.getID(), newID);
            }
            else{
                // Check which default item is this
                if(item.getID() == 1){
                    mapUnit(item.getID(), core.natives.Unit.getTIMES().getID());
                }
                else if(item.getID() == 2){
                    mapUnit(item.getID(), core.natives.Unit.getLITRES().getID());
                }
                else if(item.getID() == 3){
                    mapUnit(item.getID(), core.natives.Unit.getMETRES().getID());
                }
                else if(item.getID() == 4){
                    mapUnit(item.getID(), core.natives.Unit.getHOURS_MIN().getID());
                }
            }

            //Update notification progress
            sb.append("Units : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
            updateProgress(sb, count, max, notificationManager, builder);
            // Extra pause on top of the one inside updateProgress; an interruption is only
            // printed, and the loop continues.
            try {
                Thread.sleep(WAIT_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            count ++;
        }
    }

    public static void migrateHabits(NotificationManager notificationManager,
                                     NotificationCompat.Builder builder){
        //get sqlite data
        HabitCusrorDataHolder dataHolder =
                (HabitCusrorDataHolder) HabitManager.getInstance().getAllInDataHolder(null);

        //Get database manager for native
        core.natives.HabitManager nativeManager = core.natives.HabitManager.getInstance();

        //Add the elements to database via JNI
        int count = 0;
        // Habits are read by position from a cursor-backed holder rather than a list, and the
        // holder is closed once the loop ends.
        int max=dataHolder.getCount();
        StringBuilder sb = new StringBuilder();
        for(int pos = 0; pos < max; pos ++){

            HabitItem item = dataHolder.get(pos);

            // The native add returns the new ID as a string, stored under habit_ plus the old ID
            // so getMappedHabit can translate it later.
            String newID =  nativeManager.add(Habit.toNative(item));
            mapHabit(item.getID(), newID);

            //Update notification progress
            sb.append("Habits : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
            updateProgress(sb, count, max, notificationManager, builder);
            count ++;
        }

        dataHolder.close();
    }

    public static void migrateReasons(NotificationManager notificationManager,
                                      NotificationCompat.Builder builder){
        //get sqlite data
        List<Reason> localItems = ReasonsManager.getInstance().getAll(null);

        //Get database manager for native
        ReasonManager nativeManager = ReasonManager.getInstance();

        //Add the elements to database via JNI
        int count = 0;
        int max = localItems.size();
        StringBuilder sb = new StringBuilder();
        for (Reason item : localItems){

            // Reasons keep no ID mapping; the value returned by add is not kept.
            nativeManager.add(Reason.toNative(item));

            //Update notification progress
            sb.append("Reasons : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
            updateProgress(sb, count, max, notificationManager, builder);
            count ++;
        }
    }

    public static void migrateCheckins(NotificationManager notificationManager,
                                       NotificationCompat.Builder builder){
        //get sqlite data
        CheckinDataHolderCursor dataHolder =
                (CheckinDataHolderCursor) CheckinManager.getInstance().getAllInDataHolder(null);

        //Add the elements to database via JNI
        int count = 0;
        int max = dataHolder.getCount();

        //Get the nativeManager
        core.natives.CheckinManager nativeManager = core.natives.CheckinManager.getInstance();

        //Iterate to copy elements
        StringBuilder sb = new StringBuilder();
        // Each checkin is converted and added in position order, with no ID mapping stored.
        for (int pos = 0; pos < max; pos ++){
            //Add to native database
            nativeManager.add(Checkin.toNative(dataHolder.get(pos)));

            //Update notification progress
            sb.append("Checkins : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
            updateProgress(sb, count, max, notificationManager, builder);
            count ++;
        }

        dataHolder.close();
    }

    public static void migrateRewards(NotificationManager notificationManager,
                                      NotificationCompat.Builder builder){
        //get sqlite data
        RewardsDataHolder dataHolder =
                (RewardsDataHolder) RewardManager.getInstance().getAllInDataHolder(null);

        //Add the elements to database via JNI
        int count = 0;
        int max = dataHolder.getCount();

        //Get the nativeManager
        core.natives.RewardManager nativeManager = core.natives.RewardManager.getInstance();

        //Iterate to copy elements
        StringBuilder sb = new StringBuilder();
        for (int pos = 0; pos < max; pos ++){
            //Add to native database
            nativeManager.add(Reward.toNative(dataHolder.get(pos)));

            //Update notification progress
            if(notificationManager != null && builder != null) {
                sb.append("Rewards : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
                updateProgress(sb, count, max, notificationManager, builder);
            }
            count ++;
        }
    }

    public static void migrateTargets(NotificationManager notificationManager,
                                      NotificationCompat.Builder builder){
        //get sqlite data
        TargetDataHolder dataHolder =
                (TargetDataHolder) TargetManager.getInstance().getAllInDataHolder(null);

        //Add the elements to database via JNI
        int count = 0;
        int max = dataHolder.getCount();

        //Get the nativeManager
        core.natives.TargetManager nativeManager = core.natives.TargetManager.getInstance();

        //Iterate to copy elements
        StringBuilder sb = new StringBuilder();
        for (int pos = 0; pos < max; pos ++){
            //Add to native database
            nativeManager.add(Target.toNative(dataHolder.get(pos)));

            //Update notification progress
            sb.append("Targets : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
            // Targets report progress unconditionally; updateProgress itself skips the
            // notification when builder is null.
            updateProgress(sb, count, max, notificationManager, builder);

            count ++;
        }
    }

    public static void migrateReminders(NotificationManager notificationManager,
                                      NotificationCompat.Builder builder) {
        //get sqlite data
        List<Reminder> localItems = ReminderManager.getInstance().getAll(null);

        //Get database manager for native
        core.natives.ReminderManager nativeManager = core.natives.ReminderManager.getInstance();

        //Add the elements to database via JNI
        int count = 0;
        int max = localItems.size();
        StringBuilder sb = new StringBuilder();
        for (Reminder item : localItems) {
            // Each reminder is converted and added; as with reasons and checkins, no ID mapping is
            // kept.
            nativeManager.add(Reminder.toNative(item));

            //Update notification progress
            sb.append("Reminders : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
            updateProgress(sb, count, max, notificationManager, builder);
            count++;
        }
    }

    public static void migrateKeys(NotificationManager notificationManager,
                                   NotificationCompat.Builder builder){
        //get sqlite data
        Cursor cursor = KVManager.getInstance().getAll();
        // A null or already closed cursor ends the method with no progress reported.
        if(cursor == null || cursor.isClosed())
            return;

        //Get KV manager for native
        RewireKVManager manager = RewireKVManager.getInstance();

        //Add the elements to database via JNI
        int count = 0;
        int max = cursor.getCount();
        StringBuilder sb = new StringBuilder();
        // moveToNext starts before the first row, so this loop visits each row once; column 0 is
        // taken as the key and column 1 as the value, and both are copied unchanged into the
        // native key-value store.
        while (cursor.moveToNext()){

            String key = cursor.getString(0);
            String value = cursor.getString(1);

            manager.put(key, value);

            //Update progress
            count ++;
            sb.append("Keys : ").append(Integer.toString(count)).append("/").append(Integer.toString(max));
            updateProgress(sb, count, max,notificationManager, builder);

        }

        cursor.close();
    }

    /**
     * Reads the label before clearing the shared builder, then updates the notification only when
     * builder is non-null; with a non-null builder, notificationManager must also be non-null.
     * setProgress(max, count, false) gives a determinate bar, e.g. 3 of 10. The events are always
     * posted, and an InterruptedException from the sleep is printed and not rethrown.
     */
    private static void updateProgress(StringBuilder sb, int count, int max,
                                       NotificationManager notificationManager,
                                       NotificationCompat.Builder builder){
        //Update the status text and progress
        String text = sb.toString();
        if(builder != null) {
            builder.setContentText(text);
            builder.setProgress(max, count, false);
            notificationManager.notify(DataMigrationService.NOTIFICATION_ID, builder.build());
        }
        sb.delete(0, sb.length());

        //Inform Event bus
        ProgressUpdated progressUpdated = new ProgressUpdated(count, max);
        progressUpdated.mProgress = count;
        progressUpdated.max = max;
        EventBus.getDefault().post(progressUpdated);
        EventBus.getDefault().post(new ProgressInfoUpdated(text));

        //Wait
        try {
            Thread.sleep(WAIT_TIME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /*
     * Methods to save the mapping from local IDs to native IDs
     */
    private static void mapUnit(int unitID, String newID){
        // Keys are a type prefix plus the decimal local ID, e.g. unit 7 maps under unit_7. The
        // getMapped methods read the same prefixes, so both sides must match exactly.
        String key = "unit_" + Integer.toString(unitID);
        RewireKVManager.getInstance().put(key, newID);
    }
    /**
     * Public, so callers outside the migrator can record a category mapping with the same key
     * scheme.
     */
    public static void mapCategory(int oldID, String newID){
        String key = "category_" + Integer.toString(oldID);
        RewireKVManager.getInstance().put(key, newID);
    }
    private static void mapHabit(int oldID, String newID){
        String key = "habit_" + Integer.toString(oldID);
        RewireKVManager.getInstance().put(key, newID);
    }

    /**
     * Method to get the native ID of the local category ID
     * The invalid ID is returned when the given ID has not been migrated yet
     */
    public static String getMappedCategory(int localID){
        // Returns Item.getINVALID_ID() as the default when no category_ key exists for that ID,
        // e.g. before migrateCategories has handled it.
        return RewireKVManager.getInstance().getString("category_"
                + Integer.toString(localID), Item.getINVALID_ID());
    }
    public static String getMappedUnit(int localID){
        return RewireKVManager.getInstance().getString("unit_"
                + Integer.toString(localID), Item.getINVALID_ID());
    }

    public static String getMappedHabit(int localID){
        return RewireKVManager.getInstance().getString("habit_"
                + Integer.toString(localID), Item.getINVALID_ID());
    }

    /*
    * Migration Status flag
     */
    public static boolean isMigrationComplete(){
        // The flag is read as an int through BooleanUtils; if the key is absent the default
        // toInt(false) is used, so this reports false until migrationComplete has stored the key.
        return BooleanUtils.toBool(RewireKVManager.getInstance().getInt(DATABASE_MIGRATION_STATUS,
                BooleanUtils.toInt(false)));
    }

    public static void migrationComplete(){
        // Stores the true value in its decimal string form under the same key that
        // isMigrationComplete reads with getInt.
        RewireKVManager.getInstance().put(DATABASE_MIGRATION_STATUS,
                Integer.toString(BooleanUtils.toInt(true)));
    }

    //keys
    public static String DATABASE_MIGRATION_STATUS = "DATABASE_MIGRATION_STATUS";

}
