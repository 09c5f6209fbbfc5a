/*
 * Exports every habit and its checkins to the CSV file at the given Uri on a background thread,
 * with a progress dialog sized to the habit count. CSVExporter.exportAll does the writing and
 * talks back through the ProgressListener methods: onProgress feeds publishProgress, which steps
 * the dialog, and isAlive is polled between rows so that cancelling the dialog stops the loop.
 * Result code 1 means success and 2 means failure.
 */
package core.async;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import core.application.HabbitsApp;
import core.misc.Profiler;
import core.natives.HabitFilter;
import core.natives.HabitManager;

import gui.misc.callbacks.ProgressListener;

public class CSVExportAllTask extends AsyncTask<Void, Integer, Result> implements DialogInterface.OnCancelListener, ProgressListener {

    private MaterialDialog mDialog;
    private int mCount = 0;
    private final Uri mUri;

    public CSVExportAllTask(Uri uri) {
        mUri = uri;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The task is not stopped when there is no activity or no habit. It still runs
        // doInBackground, just without a dialog.
        if(HabbitsApp.getInstance().getCurrentActivity() != null) {
            // The dialog maximum is this habit count, so each progress step stands for one
            // finished habit.
            mCount = HabitManager.getInstance().getCount(HabitFilter.createAllHabitsFilter());
            if(mCount > 0) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(HabbitsApp.getInstance().getCurrentActivity());
                builder.title("Export to CSV");
                builder.progress(false,mCount,true);
                builder.cancelListener(this);
                mDialog = builder.show();
            } else {
                Toast.makeText(HabbitsApp.getInstance().getCurrentActivity(),"No habits to export",Toast.LENGTH_SHORT).show();
            }
        } else {
            Profiler.log("Cannot start export as current activity is null");
        }
    }

    @Override
    protected Result doInBackground(Void... params) {
        // forceMode is false, so exportAll checks isAlive and reports progress through this
        // listener.
        return CSVExporter.exportAll(mUri,this,false);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if(mDialog != null) {
            // The published value is ignored and every call adds one step. exportAll calls
            // onProgress after each habit and once more with the total, so three habits give four
            // steps.
            mDialog.incrementProgress(1);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if(result.getCode() == 1) {
            if(mDialog != null) {
                mDialog.setContent(result.getMessage());
                // Just in case no habits were there to export
                if(mCount == 0) {
                    mDialog.dismiss();
                }
            }
            // This logs the habit count read in onPreExecute, not a count of rows written.
            HabbitsApp.getInstance().getAnalytics().logCSVExported(mCount);
            Toast.makeText(HabbitsApp.getInstance(),"CSV export successful",Toast.LENGTH_SHORT).show();
        } else if(result.getCode() == 2) {
            if(mDialog != null) {
                mDialog.cancel();
            }
            Toast.makeText(HabbitsApp.getInstance(),result.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /* ------------- on cancel listener callbacks ------------------------- */

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) makes isAlive return false, which ends exportAll's loops. AsyncTask then
        // calls onCancelled instead of onPostExecute, so no toast is shown.
        cancel(true);
    }

    /* ----------------end of callbacks --------------------------- */

    /* ------------------------progress listener callbacks -------------------------- */

    @Override
    public boolean isAlive() {
        return !isCancelled();
    }

    @Override
    public void onProgress(int progress) {
        publishProgress(progress);
    }
}
