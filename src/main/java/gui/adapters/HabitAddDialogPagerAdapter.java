/*
 * Pager adapter for the habit add/edit dialog with two pages, a habit form and a reminder list,
 * each initialised from the same habit and saved-state bundle. instantiateItem builds each page,
 * adds it to the container and keeps it in a field. The dialog's getters, save and lifecycle calls
 * are then forwarded to those fields. Getters that read a page therefore need that page to have
 * been instantiated first, while the save, resume and pause calls and getReasons skip a page that
 * has not been built.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import core.misc.reminders.ReminderInMemory;
import core.natives.Habit;
import core.natives.Reason;

import gui.customViews.habitAddDialog.HabitAddView;
import gui.customViews.habitAddDialog.ReminderListView;
import gui.interfaces.ActiveDaysProvider;

import java.util.ArrayList;
import java.util.List;

public class HabitAddDialogPagerAdapter extends PagerAdapter{

    private final Context mContext;
    private final Habit mHabit;
    private final Bundle mSavedInstanceState;
    public static final int POS_HABIT_ADD_VIEW = 0;
    public static final int POS_REMINDER_ADD_VIEW = 1;
    /**
     * This position has a title but no page, since getCount returns 2.
     */
    public static final int POS_MILESTONE_ADD_VIEW = 2;
    private ViewGroup mContainer;
    private ReminderListView mReminderListView;
    private HabitAddView mHabitAddView;

    public HabitAddDialogPagerAdapter(Activity activity, Habit habit, Bundle savedInstanceState)
    {
        mContext = activity;
        mHabit = habit;
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public int getCount() {
        // Only the habit and reminder pages are offered, so the pager never asks for the milestone
        // position.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View)object ? true : false;
    }

    @Override
    public Object instantiateItem(ViewGroup containner, int position) {
        // The container is kept for reference.
        mContainer = containner;

        // Both pages restore from the same saved-state bundle given to the constructor.
        switch (position){

            case POS_HABIT_ADD_VIEW:
            {
                HabitAddView habitAddView = new HabitAddView(mContext);

                habitAddView.init(mSavedInstanceState, mHabit);
                mHabitAddView = habitAddView;
                containner.addView(habitAddView);
                return habitAddView;

            }
            case POS_REMINDER_ADD_VIEW:
            {
                ReminderListView reminderListView = new ReminderListView(mContext);

                reminderListView.init(mSavedInstanceState, mHabit);
                mReminderListView = reminderListView;
                // The adapter's own onResume only reaches a reminder view that already exists, so
                // a view created later is resumed here instead.
                mReminderListView.onResume();
                containner.addView(reminderListView);
                return reminderListView;
            }
            case POS_MILESTONE_ADD_VIEW:
                return null;
                default:
                    return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position){

            case POS_HABIT_ADD_VIEW:
                return "HABIT";
            case POS_REMINDER_ADD_VIEW:
                return "REMINDERS";
            case POS_MILESTONE_ADD_VIEW:
                return "MILESTONES";
            default:
                return null;
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    public Habit getHabit() {
        // The habit page is taken from the field, whatever order the pages were added in.
        HabitAddView habitAddView = mHabitAddView;
        return habitAddView.getHabit();
    }

    /**
     * Both pages write into the one outState bundle; a page that has not been built adds nothing.
     */
    public void onSavedInstanceState(Bundle outState) {
        if(mHabitAddView != null)
            mHabitAddView.onSaveInstanceState(outState);
        if(mReminderListView != null)
            mReminderListView.onSavedInstanceState(outState);
    }

    public void onResume() {
        if(mReminderListView != null)
            mReminderListView.onResume();
    }

    public void onPause() {
        if(mReminderListView != null)
            mReminderListView.onPause();
        if(mHabitAddView != null)
            mHabitAddView.onPause();
    }

    /**
     * This accessor and the three below forward straight to the habit page and need that page to
     * be instantiated.
     */
    public Habit getNewHabit() {
        return mHabitAddView.getNewHabit();
    }

    public Habit getUpdatedHabit() {
        return mHabitAddView.getUpdatedHabit();
    }

    public boolean validateDate(){
        return mHabitAddView.validateData();
    }

    public String getUnitID() {
        return mHabitAddView.getUnitID();
    }

    public List<ReminderInMemory> getInMemoryReminders() {
        return mReminderListView.getInMemoryReminders();
    }

    /**
     * The habit page is cast to ActiveDaysProvider, so HabitAddView must implement that interface
     * or the cast throws ClassCastException.
     */
    public ActiveDaysProvider getActiveDaysProvider() {
        return (ActiveDaysProvider)mHabitAddView;
    }

    /**
     * Falls back to a new empty list when the habit page has not been built, so this method never
     * returns null on that path.
     */
    public List<Reason> getReasons() {
        if(mHabitAddView != null)
            return mHabitAddView.getReasons();
        else
            return new ArrayList<Reason>();
    }
}
