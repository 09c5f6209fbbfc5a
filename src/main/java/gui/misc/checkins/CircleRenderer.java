/*
 * Circle-style CheckinRenderer. The View overloads turn the row view into a ViewHolder, holding
 * the CheckinView found under R.id.checkin_view, and then call the matching ViewHolder overload.
 * The holder type depends on the view type given at construction: 2 gives a WeekViewHolder, any
 * other value a MonthHolder. renderNewCheckin picks a path from the habit type and premium status,
 * and may show a toast. The colour-blind flag is cached in the instance and read from preferences
 * at construction and on refreshColorData.
 */
package gui.misc.checkins;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.Checkin;
import core.natives.Habit;

import gui.customViews.ViewHolder;
import gui.customViews.calendarView.MonthHolder;
import gui.customViews.checkins.CheckinView;
import gui.customViews.sevenDayView.WeekViewHolder;
import gui.misc.CheckinStateUpdater;
import gui.misc.helpers.PreferenceHelper;

public class CircleRenderer implements CheckinRenderer {

    private boolean mColorBlindMode;
    private Context mContext;
    /**
     * Picks the holder type in getViewHolder; only the value 2 is treated specially.
     */
    private int mViewType;

    public CircleRenderer(Context iContext, int iViewType) {
        mContext = iContext;
        mViewType = iViewType;
        mColorBlindMode = PreferenceHelper.getIsColorBlindModeActive(iContext);
    }


    @Override
    public void updateCheckin(View convertView, Checkin checkin) {
        // Builds a new holder on every call and does not store it in the view's tag, unlike the
        // inactive and disabled paths.
        ViewHolder holder = getViewHolder(convertView);
        updateCheckin(holder, checkin);
    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder;
        if (mViewType == 2)
            holder = new WeekViewHolder();
        else
            holder = new MonthHolder();

        // Precondition: convertView must contain a CheckinView with id checkin_view, otherwise the
        // cast fails.
        holder.setCheckinView((CheckinView) convertView.findViewById(R.id.checkin_view));

        return holder;
    }

    @Override
    public void updateCheckin(ViewHolder holder, Checkin checkin) {
    }

    @Override
    public void renderActiveCheckin(View convertView) {
        ViewHolder holder;
        holder = getViewHolder(convertView);
        renderActiveCheckin(holder);
    }

    @Override
    public void renderActiveCheckin(ViewHolder holder) {
    }

    @Override
    public void renderNewCheckin(View convertView, Checkin checkin, Habit habit) {
        // Stays null for non-numerical habits, so no toast is shown on that path.
        String mssg = null;

        // Three cases: a done/not-done habit is drawn as done; a numerical habit for a premium
        // user gets a message from CheckinStateUpdater and a full update; a numerical habit
        // without premium is shown as done with the plain done message.
        if (!habit.getIsNumerical()) {
            renderNewDoneCheckin(convertView, checkin);
        } else if (HabbitsApp.getIAPStore().isPremium()) {
            mssg = CheckinStateUpdater.getMessageForNumericalCheckin(checkin, mContext);
            ViewHolder holder = getViewHolder(convertView);
            updateCheckin(holder, checkin);
        } else {
            mssg = Checkin.getMSG_DONE();
            renderNewDoneCheckin(convertView, checkin);
        }

        // The toast needs both a message and the user's show-toast preference turned on.
        if (mssg != null && PreferenceHelper.getShowToast(mContext)) {
            Toast.makeText(mContext, mssg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void renderNewDoneCheckin(View convertView, Checkin checkin) {
    }

    @Override
    public void renderInactiveCheckin(View convertView) {
        ViewHolder holder;
        // Reuses a holder stored in the view's tag, or builds one and stores it, so recycled views
        // avoid repeated lookups. Any existing tag must be a ViewHolder or the cast throws.
        if (convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        }
        renderInactiveCheckin(holder);
    }

    @Override
    public void renderInactiveCheckin(ViewHolder holder) {
    }

    @Override
    public void renderOutOfRange(ViewHolder holder) {
    }

    @Override
    public void renderDisabledCheckin(View convertView) {
        ViewHolder holder;
        if (convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        }
        renderDisabledCheckin(holder);
    }

    @Override
    public void renderDisabledCheckin(ViewHolder holder) {
    }

    @Override
    public void renderSelected(View convertView) {
        // Invalidating the CheckinView makes it redraw, so it can show its current selected state.
        CheckinView cview = (CheckinView) convertView.findViewById(R.id.checkin_view);
        cview.invalidate();
    }

    @Override
    public void setColorBlindMode(boolean active) {
        // Acts only on a real change. refreshColorData reloads the preference value, but the
        // assignment that follows overwrites it, so the flag always ends equal to active.
        if (active != mColorBlindMode) {
            refreshColorData();
            mColorBlindMode = active;
        }
    }

    @Override
    public void refreshColorData() {
        // Replaces the cached flag with the stored preference value and discards any value set
        // earlier through setColorBlindMode.
        mColorBlindMode = PreferenceHelper.getIsColorBlindModeActive(mContext);
    }

    @Override
    public boolean getColorBlindMode() {
        return mColorBlindMode;
    }
}
