/*
 * Inflates a row of seven TextViews and labels each with the weekday name of the matching WeekData
 * date. Both constructors call init, which inflates the layout, creates a WeekData for today
 * outside the layout editor, and fills the labels. setWeekData swaps in another WeekData and
 * relabels. In edit mode no WeekData is created, so setUpViews skips the labeling.
 */
package gui.customViews.sevenDayView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.misc.dates.DateTimeConstants;
import core.natives.LocalDate;

public class WeekDayStrip extends FrameLayout{

    private WeekData mWeekDate;

    public WeekDayStrip(Context context, AttributeSet attributeSet){
        super(context, attributeSet);

        init();
    }

    public WeekDayStrip(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and added as the only child, so setUpViews reads
        // it as child 0 and expects its children 0 to 6 to be TextViews.
        View view = inflate(getContext(), R.layout.weekdays_strip, null);

        //set week data
        if(!this.isInEditMode())
            this.mWeekDate = new WeekData(new LocalDate());

        this.addView(view);
        setUpViews();
    }

    private void setUpViews() {
        if(this.isInEditMode())
            return;

        LinearLayout linearLayout = (LinearLayout)this.getChildAt(0);

        // Each label uses the date's own weekday, so a shifted or continuous WeekData changes
        // which name comes first.
        for(int i = 0; i < 7; i++){
            LocalDate day = mWeekDate.getItem(i);
            TextView textView = (TextView)linearLayout.getChildAt(i);
            textView.setText(DateTimeConstants.getDayHeaderName(day.getDayOfWeek()));
        }
    }

    public void setWeekData(WeekData weekData) {
        this.mWeekDate = weekData;
        setUpViews();
    }
}
