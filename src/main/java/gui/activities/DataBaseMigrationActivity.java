/*
 * Shows the progress of the database upgrade and keeps the user out of the main screen until it
 * finishes. onCreate builds the views and starts DataMigrationService unless its running flag is
 * already set, so a run in progress is not started again. While resumed, the activity is
 * registered on the default EventBus and receives progress text, progress counts and the
 * completion event on the main thread. Registration ends in onPause, so events posted while the
 * screen is paused are not applied to the views.
 */
package gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;

import core.BooleanUtils;
import core.database.DataBaseMigrator;
import core.math.Calculator;
import core.misc.ExceptionLogger;
import core.natives.RewireKVManager;

import gui.customViews.rewards.TargetProgressView;
import gui.events.DataMigrationCompleted;
import gui.events.ProgressInfoUpdated;
import gui.events.ProgressUpdated;
import gui.misc.helpers.ActivityHelper;
import gui.services.DataMigrationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataBaseMigrationActivity extends BaseActivity {

    private TargetProgressView mProgressbar;
    private TextView mProgressInfo;
    private FloatingActionButton mFAB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_migrate);

        ActivityHelper.handleActionBar(this);

        setUpViews();

        if (!DataMigrationService.DATABASE_MIGRATION_RUNNING)
            DataMigrationService.startService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Exceptions from EventBus registration are logged rather than propagated out of the
            // lifecycle callback.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }
    }

    private void setUpViews() {
        mProgressbar = (TargetProgressView) findViewById(R.id.pv_migration_progress);
        mProgressInfo = (TextView) findViewById(R.id.tv_migration_info);
        mFAB = (FloatingActionButton) findViewById(R.id.fab);
        mFAB.setVisibility(View.VISIBLE);
        mFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving for the main screen needs two conditions: the stored migration status
                // must read true, and the service's running flag must be clear. The status is kept
                // as an int and defaults to false. In any other case a toast asks the user to
                // wait.
                if (BooleanUtils.toBool(RewireKVManager.getInstance().getInt(DataBaseMigrator.DATABASE_MIGRATION_STATUS, BooleanUtils.toInt(false))) && !DataMigrationService.DATABASE_MIGRATION_RUNNING) {
                    Intent launchMainActivity = new Intent(DataBaseMigrationActivity.this, MainActivity.class);
                    startActivity(launchMainActivity);
                } else {
                    Toast.makeText(DataBaseMigrationActivity.this, "Please wait for upgrade to complete", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shows the finished state at once if the migration is already complete, without waiting
        // for an event.
        if (DataBaseMigrator.isMigrationComplete())
            updateViewsMigrationComplete();
    }

    private void updateViewsMigrationComplete() {
        mProgressbar.setProgress(100);
        mProgressInfo.setText("Upgrade Completed");
        mFAB.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressInfoUpdated event) {
        mProgressInfo.setText(event.mProgressInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressUpdated event) {
        // The event carries a count and a maximum, which are converted to a percentage and
        // truncated to an int for the bar.
        int progress = (int) Calculator.toPercentage(event.mProgress, event.max);
        mProgressbar.setProgress(progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DataMigrationCompleted event) {
        updateViewsMigrationComplete();
    }
}
