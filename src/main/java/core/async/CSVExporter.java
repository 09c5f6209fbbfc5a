package core.async;

import android.net.Uri;

import com.opencsv.CSVWriter;

import core.application.HabbitsApp;
import core.date.DateFormatter;
import core.misc.ExceptionLogger;
import core.natives.CategoryManager;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.UNIT_TABLE;
import core.natives.TARGET_TABLE;
import core.natives.TargetManager;
import core.natives.Unit;
import core.natives.UnitManager;

import gui.misc.callbacks.ProgressListener;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 *
 * This class only contains static function to export habits to csv
 * Must be used on async thread
 */

public class CSVExporter {

    /**
     * Writes one block per habit that has checkins: habit header, habit row, blank row, checkin
     * header, checkin rows, then two blank rows. Habits without checkins write nothing but still
     * count toward progress. Returns code 1 on success and code 2 with a message otherwise. With
     * forceMode, isAlive and per-habit progress are skipped.
     */
    public static Result exportAll(Uri uri,ProgressListener listener,boolean forceMode) {
        // If in forced mode, don't worry about the listener
        // just cancel from outside
        // get all the habits
        HabitDataHolder habitDataHolder = HabitManager.getInstance().getAllinDataHolder(HabitFilter.createAllHabitsFilter());
        // With zero habits the file is never opened and code 2 is returned, so callers see a
        // failure rather than an empty file.
        int habitCount = habitDataHolder.count();
        if(habitCount > 0) {
            // Nice, we have all the habits
            // Now it is time to write to the file
            try {
                // Get the reference to the checkin manager
                CheckinManager checkinManager = CheckinManager.getInstance();
                // Now get the output stream to pass to the CSVWriter
                OutputStream out = HabbitsApp.getInstance().getContentResolver().openOutputStream(uri,"w");
                if(out != null) {
                    CSVWriter writer = new CSVWriter(new OutputStreamWriter(out));
                    // Now, iterate over the habits to write their data
                    for(int i = 0; i < habitCount; ++i) {
                        // If listener not alive, don't do anything
                        if(!forceMode && (listener != null && !listener.isAlive())) {
                            break;
                        }
                        // Habit data
                        Habit habit = habitDataHolder.getRef(i);
                        if(habit != null) {
                            // Now get all the checkins for the habit
                            CheckinFilter filter = CheckinFilter.createFilterForAllCheckins(habit.getID(), 1);
                            CheckinDataHolder checkinDataHolder = checkinManager.getAllinDataHolder(filter);
                            int checkinCount = checkinDataHolder.count();
                            // A habit with no checkins gets no header or rows.
                            if(checkinCount > 0) {
                                // Now, iterate over the checkins to write their data
                                try {
                                    // write the habit data first
                                    writer.writeNext(new String[]{"Name", "Description", "Current Streak", "Longest Streak", "Schedule",
                                            "Unit Name", "Target Count", "Category", "Target Days", "Archived"});
                                    writer.writeNext(getSerializedHabitData(habit));
                                    // now add some space
                                    writer.writeNext(new String[]{" "});
                                    // now add the column names for checkin data
                                    writer.writeNext(new String[]{"Habit", "Date", "Status", "Unit Name", "Actual Count", "Target Count", "Note"});
                                    for (int j = 0; j < checkinCount; ++j) {
                                        // If listener not alive, don't do anything
                                        if(!forceMode && (listener != null && !listener.isAlive())) {
                                            break;
                                        }
                                        writer.writeNext(getSerializedCheckinData(checkinDataHolder.getRef(j)));
                                    }
                                    // now add some space after checkins
                                    writer.writeNext(new String[]{" "});
                                    // Two blank rows separate this habit's block from the next
                                    // one.
                                    writer.writeNext(new String[]{" "});
                                    // Now release all the resources
                                    checkinDataHolder.close();
                                } catch (Exception e) {
                                    // catch all kinds of exceptions
                                    try {
                                        // On failure this habit's checkins and the writer are
                                        // closed and code 2 is returned. Anything already written
                                        // stays in the file.
                                        checkinDataHolder.close();
                                        writer.close();
                                    } catch (Exception e1) {
                                        ExceptionLogger.logException(e1);
                                    }
                                    ExceptionLogger.logException(e);
                                    habitDataHolder.close();
                                    return new Result(2, e.getMessage());
                                }
                            } else {
                                checkinDataHolder.close();
                            }
                            // Reports the number of habits processed so far, e.g. 3 after the
                            // third habit.
                            if(!forceMode && listener != null) {
                                // write to progress the number of habits processed
                                listener.onProgress(i+1);
                            }
                        } else {
                            // habit is null, stop the export
                            try {
                                // A single null habit aborts the whole export with code 2.
                                writer.close();
                            } catch (Exception e) {
                                ExceptionLogger.logException(e);
                            }
                            habitDataHolder.close();
                            return new Result(2,"Invalid habit data received");
                        }
                    }
                    // both forced and non forced modes set progress to number of habits processed.
                    if(listener != null) {
                        // Runs even in forceMode and after a cancellation break, reporting the
                        // full habit count.
                        listener.onProgress(habitCount);
                    }
                    // done with it
                    habitDataHolder.close();
                    // i need to close the writer as well
                    try {
                        // A close failure is logged and reported with code 2.
                        writer.close();
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                        return new Result(2, e.getMessage());
                    }
                    // Done with it
                    return new Result(1,"Export Successfully");
                } else {
                    habitDataHolder.close();
                    return new Result(2,"Cannot get handle to the output stream");
                }
            } catch (IOException e) {
                habitDataHolder.close();
                return new Result(2,e.getMessage());
            }
        } else {
            // no habit to process
            habitDataHolder.close();
            return new Result(2,"No habit data received");
        }
    }

