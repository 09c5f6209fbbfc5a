/*
 * Loads, stores and deletes habit targets through the generic item manager, and keeps each habit's
 * current target in step with its checkins. getFromCursor turns target rows into Target objects,
 * and deleting a target first removes its reward image file from external storage. After a
 * checkin, updateTargetState recounts the streak since the last reached target and writes it back.
 * When the required streak is met it marks the target reached, starts TargetUnlockedService and,
 * if the preference allows, shows a toast. The query methods go through the shared instance
 * returned by getInstance.
 */
package core.targets;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.widget.Toast;

import core.BooleanUtils;
import core.application.HabbitsApp;
import core.checkin.CheckinFilter;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.checkin.FixedStreaksUpdater;
import core.checkin.FlexibleStreaksUpdater;
import core.checkin.RepeatingStreaksUpdater;
import core.checkin.StreaksUpdater;
import core.database.DBContract;
import core.database.DataHolder;
import core.datetime.DateParser;
import core.item.ItemManager;
import core.math.Calculator;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;
import core.natives.LocalDate;
import core.rewards.RewardDatabase;

import gui.misc.helpers.PreferenceHelper;
import gui.services.TargetUnlockedService;

import java.io.File;

public class TargetManager extends ItemManager<Target,TargetFilter,TargetDatabase>
{
    private static TargetManager mInstance;

    public TargetManager()
    {
        super(HabbitsApp.getInstance(), TargetDatabase.getInstance());
    }

    @Override
    protected DataHolder<Target> getDataHolder(Cursor cursor, TargetFilter filter)
    {
        TargetDataHolder targetDataHolder = new TargetDataHolder(cursor,filter);
        return targetDataHolder;
    }

    /**
     * Builds a Target from the cursor's current row. When no column indices are passed in, they
     * are fetched from TargetDatabase, so callers may pass null. Dates are stored as strings and
     * parsed with DateParser, and has_reached is stored as an integer and turned into a boolean.
     */
    @Override
    public Target getFromCursor(Cursor cursor, Bundle columnIndices)
    {
        if(columnIndices == null)
        columnIndices = TargetDatabase.getInstance().getColumnIndices(cursor);

        int id =  cursor.getInt(columnIndices.getInt(BaseColumns._ID));
        int remoteID = cursor.getInt(columnIndices.getInt("REMOTE_ID"));
        int habitID = cursor.getInt(columnIndices.getInt("habit_id"));
        int requiredStreak = cursor.getInt(columnIndices.getInt("required_streak"));
        int currentStreak = cursor.getInt(columnIndices.getInt("current_streak"));
        String completedDateStr = cursor.getString(columnIndices.getInt("completed_date"));
        LocalDate completedDate = DateParser.toLocalDate(completedDateStr);
        String rewardTitle = cursor.getString(columnIndices.getInt("reward_title"));
        String rewardDescription = cursor.getString(columnIndices.getInt("reward_description"));

        String rewardImage = cursor.getString(columnIndices.getInt("reward_image"));
        boolean hasReached = BooleanUtils.toBool(cursor.getInt(columnIndices.getInt("has_reached")));
        String reachedDateStr = cursor.getString(columnIndices.getInt("reached_date"));
        LocalDate reachedDate = DateParser.toLocalDate(reachedDateStr);


        Target target = new Target(habitID,requiredStreak);
        target.setID(id);
        target.setRemoteID(remoteID);
        target.setHabitID(habitID);
        target.setRequiredStreak(requiredStreak);
        target.setCurrentStreak(currentStreak);
        target.setCompletedDate(completedDate);
        target.setRewardTitle(rewardTitle);
        target.setRewardDescription(rewardDescription);
        target.setRewardImage(rewardImage);
        // The reached flag and its date are set together in one call.
        target.setHasReached(hasReached,reachedDate);

        return target;
    }

    /**
     * Created on the first call and reused by every later call, including the getInstance() calls
     * inside this class.
     */
    public static TargetManager getInstance()
    {
        if(mInstance == null)
            mInstance = new TargetManager();

        return mInstance;
    }

    /**
     * The reward image name is read before the row is deleted, because it can't be looked up
     * afterwards. Any failure while removing the file is only logged and the row is still deleted.
     * When getExternalDirectory returns null, the file is left in place and only the row goes.
     */
    @Override
    public int delete(long ID)
    {
        try
        {
            String imageFileName = (String) TargetDatabase.getInstance().getValue(ID,"reward_image",DBContract.TEXT_TYPE);
            if(imageFileName != null)
            {
                File rewardDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                if (rewardDirectory != null)
                {
                    File imageFile = new File(rewardDirectory, imageFileName);
                    imageFile.delete();
                }
            }

        }catch (Exception ex){ExceptionLogger.logException(ex);}

        return super.delete(ID);
    }

