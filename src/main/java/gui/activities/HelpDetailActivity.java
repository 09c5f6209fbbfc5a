/*
 * Help page screen. The int extra keyed by DEFAULTS.get_ID() picks both the layout inflated into
 * the frame and the action-bar title. getLayout and setupActionBar each switch on that extra
 * separately, so adding a help topic means adding a case to both.
 */
package gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.lorridex.habits.R;

import core.natives.DEFAULTS;

import gui.misc.helpers.ActivityHelper;

public class HelpDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_detail);

        FrameLayout contentView = (FrameLayout)findViewById(R.id.frame);

        // getLayout falls back to help_overview for a missing or unknown id, and also for 4, which
        // keeps that default.
        int layoutID = getLayout(getIntent());

        // With no parent passed, the root's layout_ attributes are ignored, and addView gives the
        // view the frame's default layout params instead.
        View subView = getLayoutInflater().inflate(layoutID, null);

        contentView.addView(subView);

        ActivityHelper.handleActionBar(this);

        setupActionBar();
    }



    private void setupActionBar() {
        Intent intent = getIntent();

        ActionBar supportActionBar = getSupportActionBar();

        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Titles by id: 1 Overview, 2 Icons, 4 Reminders, 5 WeekDays, 6 FAQ. A missing extra (0),
        // 3 or any other value shows "Default".
        switch (intent.getIntExtra(DEFAULTS.get_ID(), 0)){
            case 6:
                supportActionBar.setTitle("FAQ");
                break;

            case 1:
                supportActionBar.setTitle("Overview");
                break;

            case 2:
                supportActionBar.setTitle("Icons");
                break;


            case 5:
                supportActionBar.setTitle("WeekDays");
                break;

            case 4:
                supportActionBar.setTitle("Reminders");
                break;
            default:
                supportActionBar.setTitle("Default");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow closes this screen. Every item, handled or not, is reported as consumed by
        // returning true.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    /**
     * Starts from help_overview and only changes it for 2, 5 and 6. Ids 1 and 4, and any unmatched
     * id, return the overview layout, while setupActionBar still gives 4 its own "Reminders"
     * title.
     */
    private int getLayout(Intent intent){
        int layoutID = R.layout.help_overview;

        switch (intent.getIntExtra(DEFAULTS.get_ID(), 0)){
            case 1:
                layoutID = R.layout.help_overview;
                break;

            case 2:
                layoutID = R.layout.icons_layout;
                break;

            case 5:
                layoutID = R.layout.disable_week_days;
                break;

            case 6:
                layoutID = R.layout.faq_layout;
                break;

            case 4:
                break;
        }

        return layoutID;
    }
}
