/*
 * Lists a habit's milestones. Each row shows the target text, reward points and a strike-through
 * once completed, plus edit and delete buttons in edit mode. The adapter reads and changes the
 * list passed in, so that list drives getCount and getItem. A saved milestone is deleted through
 * MilestoneManager, while an unsaved one is removed locally and announced on the EventBus. The
 * static helpers build the target and progress text, and notifyDataSetChanged keeps the optional
 * empty view in step with the count.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.checkin.CheckinManager;
import core.habits.HabitItem;
import core.milestones.MilestoneItem;
import core.milestones.MilestoneManager;
import core.misc.LocalTime;
import core.unit.UnitCache;
import core.unit.UnitItem;

import de.greenrobot.event.EventBus;

import gui.events.MilestoneDeletedEvent;
import gui.events.MilestoneListEmptyEvent;
import gui.events.MilestoneSortCompleted;
import gui.fragments.MilestoneAddDialog;

import java.util.Collections;
import java.util.List;

public class MilestoneAdapter extends ArrayAdapter<MilestoneItem> {

    private final LayoutInflater mInflater;
    private final List<MilestoneItem> mMilestones;
    private boolean mIsEditMode;
    /**
     * Horizontal offset for the delete button in edit mode, read from an integer resource.
     */
    private final int mTransX;
    private final Activity mActivity;
    private final View mEmptyView;

    public MilestoneAdapter(Activity activity, Context context, int resource, List<MilestoneItem> milestones, View emptyView) {
        super(context, resource, milestones);
        mActivity = activity;
        mInflater = LayoutInflater.from(context);
        mMilestones = milestones;
        mTransX = getContext().getResources().getInteger(R.integer.nav_delete_button_pos);
        mEmptyView = emptyView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MilestoneItem milestoneItem = getItem(position);
        if (convertView == null) {
            // Recycled rows keep their old state, so visibilities below are set in both branches.
            convertView = mInflater.inflate(R.layout.milestone_list_item_layout, null);
        }
        TextView tvData = (TextView) convertView.findViewById(R.id.tv_data);
        TextView tvReward = (TextView) convertView.findViewById(R.id.tv_reward);
        View llReward = convertView.findViewById(R.id.ll_reward);
        StringBuilder builder = new StringBuilder();
        builder.append(milestoneItem.getTargetStreak());
        builder.append(" days");
        String data = getMilestoneDisplayData(milestoneItem, getContext());
        tvData.setText(data);
        // Point text is written only for positive points; with zero points the whole reward row is
        // hidden, so old text from a recycled row does not show.
        if (milestoneItem.getRewardPoints() > 0) {
            tvReward.setText(milestoneItem.getRewardPoints() + " points");
        }
        if (milestoneItem.getRewardPoints() == 0) {
            llReward.setVisibility(View.GONE);
        } else {
            llReward.setVisibility(View.VISIBLE);
        }
        if (milestoneItem.getIsCompleted()) {
            tvData.setPaintFlags(tvData.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Recycled rows may still carry the strike-through of a completed milestone
            tvData.setPaintFlags(tvData.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        View ivColor = convertView.findViewById(R.id.iv_color);
        final View btnDelete = convertView.findViewById(R.id.btn_delete);
        final View btnEdit = convertView.findViewById(R.id.btn_milestone_edit);

        // The listener captures this binding's position and item, so a recycled row always gets a
        // fresh listener.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A milestone with ID -1 is removed from the list only; any other ID is deleted
                // through MilestoneManager, and this adapter does not change the list itself.
                if (milestoneItem.getID() != -1) {
                    MilestoneManager milestoneManager = new MilestoneManager(getContext());
                    milestoneManager.delete(milestoneItem);
                } else {
                    mMilestones.remove(position);
                    // Emptying the list posts only MilestoneListEmptyEvent; otherwise the
                    // remaining milestones are re-sorted, then sort-completed and deleted events
                    // are posted.
                    if (mMilestones.size() == 0) {
                        EventBus.getDefault().post(new MilestoneListEmptyEvent());
                    } else {
                        Collections.sort(mMilestones);
                        EventBus.getDefault().post(new MilestoneSortCompleted(milestoneItem));
                        EventBus.getDefault().post(new MilestoneDeletedEvent(milestoneItem));
                    }
                    notifyDataSetChanged();
                }
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MilestoneAddDialog milestoneAddDialog = new MilestoneAddDialog();
                milestoneAddDialog.setMilestone(milestoneItem);
                milestoneAddDialog.show(mActivity.getFragmentManager(), "MilestoneAddDialog");
            }
        });

        // Edit mode hides the reward row and colour marker, shows both buttons and slides the
        // delete button to mTransX; leaving edit mode hides the buttons again. setIsEditMode only
        // stores the flag, so rows change on the next getView.
        if (mIsEditMode) {
            llReward.setVisibility(View.GONE);
            ivColor.setVisibility(View.INVISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.VISIBLE);
            btnDelete.animate().translationX(mTransX).start();
        } else {
            ivColor.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.INVISIBLE);
            btnEdit.setVisibility(View.INVISIBLE);
            btnDelete.clearAnimation();
        }
        convertView.clearAnimation();
        return convertView;
    }

    @Override
    public MilestoneItem getItem(int position) {
        return mMilestones.get(position);
    }

    @Override
    public int getCount() {
        return mMilestones.size();
    }

    public void setIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    public boolean getIsEditMode() {
        return mIsEditMode;
    }

    /**
     * Builds the target streak followed by the target count in brackets when that count is
     * non-zero. For a unit other than 4, a streak of 30, a count of 2.5 and a unit named km give
     * "30 days ( 2.5 km )"; a count of 0 gives just "30 days". For unit 4 the time's string form
     * is used unless it is zero hours and zero minutes.
     */
    public static String getMilestoneDisplayData(MilestoneItem milestoneItem, Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(milestoneItem.getTargetStreak());
        String targetCount = "";
        // Unit 4 is the time unit
        if (milestoneItem.getUnitID() == 4) {
            LocalTime localTime = milestoneItem.getTargetCountTime();
            if (localTime.getHour() != 0 || localTime.getMin() != 0) {
                targetCount = localTime.toString();
            }
        } else {
            // The unit name comes from UnitCache, looked up by the milestone's unit ID.
            UnitItem item = UnitCache.get(milestoneItem.getUnitID(), context);
            Float targetCountF = milestoneItem.getTargetCount();
            if (!targetCountF.equals(0.0f)) {
                targetCount = targetCountF.toString() + " " + item.getName();
            }
        }
        builder.append(" days");
        if (!targetCount.isEmpty()) builder.append(" ( ").append(targetCount).append(" )");
        String data = builder.toString();
        return data;
    }

    /**
     * Prefixes the display text with the current streak toward this milestone from CheckinManager;
     * a streak of 12 with the example above gives "12 days / 30 days ( 2.5 km )".
     */
    public static String getMilestoneProgressData(HabitItem habitItem, MilestoneItem milestoneItem, Context context) {
        StringBuilder builder = new StringBuilder();
        String data = getMilestoneDisplayData(milestoneItem, context);
        int currentMilestoneStreak = new CheckinManager(context).getStreakForMilestone(milestoneItem,habitItem);
        String currentMilestoneStreakStr = Integer.toString(currentMilestoneStreak);
        builder.append(currentMilestoneStreakStr).append(" days / ").append(data);
        String progressData = builder.toString();
        return progressData;
    }

    /**
     * Whenever the data changes, the empty view is shown at zero items and hidden otherwise;
     * without an empty view this only notifies.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mEmptyView != null) {
            if (getCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
