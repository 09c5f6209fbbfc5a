/*
 * Shows a habit's best streaks as a list of rows, each with a start date, an end date and a
 * horizontal bar whose length scales with the streak. getInstance inflates the layout and finds
 * the row container, and init then starts StreaksChartDataLoader on a new thread. The loader
 * fetches streak data from HabitManager off the UI thread and posts the row building to the main
 * looper. It holds the container only through a weak reference, and the native StreaksDataHolder
 * is deleted both after rows are built and when the container is already gone.
 */
package gui.customViews.graph;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.math.Calculator;
import core.misc.ColorHelper;
import core.misc.dates.DateTimeConstants;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.HABITS_TABLE;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.ListRange;
import core.natives.Range;
import core.natives.StreaksDataHolder;

import gui.misc.UnitConvertor;

import java.lang.ref.WeakReference;

public class StreaksChartView implements ChartView
{
    //#######INNER CLASSES STARTS#########
    private class StreaksChartDataLoader implements Runnable
    {
        /**
         * Bound to the main looper, so the posted row building runs on the UI thread, where views
         * may be touched.
         */
        private final Handler mHandler;
        /**
         * Weak, so a slow fetch does not keep the row container, and through it the activity, in
         * memory after the screen closes.
         */
        private final WeakReference<LinearLayout> mLLBestStreaksRef;
        private final CheckinFilter mCheckinFilter;
        private final CheckinFilterData mCheckinFilterData;

        public StreaksChartDataLoader(LinearLayout bestStreaks,CheckinFilter checkinFilter,CheckinFilterData checkinFilterData)
        {
            mLLBestStreaksRef = new WeakReference<LinearLayout>(bestStreaks);
            mCheckinFilter = checkinFilter;
            mCheckinFilterData = checkinFilterData;
            mHandler = new Handler(Looper.getMainLooper());
        }

        public void run()
        {
            // Runs on the worker thread; only the habit ID from the filter data is used for the
            // query.
            final StreaksDataHolder streaksDataHolder = HabitManager.getInstance().getBestStreaks(mCheckinFilterData.mHabitID);
            final LinearLayout llBestStreaks = mLLBestStreaksRef.get();
            // If the container was collected, nothing is drawn and the else branch releases the
            // holder right away.
            if(llBestStreaks!=null)
            {
               mHandler.post(new Runnable()
               {
                   @Override
                   public void run()
                   {
                       Context context = llBestStreaks.getContext();
                       // Rows are inflated with the activity's layout inflater, so a context that
                       // is not an Activity skips drawing.
                       if(context instanceof Activity)
                       {
                           Activity activity = (Activity) context;

                           ListRange listRange = streaksDataHolder.getRanges();
                           long streaksRangesCount = listRange.size();

                           int longestStreak = streaksDataHolder.getLongestStreak();
                           // Must run before the removeAllViews below, because it measures the
                           // first row still shown from the previous render.
                           int widthOfBar = calculateIdealBarWidth(llBestStreaks);
                           float barStepWidth = 0;
                           // With no streaks the longest is 0; the guard avoids dividing by it,
                           // and every bar then gets width 0. Example: a 600 px bar area and a
                           // longest streak of 30 give 20 px per day, so a 12-day streak is drawn
                           // 240 px wide.
                           if(longestStreak!=0)
                               barStepWidth = (float) widthOfBar/longestStreak;

                           llBestStreaks.removeAllViews();
                           StringBuilder stringBuilder = new StringBuilder();
                           String habitCategoryID = HabitManager.getInstance().getValueString(mCheckinFilterData.mHabitID, HABITS_TABLE.getCATEGORY(), Item.getINVALID_ID());
                           int habitCategoryColor = ColorHelper.getColorForCategory(habitCategoryID);

                           for(long index =0;index<streaksRangesCount ; index++)
                           {
                               Range range = listRange.get((int) index);
                               int streak = streaksDataHolder.getStreak(range);

                              // creating view
                               View targetView = activity.getLayoutInflater().inflate(R.layout.best_streaks_item_layout, llBestStreaks, false);// binding our inflated layout with parent
                               TextView tvStartDate = (TextView) targetView.findViewById(R.id.tv_start_date);
                               TextView tvEndDate = (TextView) targetView.findViewById(R.id.tv_end_date);
                               TextView tvStreaks = (TextView) targetView.findViewById(R.id.tv_streaks);

                               // Pads the day to two digits, so day 7 shows as 07, followed by the
                               // short month name, a comma and the year.
                               if(range.getStartDate().getDayOfMonth()<10)
                                   stringBuilder.append(0);
                               stringBuilder.append(range.getStartDate().getDayOfMonth());
                               stringBuilder.append(" "); stringBuilder.append(DateTimeConstants.getMonthNameShort(range.getStartDate().getMonth())); stringBuilder.append(", ");stringBuilder.append(range.getStartDate().getYear());
                               tvStartDate.setText(stringBuilder.toString());
                               // The builder is reused for each text, so it is cleared after every
                               // use; otherwise the end date would carry the start date's text.
                               stringBuilder.setLength(0);

                               if(range.getEndDate().getDayOfMonth()<10)
                                   stringBuilder.append(0);
                               stringBuilder.append(range.getEndDate().getDayOfMonth());
                               stringBuilder.append(" ");stringBuilder.append(DateTimeConstants.getMonthNameShort(range.getEndDate().getMonth()));stringBuilder.append(", ");stringBuilder.append(range.getEndDate().getYear());
                               tvEndDate.setText(stringBuilder.toString());
                               stringBuilder.setLength(0);

                               // The normalized streak becomes the transparency argument for the
                               // category color, so each bar's tint depends on how its streak
                               // compares with the longest one.
                               float percent = Calculator.getNormalized(streak,-2,longestStreak);

                               int transparentColor = ColorHelper.transparent(habitCategoryColor,percent);
                               tvStreaks.setText(Integer.toString(streak));
                               tvStreaks.setBackgroundColor(transparentColor);
                               ((LinearLayout.LayoutParams) tvStreaks.getLayoutParams()).width = (int)(streak * barStepWidth);
                               // The width set just above uses a cast that requires the streak
                               // TextView to sit inside a LinearLayout in the row layout;
                               // requestLayout makes the new width take effect.
                               tvStreaks.requestLayout();

                               llBestStreaks.addView(targetView);
                           }

                           streaksDataHolder.delete();
                       }

                       streaksDataHolder.delete();
                   }
               });
            }
            else
                streaksDataHolder.delete();
        }

