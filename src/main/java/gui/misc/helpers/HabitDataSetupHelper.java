/*
 * Fills a habit's detail view from the core data managers. setUpView shows the description,
 * reasons, schedule and target progress, and passes the streak numbers to setUpProgress.
 * setUpReward shows the current target's reward and loads its image on a background thread. Each
 * section is made visible only when it has data; otherwise it keeps its layout visibility, so the
 * layout should start with these sections hidden.
 */
package gui.misc.helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.lorridex.habits.R;

import core.math.Calculator;
import core.misc.BitmapUtils;
import core.misc.FileHelper;
import core.natives.ContentValues;
import core.natives.Habit;
import core.natives.HabitHelper;
import core.natives.Reason;
import core.natives.ReasonDataHolder;
import core.natives.ReasonFilter;
import core.natives.ReasonManager;
import core.natives.TARGET_TABLE;
import core.natives.Target;
import core.natives.TargetManager;

import gui.activities.ImageViewerActivity;

import java.io.File;

public class HabitDataSetupHelper {

    public static void setUpView(View view, Habit habit, boolean showTarget) {
        if (habit.getDescription() != null && !habit.getDescription().isEmpty()) {
            TextView desc = (TextView) view.findViewById(R.id.tv_habit_description);
            desc.setText(habit.getDescription());
            desc.setVisibility(View.VISIBLE);
        }

        // Fetches the reasons linked to this habit ID; the holder is closed once the loop is done,
        // also when it holds none.
        ReasonDataHolder dataHolder = ReasonManager.getInstance().getAllinDataHolder(ReasonFilter.createForHabit(habit.getID()));
        int count = dataHolder.count();
        if (count > 0) {
            view.findViewById(R.id.tv_reasons).setVisibility(View.VISIBLE);
            LinearLayout ll_reasons = (LinearLayout) view.findViewById(R.id.ll_reasons);
            // Old rows are removed first so calling this again on the same view does not duplicate
            // reasons.
            ll_reasons.removeAllViews();
            ll_reasons.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                Reason r = dataHolder.getRef(i);
                // Each reason gets its own TextView inflated from reasons_text_view, without a
                // parent, and is then added to the list.
                TextView tv = (TextView) View.inflate(view.getContext(), R.layout.reasons_text_view, null);
                tv.setText(r.getMsg());
                ll_reasons.addView(tv);
            }
        }
        dataHolder.close();

        String schedule = getScheduleString(habit);
        if (!schedule.isEmpty()) {
            view.findViewById(R.id.tv_schedule_label).setVisibility(View.VISIBLE);
            TextView scheduleHeader = (TextView) view.findViewById(R.id.tv_schedule);
            scheduleHeader.setText(schedule);
            scheduleHeader.setVisibility(View.VISIBLE);
        }

        ContentValues values = TargetManager.getInstance().getCurrentTargetData(habit.getID());
        // A missing streak value reads as 0, so a habit with no target shows 0/0.
        int currentStreak = values.getInt(TARGET_TABLE.getCURRENT_STREAK(), 0);
        int targetStreak = values.getInt(TARGET_TABLE.getREQUIRED_STREAK(), 0);

        setUpProgress(view, currentStreak, targetStreak, showTarget);
    }

    /**
     * Works with a null view or with a layout that lacks either the progress circle or the text;
     * each missing part is skipped.
     */
    public static void setUpProgress(View view, int currentStreak, int requiredStreak, boolean detailedPrint) {
        if (view != null) {
            CircleProgressView progressView = (CircleProgressView) view.findViewById(R.id.circleView);
            if (progressView != null)
                progressView.setValue((float) Calculator.toPercentage(currentStreak, requiredStreak));

            TextView textView = (TextView) view.findViewById(R.id.tv_target_days);
            if (textView != null) {
                StringBuilder builder = new StringBuilder();

                // Both forms give text like "Target Days : 3/10 days" for 3 of 10; the detailed
                // form only adds padding spaces after the label.
                if (detailedPrint) {
                    builder.append("Target Days       : ");
                    builder.append(Integer.toString(currentStreak));
                    builder.append("/");
                    builder.append(Integer.toString(requiredStreak));
                    builder.append(" days");
                } else {
                    builder.append("Target Days : ");
                    builder.append(Integer.toString(currentStreak));
                    builder.append("/");
                    builder.append(Integer.toString(requiredStreak));
                    builder.append(" days");
                }


                textView.setText(builder.toString());
            }
        }
    }


    public static void setUpReward(View view, final Activity activity, String habitID) {
        // Nothing is shown when the habit has no current target.
        final Target target = TargetManager.getInstance().getCurrentTarget(habitID);

        if (target != null) {
            View rewardLabel;
            TextView rewardTitle, rewardDesc;
            ImageView rewardImage;

            rewardLabel = view.findViewById(R.id.tv_reward_label);
            rewardTitle = (TextView) view.findViewById(R.id.tv_reward_title);
            rewardDesc = (TextView) view.findViewById(R.id.tv_reward_description);
            rewardImage = (ImageView) view.findViewById(R.id.iv_reward_image);

            // Title, description and image are each handled on their own, so any of them can
            // appear without the others.
            if (target.getRewardTitle() != null && !target.getRewardTitle().isEmpty()) {
                rewardLabel.setVisibility(View.VISIBLE);
                rewardTitle.setText(target.getRewardTitle());
                rewardTitle.setVisibility(View.VISIBLE);
            }
            if (target.getRewardDescription() != null && !target.getRewardDescription().isEmpty()) {
                rewardDesc.setText(target.getRewardDescription());
                rewardDesc.setVisibility(View.VISIBLE);
            }
            if (target.getRewardImage() != null && !target.getRewardImage().isEmpty()) {
                try {
                    File dir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
                    if (dir != null) {
                        File file = new File(dir, target.getRewardImage());
                        // The bitmap is decoded on a new thread and written into rewardImage by
                        // BitmapLoader, keeping file reading off the calling thread.
                        BitmapUtils.BitmapLoader bitmapLoader = new BitmapUtils.BitmapLoader(file, rewardImage, null);
                        new Thread(bitmapLoader).start();

                    }

                    // The click listener is attached even when the directory was unavailable
                    // during setup; the directory is looked up again at click time and the click
                    // does nothing if it is still null.
                    rewardImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            File dir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
                            if (dir != null) {
                                File file = new File(dir, target.getRewardImage());
                                Intent intent = new Intent(activity, ImageViewerActivity.class);
                                // The File is passed as a Serializable extra under the key
                                // IMAGE_FILE.
                                intent.putExtra("IMAGE_FILE", file);
                                activity.startActivity(intent);

                            }
                        }
                    });
                } catch (OutOfMemoryError | Exception err) {

                }
            }
        }
    }

    private static String getScheduleString(Habit habit) {
        return HabitHelper.getScheduleString(habit);
    }
}
