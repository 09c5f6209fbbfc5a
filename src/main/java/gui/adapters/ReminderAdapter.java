/*
 * Base list adapter that draws one row per reminder, showing its time in 12-hour form and its
 * active days in a nested grid. Subclasses supply the data through getCount, getItem and
 * getItemId, and decide what deleting means in onDeleteReminder. An edit-mode flag, switched on
 * during construction, chooses between a row with delete and edit buttons and a row with a color
 * marker.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.misc.dates.LocalDateHelper;
import core.misc.dates.LocalTimeHelper;
import core.natives.Habit;
import core.natives.Reminder;

import gui.customViews.sevenDayView.WeekData;
import gui.fragments.ReminderAddDialog;
import gui.misc.helpers.PreferenceHelper;

public abstract class ReminderAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final LayoutInflater mInflator;
    private boolean mIsEditMode;
    private final View mEmptyView;
    /**
     * The distance the delete button slides along the x axis in edit mode, read from an integer
     * resource.
     */
    private final int mTransX;
    private final Habit mHabit;
    /**
     * A single week layout, built once from createDate() and the user's week start day, shared by
     * every row's DaysAdapter.
     */
    private final WeekData mWeekData;

    public ReminderAdapter(Activity activity, Habit habit, View emptyView) {

        mIsEditMode = false;
        mActivity = activity;
        mHabit = habit;

        mInflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTransX = activity.getResources().getInteger(R.integer.nav_delete_button_pos);
        mEmptyView = emptyView;
        mWeekData = new WeekData(LocalDateHelper.createDate());
        mWeekData.setStartDay(PreferenceHelper.getWeekStartDay(HabbitsApp.getContext()));
        // Overrides the false value set above, so the list opens in edit mode.
        setIsEditMode(true);
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract Reminder getItem(int position);

    @Override
    public abstract long getItemId(int position);

    protected void setEmptyViewVisibilty(int visibilty) {
        // Does nothing when no empty view was given.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visibilty);
        }
    }

    public abstract void onDeleteReminder(Reminder reminder, int position);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Reminder reminder = getItem(position);

        // Recycled rows are reused as they are, so both branches below set each view's visibility
        // and listeners again.
        if (convertView == null) {
            convertView = mInflator.inflate(R.layout.reminder_list_item_layout, null);
        }

        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.btn_delete);
        ImageButton editButton = (ImageButton) convertView.findViewById(R.id.btn_edit);
        View colorDisplay = convertView.findViewById(R.id.iv_color);
        GridView daysView = (GridView) convertView.findViewById(R.id.gv_days);

        time.setText(LocalTimeHelper.toString12(reminder.getTime()));

        // Creates a new DaysAdapter for each row, fed with the reminder's active days as a Java
        // list. The null selector hides the grid's touch highlight.
        DaysAdapter adapter = new DaysAdapter(mActivity,mWeekData, NativeHelper.toJavaList(reminder.getActiveDays()));
        daysView.setAdapter(adapter);
        daysView.setSelector(R.drawable.selectable_background_null);

        if (mIsEditMode) {
            colorDisplay.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);

            deleteButton.animate().translationX(mTransX).start();
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound and may no longer match the list
                    // by the time the button is pressed.
                    onDeleteReminder(reminder, position);
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the add dialog with this habit and reminder, so it edits the existing
                    // reminder.
                    ReminderAddDialog.newInstance(mHabit,reminder).show
                            (mActivity.getFragmentManager(),"ReminderAddDialog");
                }
            });

        } else {
            colorDisplay.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);
            deleteButton.clearAnimation();

        }
        return convertView;
    }

    /**
     * Only rows built by later getView calls pick up the new mode.
     */
    public void setIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
