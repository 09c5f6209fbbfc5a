package gui.misc.helpers;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lorridex.habits.R;

import core.misc.dates.LocalDateHelper;
import core.natives.DEFAULTS;
import core.natives.HabitFilter;

import gui.activities.HabitListActivity;
import gui.misc.ListDataHolder;

public class ActivityHelper {

    /**
     * Makes the layout's R.id.toolbar the action bar, unless the theme already supplies one.
     */
    public static void handleActionBar(AppCompatActivity activity) {
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && activity.getSupportActionBar() == null)
            activity.setSupportActionBar((Toolbar) toolbar);
    }

    /**
     * The habit ID passed in the DEFAULTS.get_ID() extra, or null when there is none.
     */
    public static String getHabitID(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null)
            return null;
        Object id = extras.get(DEFAULTS.get_ID());
        return id == null ? null : id.toString();
    }

    /**
     * The filter the habit list shows: the one last chosen in the drawer, or the default one.
     */
    public static HabitFilter getCurrentFilter(HabitListActivity activity) {
        return ListDataHolder.getInstance().getFilter();
    }

    /**
     * All unarchived habits once the walkthrough has set "show all habits"; otherwise the habits
     * active today (without the ones already marked when hide-on-marking is set).
     */
    public static HabitFilter getDefaultFilter() {
        if (PreferenceHelper.getShowAllHabits())
            return HabitFilter.createUnArchivedHabitFilter();
        return PreferenceHelper.getHideOnMarking() ?
                HabitFilter.createActiveNotMarkedForDate(LocalDateHelper.createDate()) :
                HabitFilter.createActiveOnDayFilter(LocalDateHelper.createDate());
    }

    /**
     * Colours the status bar with the given colour resource (Lollipop and later).
     */
    public static void setStatusBarColor(int colorResID, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResID));
    }
}
