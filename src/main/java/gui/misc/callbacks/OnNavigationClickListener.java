/*
 * Routes clicks and long clicks on the navigation drawer's expandable list. A group click turns
 * off the adapter's edit mode and records the group in ListDataHolder.SELECTED_GROUP. It then
 * matches the position against HabitListActivity's constants to do one of these: share today's
 * quote; post a filter event on the default EventBus and set the action bar title; open the theme
 * chooser; or start the settings screen. A child click in the category group checks that row,
 * posts a CategorySelectedEvent and closes the drawer after half a second. A child click in the
 * participate group opens feedback or a web page. A long click puts the adapter into edit mode for
 * the pressed group, and clearEditMode and clearCheckedPositions undo that state using the fields
 * the clicks saved.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.natives.Category;
import core.quotes.Quote;

import gui.activities.HabitListActivity;
import gui.activities.HabitSettingsActivity;
import gui.adapters.NavigationDrawerAdapter;
import gui.events.AllSelected;
import gui.events.ArchiveSelected;
import gui.events.CategorySelectedEvent;
import gui.events.TodaySelected;
import gui.events.TomorrowSelected;
import gui.misc.ListDataHolder;
import gui.misc.helpers.QuotesHelper;
import gui.misc.helpers.RateMyAppHelper;
import gui.misc.theme.ThemeStore;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class OnNavigationClickListener implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, AdapterView.OnItemLongClickListener {

    private NavigationDrawerAdapter mNavigationAdapter;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mListView;
    /**
     * mLastCheckedPosition is a flat list position, not a child index, so it can be passed
     * straight to setItemChecked when a long click or clearCheckedPositions unchecks the last
     * category row.
     */
    private int mSelectedGroupPosition, mLastCheckedPosition;
    private int mSelectedChildPosition;
    /**
     * Group of the last long-clicked row; clearEditMode turns edit mode off for this same group.
     */
    private int mGroupPosition;

    public OnNavigationClickListener(NavigationDrawerAdapter adapter, DrawerLayout drawerLayout) {
        mNavigationAdapter = adapter;
        mDrawerLayout = drawerLayout;
        // The drawer must already contain the list with this id; the theme, settings and
        // participate branches check mListView for null before using its context.
        mListView = (ExpandableListView) mDrawerLayout.findViewById(R.id.lv_categories_drawer);
    }


    //HANDLE SHORT CLICK
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        // Dropping every checked item means a category row chosen earlier is no longer highlighted
        // once a top-level entry is clicked.
        mListView.clearChoices();
        mNavigationAdapter.setEditMode(false, groupPosition);

        // The runnable holds the drawer only weakly, so a delayed close posted here does not keep
        // the drawer alive if it goes away before the half second passes.
        Runnable closeDrawerRunnable = new CloseDrawerRunnable(mDrawerLayout);

        // Stored before any branch runs, so the quote, theme and settings entries also overwrite
        // the remembered selection.
        ListDataHolder.SELECTED_GROUP = groupPosition;

        if (groupPosition == HabitListActivity.QUOTE_POSITION) {

            // The quote entry shares today's quote through a chooser and neither closes the drawer
            // nor changes the title.
            Quote q = QuotesHelper.getTodaysQuote(HabbitsApp.getContext());
            QuoteClickListener qcl = new QuoteClickListener(q);

            qcl.shareQuote();


        } else if (groupPosition == HabitListActivity.ALL_POSITION) {
            // Each filter branch keeps the same order: set the title, post the event on the
            // default EventBus, then schedule the drawer to close 500 ms later.
            AllSelected allSelected = new AllSelected();
            setActivtityTitle("All");
            EventBus.getDefault().post(allSelected);
            //close the drawer with a delay
            new Handler().postDelayed(closeDrawerRunnable, 500);

        } else if (groupPosition == HabitListActivity.ARCHIVE_POS) {
            ArchiveSelected archiveSelected = new ArchiveSelected();
            setActivtityTitle("Archive");
            EventBus.getDefault().post(archiveSelected);
            new Handler().postDelayed(closeDrawerRunnable, 500);
        } else if (groupPosition == HabitListActivity.TODAY_POS) {
            TodaySelected todaySelected = new TodaySelected();
            setActivtityTitle("Today");
            EventBus.getDefault().post(todaySelected);
            new Handler().postDelayed(closeDrawerRunnable, 500);


        } else if (groupPosition == HabitListActivity.TOMORROW_POS) {
            TomorrowSelected tomorrowSelected = new TomorrowSelected();
            setActivtityTitle("Tomorrow");
            EventBus.getDefault().post(tomorrowSelected);
            new Handler().postDelayed(closeDrawerRunnable, 500);
        } else if (groupPosition == HabitListActivity.THEME_POS) {
            // The list view's context is used only when it is an Activity, because the theme
            // chooser and startActivity are called on one.
            if (mListView != null && mListView.getContext() instanceof Activity) {

                ThemeStore.showThemeChooser((Activity) mListView.getContext());

            }
        } else if (groupPosition == HabitListActivity.SETTINGS_POS) {
            if (mListView != null && mListView.getContext() instanceof Activity) {
                Activity activity = (Activity) mListView.getContext();
                Intent i = new Intent(activity, HabitSettingsActivity.class);
                activity.startActivity(i);
            }
        }

        // Returning false leaves the click unconsumed, so the list still performs its default
        // expand or collapse of the group.
        return false;
    }

    /**
     * Sets the title on whichever activity the application reports as current; a
     * non-AppCompatActivity or a missing action bar throws, and the exception is logged instead of
     * ending the click.
     */
    private void setActivtityTitle(String title) {

        if (HabbitsApp.getInstance().getCurrentActivity() != null) {
            try {
                ((AppCompatActivity) HabbitsApp.getInstance().getCurrentActivity()).getSupportActionBar().setTitle(title);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }

        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {


        // Any child click ends edit mode for that group and saves the group and child index for
        // the checks below.
        mNavigationAdapter.setEditMode(false, groupPosition);
        mSelectedGroupPosition = groupPosition;
        mSelectedChildPosition = childPosition;

        if (mSelectedGroupPosition == HabitListActivity.CATEGORY_POS) {


            // Checked state works on flat positions, so the group and child pair is packed and
            // converted; for example, if the category group were the second group and the first
            // were collapsed, its header would be at flat position 1 and its child 2 at 4.
            long packed = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
            int position = expandableListView.getFlatListPosition(packed);
            expandableListView.setItemChecked(position, true);
            // Remembered so a later long click or clearCheckedPositions can uncheck this exact
            // row.
            mLastCheckedPosition = position;
            if (mSelectedGroupPosition == HabitListActivity.CATEGORY_POS) {
                //category
                Category category = ((Category) mNavigationAdapter.getChild(mSelectedGroupPosition, mSelectedChildPosition));

                //set activity title
                setActivtityTitle(category.getName());
                CategorySelectedEvent categorySelectedEvent = new CategorySelectedEvent(category);
                EventBus.getDefault().post(categorySelectedEvent);

                // Unlike the group branches, this runnable reaches the drawer through the
                // listener's own field, a strong reference, until it runs.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawers();
                    }
                };
                //close the drawer with a delay
                new Handler().postDelayed(runnable, 500);

            }
        } else if (mSelectedGroupPosition == HabitListActivity.PARTICIPATE_POS) {
            // url stays null for the feedback child; children 0, 1 and 2 each get a fixed web
            // address.
            String url = null;
            //we clicked on an item from the participate group
            if (mSelectedChildPosition == 3) {
                //send feedback
                if (mListView != null && mListView.getContext() instanceof Activity) {
                    Activity activity = (Activity) mListView.getContext();
                    try {
                        // Any exception from showing the feedback screen is swallowed, so the
                        // click then shows nothing.
                        RateMyAppHelper.showSendFeeback(activity);
                    } catch (Exception e) {
                    }
                }
            } else {
                if (mSelectedChildPosition == 2) {
                    //Goto to google plus page for my app developer
                    url = "https://plus.google.com/000000000000000000000/about";
                } else if (mSelectedChildPosition == 0) {
                    //go to FB page for my app developer
                    url = "https://www.facebook.com/SampleDeveloper";
                } else if (mSelectedChildPosition == 1) {
                    //Goto to twitter profile for my app developer
                    url = "http://twitter.com/SampleDeveloper";
                }

                //Launch the url in the activity's context
                Intent gotoUrlIntent = new Intent(Intent.ACTION_VIEW);
                // The view intent is started from the list's activity; if no app can handle it,
                // startActivity throws and the exception is ignored.
                gotoUrlIntent.setData(Uri.parse(url));
                if (mListView != null && mListView.getContext() instanceof Activity) {

                    Activity activity = (Activity) mListView.getContext();
                    try {
                        activity.startActivity(gotoUrlIntent);
                    } catch (Exception e) {
                    }


                }
            }
        }
        return false;
    }


    //HANDLE LONG CLICK

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter index i is a flat position, so it is turned into a packed position and its
        // group part taken; a long click on a child therefore puts its whole group into edit mode.
        mGroupPosition = ExpandableListView.getPackedPositionGroup(((ExpandableListView) adapterView).getExpandableListPosition(i));


        // Unchecks the row from the last category click before edit mode starts; if no child was
        // clicked yet the field is still 0, so flat position 0 is unchecked.
        mListView.setItemChecked(mLastCheckedPosition, false);
        mNavigationAdapter.setEditMode(true, mGroupPosition);


        // Returning true consumes the long click, so no regular click follows it.
        return true;
    }

    public void clearEditMode() {
        mNavigationAdapter.setEditMode(false, mGroupPosition);
    }

    public void clearCheckedPositions() {
        mListView.setItemChecked(mLastCheckedPosition, false);
    }

    /**
     * Delayed drawer close holding only a weak reference; when run, it closes the drawer only if
     * the drawer still exists.
     */
    private static class CloseDrawerRunnable implements Runnable {

        WeakReference<DrawerLayout> drawerLayoutWeakReference;

        CloseDrawerRunnable(DrawerLayout d) {
            drawerLayoutWeakReference = new WeakReference<>(d);
        }

        @Override
        public void run() {

            DrawerLayout d = drawerLayoutWeakReference.get();
            if (d != null) {
                d.closeDrawers();
            }

        }
    }
}