    /**
     * Returns 0 for a null item without touching the database. Otherwise it removes the reward
     * image the same way delete(long) does, then deletes the row by its ID through the parent
     * class.
     */
    @Override
    public int delete(Target item)
    {
        int delete = 0;
        if(item != null)
        {
            try{
                    String imageFileName = (String) TargetDatabase.getInstance().getValue(item.getID(),"reward_image",DBContract.TEXT_TYPE);
                    if(imageFileName != null)
                    {
                        File rewardDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                        if (rewardDirectory != null)
                        {
                            File imageFile = new File(rewardDirectory, imageFileName);
                            imageFile.delete();
                        }
                    }

            }
            catch (Exception ex){ExceptionLogger.logException(ex);}

            delete = super.delete(item.getID());
        }

        return delete;

    }

    /**
     * Deletes the targets one at a time through delete(long) rather than with a single SQL delete,
     * so each target's reward image file goes too. Only the _id column is fetched because nothing
     * else is needed.
     */
    public void deleteAllForHabit(int habitID)
    {
        String where = "habit_id = ?";
        String[] args = new String[]{Integer.toString(habitID)};
        String[] columns = new String[]{BaseColumns._ID};

        Cursor reader = HabbitsApp.DATABASE.query("TARGETS",columns,where,args,null,null,null);

        if(reader!= null)
        {
            while(reader.moveToNext())
            {
                long id = reader.getLong(0);
                delete(id);
            }

            reader.close();
        }
    }

    /**
     * The result always holds both current_streak and required_streak. They come from the first
     * row of the current-target query, or are both 0 when the cursor is null or empty, or when a
     * column can't be read. The cursor is closed on every path where one exists.
     */
    public ContentValues getCurrentTargetData(int habitID)
    {
        ContentValues cv = new ContentValues();

        Cursor cursor = getAllRaw(TargetFilter.getCurrentTarget(habitID));

        if(cursor != null )
        {
            if(cursor.moveToFirst())
            {
                try
                {
                    int requiredStreak = cursor.getInt(cursor.getColumnIndexOrThrow("required_streak"));
                    int currentStreak = cursor.getInt(cursor.getColumnIndexOrThrow("current_streak"));

                    cv.put("required_streak", requiredStreak);
                    cv.put("current_streak", currentStreak);
                    cursor.close();

                }
                catch (Exception ex)
                {
                    cursor.close();
                    cv.put("current_streak", 0);
                    cv.put("required_streak", 0);
                }

            }
            else
            {
                //No current target found
                cv.put("current_streak", 0);
                cv.put("required_streak", 0);
                cursor.close();
            }

        }
        else
        {
            //No current target found
            cv.put("current_streak",0);
            cv.put("required_streak",0);
        }

        return cv;
    }