    /** The habit row under the habit header; also written by CSVExportTask. */
    static String[] getSerializedHabitData(Habit habit) {
        String schedule = null;
        if(habit.getSchedule() == Habit.getSCHEDULE_FIXED()) {
            schedule = "FIXED";
        }else if(habit.getSchedule() == Habit.getSCHEDULE_FLEXIBLE()) {
            schedule = "FLEXIBLE";
        } else if(habit.getSchedule() == Habit.getSCHEDULE_REPEATING()) {
            schedule = "REPEATING";
        }
        Unit unit = UnitManager.getInstance().get(habit.getUnitID());
        String unitName;
        if(unit == null) {
            unitName = "times";
        } else {
            unitName = unit.getName();
        }
        String targetCount;
        if(habit.getUnitID().equals(Unit.getHOURS_MIN().getID())) {
            targetCount = habit.getTargetCountTime().toString();
        } else {
            targetCount = Double.toString(habit.getTargetCount());
        }
        String category;
        try {
            category = CategoryManager.getInstance().get(habit.getCategoryID()).getName();
        } catch (Exception e) {
            category = "Uncategorized";
        }
        return new String[]{habit.getName(),
                habit.getDescription(),Integer.toString(habit.getCurrentStreak()),
                Integer.toString(habit.getLongestStreak()),schedule,unitName,targetCount,category,
                Integer.toString(TargetManager.getInstance().getCurrentTargetData(habit.getID())
                        .getInt(TARGET_TABLE.getREQUIRED_STREAK(), 0)),
                Boolean.toString(habit.getIsArchived())
        };
    }

    private static String[] getSerializedCheckinData(Checkin checkin) {

        String status = null;
        if(checkin.getType() == Checkin.getDONE()) {
            status = "DONE";
        } else if(checkin.getType() == Checkin.getSKIP()) {
            status = "SKIP";
        } else {
            status = "FAIL";
        }
        String actualCount, targetCount;
        if(checkin.getUnitID().equals(Unit.getHOURS_MIN().getID())) {
            actualCount = checkin.getActualCountTime().toString();
            targetCount = checkin.getTargetCountTime().toString();
        } else {
            actualCount = Double.toString(checkin.getActualCount());
            targetCount = Double.toString(checkin.getTargetCount());
        }
        // Unlike the direct unit lookup, this read falls back to "no name" for a missing unit
        // instead of throwing.
        String unitName = UnitManager.getInstance().getValueString(checkin.getUnitID(), UNIT_TABLE.getUNIT_NAME(), "no name");
        return new String[]{HabitManager.getInstance().getValueString(checkin.getHabitID(), HABITS_TABLE.getHABIT_NAME(),"no name")
                ,DateFormatter.toStringForExport(checkin.getDate()), status, unitName
                ,actualCount,targetCount,checkin.getNote()};


    }

}
