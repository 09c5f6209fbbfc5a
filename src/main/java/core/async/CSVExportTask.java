/*
 * Exports one habit to the CSV file at a Uri: a habit header row and data row, a spacer row, then
 * every checkin in ascending order. onPreExecute runs on the UI thread before the work. It loads
 * mHabit and mCheckinDataHolder, sets mCount and builds the progress dialog, and doInBackground
 * depends on all of these. doInBackground writes the rows, publishing one progress step per
 * checkin, and closes the holder and writer. onPostExecute shows the outcome by result code: 1 for
 * success, 2 for failure.
 */
package core.async;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.opencsv.CSVWriter;

import core.application.HabbitsApp;
import core.date.DateFormatter;
import core.misc.ExceptionLogger;
import core.misc.Profiler;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.Unit;
import core.natives.UnitManager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class CSVExportTask extends AsyncTask<Void, Integer, Result>implements DialogInterface.OnCancelListener {

    private MaterialDialog mDialog;
    private final Activity mActivity;
    private final String mHabitID;
    private final Uri mUri;
    private Habit mHabit;
    private CheckinDataHolder mCheckinDataHolder;
    /**
     * Holds the checkin count from onPreExecute. It is the dialog maximum and the loop bound in
     * doInBackground.
     */
    private int mCount = 0;
    public CSVExportTask(Activity activity,String habitID,Uri uri) {
        mActivity = activity;
        mHabitID = habitID;
        mUri = uri;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(mActivity != null) {
            // mHabitID must be non-null, because equals is called on it to compare it with the
            // invalid-ID value.
            if(!mHabitID.equals(Item.getINVALID_ID())) {
                mHabit = HabitManager.getInstance().get(mHabitID);
                if(mHabit != null) {
                    CheckinManager checkinManager = CheckinManager.getInstance();
                    // If loading fails, the exception is only logged. mCheckinDataHolder stays
                    // null, and doInBackground then returns "Invalid checkin data received".
                    try {
                        // Now get all the checkins for the selected habit in ascending order
                        CheckinFilter filter = CheckinFilter.createFilterForAllCheckins(mHabitID, CheckinFilter.getORDER_ASC());
                        mCheckinDataHolder = checkinManager.getAllinDataHolder(filter);
                        // With no holder, no dialog is built, but the task still runs
                        // doInBackground.
                        if(mCheckinDataHolder != null) {
                            mCount = mCheckinDataHolder.count();
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
                            builder.title("Export to CSV");
                            builder.progress(false, mCount, true);
                            builder.cancelListener(this);
                            mDialog = builder.show();
                        }
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                } else {
                    Toast.makeText(mActivity,"Cannot export data : Invalid Habit ID",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mActivity,"Cannot export data : Invalid Habit ID",Toast.LENGTH_SHORT).show();
            }
        } else {
            Profiler.log("Cannot start export as current activity is null");
        }
    }

    @Override
    protected Result doInBackground(Void... params) {
        // mHabit is null when onPreExecute rejected the ID or found no habit, so nothing is
        // opened.
        if(mHabit != null) {
            CSVWriter writer;
            try {
                OutputStream out = HabbitsApp.getInstance().getContentResolver().openOutputStream(mUri,"w");
                if(out != null) {
                    writer = new CSVWriter(new OutputStreamWriter(out));
                } else {
                    // The function returns before any writer exists, so there is nothing to close.
                    return new Result(2, "Unable to get handle to the csv file");
                }
            } catch (IOException e) {
                return new Result(2, e.getMessage());
            }
            if(mCheckinDataHolder != null) {
                try {
                    // write the habit data first
                    writer.writeNext(new String[]{"Name", "Description", "Current Streak", "Longest Streak", "Schedule",
                            "Unit Name", "Target Count", "Category", "Target Days", "Archived"});
                    // The habit row comes from CSVExporter, so its columns follow the header row
                    // written above.
                    writer.writeNext(CSVExporter.getSerializedHabitData(mHabit));
                    // now add some space
                    writer.writeNext(new String[]{" "});
                    // now add the column names for checkin data
                    writer.writeNext(new String[]{"Habit", "Date", "Status", "Unit Name", "Actual Count", "Target Count", "Note"});
                    // now write the checkin data
                    int actionCount = 0;
                    // actionCount is always i + 1. onProgressUpdate ignores the value and adds one
                    // step, so after mCount rows the dialog is full.
                    for (int i = 0; i < mCount; ++i) {
                        actionCount += 1;
                        // Each row's columns follow the seven-name checkin header written just
                        // above.
                        writer.writeNext(getSerializedCheckinData(mCheckinDataHolder.getRef(i)));
                        publishProgress(actionCount);
                    }
                    // Now release all the resources
                    mCheckinDataHolder.close();
                    writer.close();
                    return new Result(1, "Export successful");
                } catch (Exception e) {
                    // catch all kinds of exceptions
                    try {
                        // Both resources are closed on failure too. A close failure is logged on
                        // its own, and the result still carries the original exception's message.
                        mCheckinDataHolder.close();
                        writer.close();
                    } catch (Exception e1) {
                        ExceptionLogger.logException(e1);
                    }
                    ExceptionLogger.logException(e);
                    return new Result(2, e.getMessage());
                }
            } else {
                try {
                    // The writer was opened before the holder check, so it must be closed here as
                    // well.
                    writer.close();
                } catch (IOException e) {
                    ExceptionLogger.logException(e);
                }
                return new Result(2,"Invalid checkin data received");
            }
        } else {
            return new Result(2,"Invalid habit data received");
        }
    }


    /**
     * Turns one checkin into a row. Any type other than DONE or SKIP becomes "FAIL". For the
     * hours/minutes unit, counts are the time objects' toString; otherwise they use
     * Double.toString, so a target of 2 becomes "2.0".
     */
    private String[] getSerializedCheckinData(Checkin checkin) {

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
        String unitName = UnitManager.getInstance().get(checkin.getUnitID()).getName();
        // Uses "no name" as the habit name when the lookup has no value.
        return new String[]{HabitManager.getInstance().getValueString(checkin.getHabitID(), HABITS_TABLE.getHABIT_NAME(),"no name")
        ,DateFormatter.toStringForExport(checkin.getDate()), status, unitName
        ,actualCount,targetCount,checkin.getNote()};

    }


    /* ---------- Progress callbacks ---------------- */


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if(mDialog != null) {
            mDialog.incrementProgress(1);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if(result.getCode() == 1) {
            if(mDialog != null) {
                mDialog.setContent(result.getMessage());
                // Just in case no checkins were there to export
                if(mCount == 0) {
                    mDialog.dismiss();
                }
            }
        } else if(result.getCode() == 2) {
            if(mDialog != null) {
                mDialog.cancel();
            }
            Toast.makeText(HabbitsApp.getInstance(),result.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /* ----------------onCancelListener callbacks ---------------- */


    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) interrupts the background thread and makes AsyncTask call onCancelled
        // instead of onPostExecute.
        cancel(true);
    }
}