    /**
     * Updates the current target state for the habit which has been checked in.
     * If target has been reached then it also updates the reward state.
     * @param habit_schedule Schedule type of the habit which has been checked in
     * @param checkinItem The checkin which has just been made
     */
    public void updateTargetState(final int habit_schedule, final CheckinItem checkinItem)
    {
        // The streak is recounted only from startDate to endDate, not over all checkins, so
        // checkins that already earned an earlier target don't count toward this one.
        LocalDate startDate;
        final int habit_id = checkinItem.getHabitID();

        TargetDataHolder targetDataHolder = (TargetDataHolder) getInstance()
                .getAllInDataHolder(TargetFilter.getCurrentTarget(habit_id));

        // When the habit has no current target, nothing is recomputed and the holder is just
        // closed.
        if(targetDataHolder.getCount() != 0)
        {
            // Only the first row of the current-target result is used.
            final long targetID = targetDataHolder.getItemID(0);
            final int requiredStreak = targetDataHolder.getInt(0,"required_streak");

            //Get the date from max (most recent reached date)
            Cursor cursor = null;
            try
            {
                cursor = getInstance().getAllRaw(TargetFilter.getLatestReachedTarget(habit_id));
                if(cursor != null)
                {
                    if(cursor.moveToFirst())
                    {
                        String dateStr = cursor.getString(cursor.getColumnIndexOrThrow("reached_date"));
                        cursor.close();
                        startDate = DateParser.toLocalDate(dateStr);

                        // If the latest reached target has a missing or unparseable date, counting
                        // starts from the first checkin date instead.
                        if (startDate == null)
                            startDate = setDateToFirstCheckinDate(habit_id);
                        else
                        {
                            // Example: if the last target was reached on the 10th, counting
                            // restarts on the 11th, so the day that completed it isn't counted
                            // again.
                            startDate = startDate.addDays(1); //Start from the day after the last reached target
                        }
                    }
                    else
                    {
                        //No target reached yet .. so just start from the first checkin date
                        startDate = setDateToFirstCheckinDate(habit_id);
                        cursor.close();
                    }

                }
                else
                {
                    //No target reached yet .. so just start from the first checkin date
                    startDate = setDateToFirstCheckinDate(habit_id);
                }
            }
            catch (Exception ex)
            {
                // Any failure while reading the latest reached date closes the cursor and falls
                // back to the first checkin date.
                if(cursor != null)
                    cursor.close();

                startDate = setDateToFirstCheckinDate(habit_id);
            }

            //Get the end date .. most recent checkin date should be sufficient
            final LocalDate endDate;
            // The habit's last stored checkin ends the window. The checkin passed in is used only
            // when no last checkin is found.
            CheckinItem checkinItemLast = CheckinManager.getInstance().getLastCheckin(habit_id);
            if(checkinItemLast != null )
                endDate = checkinItemLast.getDate();
            else
                endDate = checkinItem.getDate(); //Fall back


            //Get the current streak
            StreaksUpdater streaksUpdater;
            CheckinFilter checkinFilter = CheckinFilter.createForRange(startDate,endDate,
                    habit_id, 2);

            // Schedule 0 uses the fixed updater, 1 the flexible one, and any other value the
            // repeating one.
            if(habit_schedule == 0)
                streaksUpdater = new FixedStreaksUpdater(habit_id,checkinFilter);
            else if(habit_schedule == 1)
                streaksUpdater = new FlexibleStreaksUpdater(habit_id,checkinFilter);
            else
                streaksUpdater = new RepeatingStreaksUpdater(habit_id,checkinFilter);

            //Update the current streak
            final int currentStreakForReward = streaksUpdater.getCurrentStreak();
            // The recounted streak is stored on the target row whether or not the target is
            // reached.
            ContentValues cv = new ContentValues();
            cv.put("current_streak", currentStreakForReward);
            TargetDatabase.getInstance().update(targetID, cv);


            // A streak equal to the requirement counts as reached, e.g. 7 of 7.
            if(currentStreakForReward >= requiredStreak) //Target Reached
            {
                ContentValues contentValues = new ContentValues();
                contentValues.put("has_reached", BooleanUtils.toInt(true));
                // The reached date is the date of the checkin that triggered this call, not
                // endDate, and the next recount starts the day after it.
                contentValues.put("reached_date", DateParser.toString(checkinItem.getDate()));


                //Update the reward state as well
                TargetDatabase.getInstance().update(targetID, contentValues);

                targetDataHolder.close();

                //Show the notification
                Intent targetUnlockedIntent = new Intent(HabbitsApp.getContext(),TargetUnlockedService.class);
                // The service receives the target's row ID as a long extra under payload_target.
                targetUnlockedIntent.putExtra("payload_target",targetID);
                HabbitsApp.getContext().startService(targetUnlockedIntent);

                if(PreferenceHelper.getShowToast(HabbitsApp.getContext()))
                {
                    // Posting to the main looper makes the toast show on the UI thread, whichever
                    // thread runs this method.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(HabbitsApp.getContext(),"Congratulations !! You just completed  " + Integer.toString(currentStreakForReward) + " days",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
            else
            {
                if(PreferenceHelper.getShowToast(HabbitsApp.getContext()))
                {
                    // The percentage is cast to int for display, so a value of 37.5 appears as 37.
                    final float percentage = Calculator.toPercentage(currentStreakForReward, requiredStreak);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            StringBuilder stringBuilder = new StringBuilder();

                            stringBuilder.append("Completed ");
                            stringBuilder.append(Integer.toString(currentStreakForReward));
                            stringBuilder.append("/");
                            stringBuilder.append(Integer.toString(requiredStreak));
                            stringBuilder.append(" days");
                            stringBuilder.append(" (");
                            stringBuilder.append(Integer.toString((int) percentage));
                            stringBuilder.append("%)");

                            Toast.makeText(HabbitsApp.getContext(),stringBuilder.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }


            targetDataHolder.close();
        }
        else //simply close the data holder because there is no current target here
        {
            targetDataHolder.close();
        }

    }

    /**
     * Returns the date of the habit's first checkin, or a new LocalDate() when the habit has no
     * checkins. Despite its name, it changes no state.
     */
    private LocalDate setDateToFirstCheckinDate(int habit_id)
    {
        LocalDate startDate;

        CheckinItem checkin = CheckinManager.getInstance().getFirstCheckin(habit_id);
        if(checkin == null)
            startDate = new LocalDate();
        else
            startDate = checkin.getDate();

        return startDate;
    }

    /**
     * Returns the first current target for the habit, or null when there is none. The data holder
     * is closed on both paths.
     */
    public Target getCurrentTarget(int habitID)
    {
        Target target = null;

        TargetDataHolder targetDataHolder = (TargetDataHolder) getInstance()
                .getAllInDataHolder(TargetFilter.getCurrentTarget(habitID));

        if(targetDataHolder.getCount() > 0)
        {
            target = targetDataHolder.get(0);
            targetDataHolder.close();
        }
        else
            targetDataHolder.close();


        return target;
    }





}
