/*
 * RecyclerView adapter that shows a header row followed by the rewards of a RewardDataHolder. Each
 * reward row is drawn locked or unlocked by comparing its required points with the shared
 * mCurrentPoints. Position 0 is always the header, and position n maps to data index n - 1.
 * Tapping a row's point circle expands or collapses it and loads its image on a background thread.
 * Tapping the image opens ImageViewerActivity and suppresses the next refresh. As a
 * DataChangeListener, table changes re-read the points from CheckinManager and post a full refresh
 * to the UI thread.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.misc.BitmapUtils;
import core.misc.FileHelper;
import core.natives.CheckinManager;
import core.natives.Reward;
import core.natives.RewardDataHolder;

import gui.activities.ImageViewerActivity;
import gui.misc.callbacks.RewardOverFlowClickListener;
import gui.misc.viewHolders.RewardsDummyViewHolder;
import gui.misc.viewHolders.RewardsViewHolder;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class RewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DataChangeListener
{
    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder to pick the
     * layout.
     */
    private static final int HEADER_VIEW = 1;
    private static final int NOMRAL_VIEW = 2;
    private final Activity mActivity;
    private final Handler mHandler;
    private View mEmptyView;
    private RewardDataHolder mDataHolder;
    /**
     * Static, so every instance shares one value. It is volatile because notifyDataChanged writes
     * it on the caller's thread while binding reads it on the UI thread.
     */
    public static volatile int mCurrentPoints;
    /**
     * Kept so that binding the first reward can copy its lock state onto the header's point bar.
     * If several header holders are created, the last one wins.
     */
    private RewardsDummyViewHolder mDummyViewHolder;
    /**
     * These three sizes are only read on API 19. On other versions they stay 0 and are never used.
     */
    private int mBarViewWidth;
    private int mRightMargin;
    private int mLeftMargin;
    /**
     * Weak-keyed set of row views that already have a layout listener, so a recycled view does not
     * get a second one. Entries drop out once their views are garbage-collected.
     */
    private final Set<View> mSizedBars = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * One-shot flag: when false, the next notifyDataChanged skips its refresh and sets it back to
     * true.
     */
    public boolean shouldNotifyChanged = true;

    public RewardsAdapter(Activity activity, int currentPoints)
    {
        super();
        this.mActivity = activity;
        RewardsAdapter.mCurrentPoints = currentPoints;
        shouldNotifyChanged = true;
        mHandler = new Handler();
        // The dimensions are needed only by the API 19 bar-sizing path in onBindViewHolder.
        if (android.os.Build.VERSION.SDK_INT ==19)
        {
            mBarViewWidth = HabbitsApp.getContext().getResources().getDimensionPixelSize(R.dimen.point_view_width);
            mRightMargin = HabbitsApp.getContext().getResources().getDimensionPixelSize(R.dimen.point_view_margin_right);
            mLeftMargin = HabbitsApp.getContext().getResources().getDimensionPixelSize(R.dimen.point_view_margin_left);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View view;
        // i is the view type from getItemViewType, not a position.
        if (i == HEADER_VIEW)
        {
            view = mActivity.getLayoutInflater().inflate(R.layout.rewards_dummy_list_item, parent, false);
            mDummyViewHolder = new RewardsDummyViewHolder(view);
            return mDummyViewHolder;
        } else
        {
            view = mActivity.getLayoutInflater().inflate(R.layout.rewards_list_item_layout, parent, false);
            return new RewardsViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Position 0 is the header, which needs no binding.
        if (position >= 1)
        {
            final RewardsViewHolder viewHolder = (RewardsViewHolder) holder;
            final Reward reward = getItem(position);
            viewHolder.mTvTitle.setText(reward.getTitle());
            boolean isLocked;
            final String description = reward.getDescription();
            if (description != null && !description.isEmpty())
            {
                viewHolder.mTvDescription.setText(description);
            } else
            {
                // A blank text and GONE visibility leave no stale description from a recycled row.
                viewHolder.mTvDescription.setText(" ");
                viewHolder.mTvDescription.setVisibility(View.GONE);
            }
            final int requiredPoints = reward.getRequiredPoints();
            // Unlocked once the points reach the requirement. For example, 40 required with 40
            // current is unlocked, while 50 required with 40 current is locked.
            if (requiredPoints <= mCurrentPoints)
            {
                isLocked = false;
            } else
            {
                isLocked = true;
            }

            viewHolder.mTvTitle.setIsLocked(isLocked);
            viewHolder.mPvCircle.setIsLocked(isLocked);
            viewHolder.mPvBar.setIsLocked(isLocked);
            viewHolder.mTvDescription.setIsLocked(isLocked);
            // The header's bar sits above the first reward, so it takes the lock state of position
            // 1.
            if (position == 1 && mDummyViewHolder != null)
            {
                mDummyViewHolder.mPointBar.setIsLocked(isLocked);
            }

            viewHolder.mPvCircle.setText(Integer.toString(requiredPoints));

            // The last reward's bar is flagged so it can draw differently from the bars that
            // continue downward.
            if (position == getItemCount() - 1)
            {
                viewHolder.mPvBar.setIsLast(true);
            } else
            {
                viewHolder.mPvBar.setIsLast(false);
            }
            // Each bind starts the row collapsed. This matches the fresh RewardClickListener
            // below, whose state starts at GONE, so a recycled view never shows another reward's
            // expanded content.
            viewHolder.mTvDescription.setVisibility(View.GONE);
            viewHolder.mIvReward.setVisibility(View.GONE);
            // A new listener is made on each bind, so expansion state is not carried across
            // rebinds.
            RewardClickListener clickListener = new RewardClickListener(viewHolder, reward);
            viewHolder.mPvCircle.setOnClickListener(clickListener);
            RewardOverFlowClickListener overFlowClickListener = new RewardOverFlowClickListener(reward, mActivity);
            viewHolder.mOverFlow.setOnClickListener(overFlowClickListener);
            viewHolder.mIvReward.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // If the reward directory is unavailable (null), the tap does nothing.
                    File rewardDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
                    if (rewardDir != null)
                    {
                        // The data-change callback that may follow the viewer launch is swallowed
                        // once, so the list is not refreshed for it.
                        shouldNotifyChanged = false;
                        File file = new File(rewardDir, reward.getImageName());
                        Intent intent = new Intent(mActivity, ImageViewerActivity.class);
                        intent.putExtra("IMAGE_FILE", file);
                        mActivity.startActivity(intent);
                    }
                }
            });

            // On API 19 the bar is resized after each layout pass to the row's measured height,
            // keeping the margins read in the constructor. One listener is added per row view.
            if (android.os.Build.VERSION.SDK_INT == 19 && mSizedBars.add(viewHolder.mParent))
            {
                viewHolder.mParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // Uses the row's measured height so the bar spans the whole row, including
                        // any expanded description or image.
                        int lastViewHeight = viewHolder.mParent.getMeasuredHeight();
                        RelativeLayout.LayoutParams lastViewparams = new RelativeLayout.LayoutParams(mBarViewWidth, (int) lastViewHeight);
                        lastViewparams.setMargins(mLeftMargin, 0, mRightMargin, 0);
                        viewHolder.mPvBar.setLayoutParams(lastViewparams);
                        viewHolder.mPvBar.invalidate();
                    }
                });
            }
        }

    }

    /**
     * Shifts by one for the header: position 3 reads mDataHolder.get(2), and position 0 returns
     * null.
     */
    private Reward getItem(int position)
    {
        if (position > 0)
        {
            return mDataHolder.get(position - 1);
        }
        return null;
    }

    @Override
    public int getItemCount()
    {
        // Has a side effect: it shows the empty view when there are no rewards and hides it
        // otherwise.
        if (mDataHolder != null)
        {
            // one extra row for the header
            int count = 1 + mDataHolder.count();
            // A count of 1 means only the header, so no rewards.
            if (count == 1)
            {
                setEmptyViewVisibility(View.VISIBLE);
            } else
            {
                setEmptyViewVisibility(View.GONE);
            }
            return count;
        }
        // With no holder at all, even the header row is omitted.
        setEmptyViewVisibility(View.VISIBLE);
        return 0;
    }

    private void setEmptyViewVisibility(int visibility)
    {
        if (mEmptyView != null)
        {
            mEmptyView.setVisibility(visibility);
        }
    }

    /**
     * Closes the previous holder before replacing it, so the adapter owns whatever it is given. No
     * refresh is triggered here.
     */
    public void swapData(RewardDataHolder data)
    {
        if (mDataHolder != null)
        {
            mDataHolder.close();
        }
        mDataHolder = data;
    }

    public void setEmptyView(View emptyView)
    {
        mEmptyView = emptyView;
    }

    /**
     * Per-row expand/collapse toggle. STATE holds GONE while collapsed and VISIBLE while expanded.
     */
    private class RewardClickListener implements View.OnClickListener
    {
        private final RewardsViewHolder mViewHolder;
        private final Reward mReward;

        public int STATE = View.GONE;

        public RewardClickListener(RewardsViewHolder viewHolder, Reward reward)
        {
            super();
            this.mViewHolder = viewHolder;
            this.mReward = reward;
        }

        @Override
        public void onClick(View view)
        {
            if (STATE == View.GONE)
            {
                String description = mReward.getDescription();
                // The description is shown only if there is text; an empty one stays hidden.
                if (description != null && !description.isEmpty())
                {
                    mViewHolder.mTvDescription.setVisibility(View.VISIBLE);
                }

                String rewardImage = mReward.getImageName();
                if (rewardImage != null && !rewardImage.isEmpty())
                {
                    File rewardDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
                    if (rewardDir != null)
                    {
                        File file = new File(rewardDir, mReward.getImageName());
                        // The bitmap is decoded on a new thread by BitmapLoader, targeting the
                        // row's image view.
                        BitmapUtils.BitmapLoader bitmapLoader = new BitmapUtils.BitmapLoader(file, mViewHolder.mIvReward, null);
                        Thread t = new Thread(bitmapLoader);
                        t.start();
                    }
                }
                mViewHolder.mPvBar.setIsExpanded(true);
                STATE = View.VISIBLE;
            } else
            {
                // Collapsing hides both the description and the image, whatever was shown.
                mViewHolder.mTvDescription.setVisibility(View.GONE);
                mViewHolder.mIvReward.setVisibility(View.GONE);
                mViewHolder.mPvBar.setIsExpanded(false);
                STATE = View.GONE;

            }

        }
    }

    @Override
    public void notifyDataChanged(String changedTable)
    {
        // Points are read on the calling thread; only the adapter refresh is posted to the UI
        // thread.
        mCurrentPoints = CheckinManager.getInstance().getAllDoneCheckins();
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The flag is checked and reset on the UI thread, so exactly one callback is
                // skipped after each image-viewer launch.
                if (shouldNotifyChanged)
                {
                    notifyDataSetChanged();
                } else
                {
                    shouldNotifyChanged = true;
                }
            }
        });
    }

    /**
     * Single-row changes are ignored; only table-level changes refresh the list.
     */
    @Override
    public void notifyDataChanged(String changedTable, long id)
    {

    }

    /**
     * Updates the shared points without refreshing. The new value takes effect when rows are next
     * bound.
     */
    public void setCurrentPoints(int currentPoints)
    {
        mCurrentPoints = currentPoints;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only position 0 gets the header type.
        if (position == 0)
            return HEADER_VIEW;
        return NOMRAL_VIEW;
    }
}
