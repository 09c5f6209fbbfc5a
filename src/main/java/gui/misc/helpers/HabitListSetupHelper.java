/*
 * Picks the RecyclerView layout manager for the habit list. Tablets in landscape get a two-column
 * grid, and every other case gets a vertical linear list. The check uses the orientation at call
 * time, so the choice holds only for that configuration.
 */
package gui.misc.helpers;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import core.application.HabbitsApp;

import gui.customViews.CustomGridLayoutManager;
import gui.customViews.CustomLinearLayoutManager;

public class HabitListSetupHelper {
    public static void setUpHabitList(RecyclerView listToSetUp, Activity iActivity) {
        if(HabbitsApp.mIsTablet && iActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listToSetUp.setLayoutManager(new CustomGridLayoutManager(iActivity, 2));
        } else {
            listToSetUp.setLayoutManager(new CustomLinearLayoutManager(iActivity, LinearLayoutManager.VERTICAL, false));
        }
    }
}