        /**
         * Derives the bar area from the previous render: the container's measured width, minus
         * twice the start-date column width, minus 50 converted by UnitConvertor.getPixels.
         * Example: a 1000 px container with 200 px date columns leaves 600 px less the converted
         * margin. With no rows yet there is nothing to measure, so a fixed 200 converted the same
         * way is returned. It also clears the container.
         */
        private int calculateIdealBarWidth(LinearLayout bestStreaks)
        {
            if(bestStreaks.getChildCount()>0)
            {
                View childView = bestStreaks.getChildAt(0);// take first child view
                TextView tvStartDate = (TextView) childView.findViewById(R.id.tv_start_date);
                int startDateWidth = tvStartDate.getMeasuredWidth();
                int totalLLBestStreaksWidth = bestStreaks.getMeasuredWidth() - (2*startDateWidth) -(int) UnitConvertor.getPixels(50, HabbitsApp.getContext());
                bestStreaks.removeAllViews();
                return totalLLBestStreaksWidth;
            }
            else
            {
                return (int)UnitConvertor.getPixels(200, HabbitsApp.getContext());
            }
        }
    }
    //#######INNER CLASSES ENDS#########

    private LinearLayout mLLBestStreaks;

    private View mView;
    /**
     * Private, so instances come only from getInstance, which inflates the views before getView
     * can be called.
     */
    private StreaksChartView()
    {

    }

    public static StreaksChartView getInstance(Activity activity,ViewGroup container)
    {
        StreaksChartView instance = new StreaksChartView();
        instance.initViews(activity,container);
        return instance;
    }

    protected void initViews(Activity activity, ViewGroup container)
    {
        // Inflated without attaching; the caller is expected to add getView() to the container
        // itself.
        mView = activity.getLayoutInflater().inflate(R.layout.graph_detail_streaks_chart,container,false);
        referenceViews();
    }

    private void referenceViews()
    {
        mLLBestStreaks = (LinearLayout)mView.findViewById(R.id.ll_best_streaks);
    }

    @Override
    public void init(CheckinFilter checkinFilter,CheckinFilterData checkinFilterData)
    {
        loadData(checkinFilter,checkinFilterData);
    }

    @Override
    public void init(CheckinDataHolder checkinDataHolder,CheckinFilter checkinFilter,CheckinFilterData checkinFilterData)
    {

    }

    private void loadData(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
    {
        // Each call starts a fresh worker thread.
        StreaksChartView.StreaksChartDataLoader dataLoader = new StreaksChartView.StreaksChartDataLoader(mLLBestStreaks,checkinFilter, checkinFilterData);
        new Thread(dataLoader).start();
    }

    @Override
    public View getView()
    {
        return mView;
    }

}
