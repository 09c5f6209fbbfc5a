/*
 * RecyclerView adapter listing the targets of a TargetDataHolder, one row per target with no
 * header. Each row binds through a TargetWeakReference built from the holder and the position, and
 * takes its lock state from getHasReached. Its progress comes from the current and required
 * streak. Tapping the reward area or the circle toggles expansion and loads the reward image on a
 * background thread; tapping the image opens ImageViewerActivity. getItem, getItemCount, setData
 * and clear lock on the adapter, so swapping or closing the holder does not interleave with reads
 * of it.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorridex.habits.R;

import core.math.Calculator;
import core.misc.BitmapUtils;
import core.misc.FileHelper;
import core.misc.TargetReference;
import core.misc.TargetWeakReference;
import core.natives.Target;
import core.natives.TargetDataHolder;

import gui.activities.ImageViewerActivity;
import gui.customViews.rewards.PointView;
import gui.customViews.rewards.PointViewBar;
import gui.customViews.rewards.RewardsTextView;
import gui.customViews.rewards.TargetProgressView;
import gui.misc.callbacks.TargetOverFlowClickListener;

import java.io.File;

public class TargetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used for inflating rows and for starting the image viewer.
     */
    private final Activity mActivity;

    private View mEmptyView;
    /**
     * Read and replaced only inside synchronized (this) blocks.
     */
    private TargetDataHolder mTargetDataHolder;


    public TargetsAdapter(Activity activity)
    {
        super();
        this.mActivity = activity;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        // There is a single view type, so every row uses the same layout.
        View view = mActivity.getLayoutInflater().inflate(R.layout.target_list_item_layout, parent, false);
        return new TargetsHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final TargetsHolder viewHolder = (TargetsHolder) holder;
        // The position argument drives both the item lookup and the last-row check.
        // Each row keeps a reference built from the data holder and an index. The click handlers
        // resolve it again when clicked and do nothing if it yields null.
        final TargetReference targetRef = getItem(position);
        Target target = targetRef.get();
        TargetClickListener clickListener = new TargetClickListener(viewHolder, targetRef);
        viewHolder.mLLRewardData.setOnClickListener(clickListener);
        viewHolder.mPointViewCircle.setOnClickListener(clickListener);
        // Each bind starts the row collapsed, matching the new TargetClickListener whose state
        // starts at GONE.
        viewHolder.mTvRewardDescription.setVisibility(View.GONE);
        viewHolder.mIvRewardImage.setVisibility(View.GONE);
        viewHolder.mPointViewBar.setIsExpanded(false);
        viewHolder.mTvRewardDescription.setText(target.getRewardDescription());
        // The title view is hidden for a null or empty title, so it takes no space.
        if (target.getRewardTitle() != null && !target.getRewardTitle().isEmpty())
        {
            viewHolder.mTvRewardTitle.setVisibility(View.VISIBLE);
            viewHolder.mTvRewardTitle.setText(target.getRewardTitle());
        } else
        {
            viewHolder.mTvRewardTitle.setVisibility(View.GONE);
        }
        // The circle shows the required streak, not the current one.
        viewHolder.mPointViewCircle.setText(Integer.toString(target.getRequiredStreak()));
        // A reached target unlocks all four views together; otherwise all four are locked.
        if (target.getHasReached())
        {
            viewHolder.mPointViewCircle.setIsLocked(false);
            viewHolder.mPointViewBar.setIsLocked(false);
            viewHolder.mTvRewardTitle.setIsLocked(false);
            viewHolder.mTvRewardDescription.setIsLocked(false);
        } else
        {
            viewHolder.mPointViewCircle.setIsLocked(true);
            viewHolder.mPointViewBar.setIsLocked(true);
            viewHolder.mTvRewardTitle.setIsLocked(true);
            viewHolder.mTvRewardDescription.setIsLocked(true);
        }
        // The overflow menu gets the reference rather than the Target, so it resolves the current
        // data when used.
        TargetOverFlowClickListener itemToggleListener = new TargetOverFlowClickListener(targetRef, mActivity);
        viewHolder.mOverflow.setOnClickListener(itemToggleListener);
        viewHolder.mIvRewardImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                File rewardDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
                if (rewardDir != null)
                {
                    Target target = targetRef.get();
                    if (target != null)
                    {
                        File file = new File(rewardDir, target.getRewardImage());
                        Intent intent = new Intent(mActivity, ImageViewerActivity.class);
                        intent.putExtra("IMAGE_FILE", file);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });

        // Only the final row's bar is flagged as last.
        if (position == getItemCount() - 1)
        {
            viewHolder.mPointViewBar.setIsLast(true);
        } else
        {
            viewHolder.mPointViewBar.setIsLast(false);
        }
        // Calculator.toPercentage is given the current and required streak; the cast to int drops
        // any fraction before the progress view gets it.
        int percentage = (int) Calculator.toPercentage(target.getCurrentStreak(), target.getRequiredStreak());
        viewHolder.mProgressViewTarget.setProgress(percentage);
    }


    /**
     * Builds a new reference on each call and does not check the position against the count.
     */
    private TargetReference getItem(int position)
    {
        synchronized (this)
        {
            return new TargetWeakReference(mTargetDataHolder, position);
        }
    }

    @Override
    public int getItemCount()
    {
        // setEmptyView has to be called before the list first asks for its count, because this
        // method sets the empty view's visibility in every branch.
        synchronized (this)
        {
            if (mTargetDataHolder != null)
            {
                int size = mTargetDataHolder.count();
                if (size > 0)
                    mEmptyView.setVisibility(View.GONE);
                else
                    mEmptyView.setVisibility(View.VISIBLE);
                return size;
            }
            mEmptyView.setVisibility(View.VISIBLE);
            return 0;
        }

    }

    /**
     * Closing the old holder and storing the new one happen under one lock, so no reader sees the
     * closed holder in between. No refresh is triggered here.
     */
    public void setData(TargetDataHolder data)
    {

        synchronized (this)
        {
            clear();
            mTargetDataHolder = data;
        }
    }

    /**
     * Per-row expand/collapse toggle. STATE holds GONE while collapsed and VISIBLE while expanded.
     */
    private class TargetClickListener implements View.OnClickListener
    {
        public int STATE = View.GONE;
        private final TargetsHolder mViewHolder;
        private final TargetReference mTargetReference;

        public TargetClickListener(TargetsHolder viewHolder, TargetReference targetReference)
        {
            super();
            this.mViewHolder = viewHolder;
            this.mTargetReference = targetReference;
        }


        @Override
        public void onClick(View view)
        {
            if (STATE == View.GONE)
            {
                Target target = mTargetReference.get();
                // If the reference no longer resolves, the click is ignored and the row stays
                // collapsed.
                if (target == null)
                {
                    return;
                }
                String description = target.getRewardDescription();
                if (description != null && !description.isEmpty())
                {
                    mViewHolder.mTvRewardDescription.setVisibility(View.VISIBLE);
                }
                String reward = target.getRewardImage();
                if (reward != null && !reward.isEmpty())
                {
                    // If the reward directory is unavailable (null), the image is skipped but the
                    // row still expands.
                    File rewardDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
                    if (rewardDir != null)
                    {
                        File file = new File(rewardDir, target.getRewardImage());
                        BitmapUtils.BitmapLoader bitmapLoader = new BitmapUtils.BitmapLoader(file, mViewHolder.mIvRewardImage, null);
                        Thread t = new Thread(bitmapLoader);
                        t.start();
                    }
                }
                mViewHolder.mPointViewBar.setIsExpanded(true);

                STATE = View.VISIBLE;
            } else
            {
                // Collapsing needs no target lookup, so it works even if the reference no longer
                // resolves.
                mViewHolder.mTvRewardDescription.setVisibility(View.GONE);
                mViewHolder.mIvRewardImage.setVisibility(View.GONE);
                mViewHolder.mPointViewBar.setIsExpanded(false);
                STATE = View.GONE;

            }

        }
    }

    public void setEmptyView(View emptyView)
    {
        mEmptyView = emptyView;
    }

    /**
     * Closes and drops the holder. Afterwards getItemCount returns 0 and shows the empty view.
     */
    public void clear()
    {
        synchronized (this)
        {
            if (mTargetDataHolder != null)
            {
                mTargetDataHolder.close();
                mTargetDataHolder = null;
            }

        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    public class TargetsHolder extends RecyclerView.ViewHolder
    {

        public final View mLLRewardData;
        public final RewardsTextView mTvRewardTitle;
        public final RewardsTextView mTvRewardDescription;
        public final ImageView mIvRewardImage;
        public final PointView mPointViewCircle;
        public final PointViewBar mPointViewBar;
        public final TargetProgressView mProgressViewTarget;
        public final View mOverflow;

        public TargetsHolder(View itemView)
        {
            super(itemView);

            mLLRewardData = itemView.findViewById(R.id.ll_reward_data);
            mTvRewardTitle = (RewardsTextView) itemView.findViewById(R.id.tv_reward_title);
            mTvRewardDescription = (RewardsTextView) itemView.findViewById(R.id.tv_reward_description);
            mIvRewardImage = (ImageView) itemView.findViewById(R.id.iv_reward_image);
            mPointViewCircle = (PointView) itemView.findViewById(R.id.pv_circle);
            mPointViewBar = (PointViewBar) itemView.findViewById(R.id.pv_bar);
            mProgressViewTarget = (TargetProgressView) itemView.findViewById(R.id.pv_target);
            mOverflow = itemView.findViewById(R.id.iv_overflow_menu);


        }
    }

}
