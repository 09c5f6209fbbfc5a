/*
 * Supplies the seven weekday labels shown above the month grid. Each label is taken from the
 * grid's own first row, so the header stays aligned with whatever week start MonthData uses. The
 * inflater and the text colour are resolved once in the constructor, and each falls back to a
 * second source when the preferred one throws.
 */
package gui.customViews.calendarView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.dates.DateTimeConstants;

import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

public class MonthHeaderAdapter extends BaseAdapter {

    private LayoutInflater mInflator;
    private MonthData mCalendarData;
    private int mTextColor = -1;

    public MonthHeaderAdapter(Context context, MonthData data){

        // Prefers the current activity's inflater and falls back to the system service of the
        // given context if that lookup throws.
        try {
            mInflator = HabbitsApp.getInstance().getCurrentActivity().getLayoutInflater();
        } catch (Exception e) {
            mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        if (context instanceof Activity){
            try {
                // A themed colour is only tried for an Activity context; any failure, or a
                // non-Activity context, uses the fixed title colour resource instead.
                mTextColor = Theme.getColor((Activity)context, ThemeStore.getCurrentTheme().getID(), R.attr.month_days_header_color);
            } catch (Exception e) {
                mTextColor = context.getResources().getColor(R.color.title_text_color);
            }
        }

        else{
            mTextColor = context.getResources().getColor(R.color.title_text_color);
        }
        mCalendarData = data;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public String getItem(int i){
        // Column i names the weekday of the grid's first date plus i days, cut to its first two
        // characters.
        return DateTimeConstants.getDayName(mCalendarData.getFirstDay().addDays(i)).substring(0, 2);

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = mInflator.inflate(R.layout.calenderview_item_layout, viewGroup, false);
        }

        // Typeface, text and colour are applied on every call because a recycled view may still
        // carry another column's label.
        TextView tvDay = (TextView) view.findViewById(R.id.tvDayItem);
        tvDay.setTypeface(Typeface.DEFAULT_BOLD);
        tvDay.setText(getItem(i));
        tvDay.setTextColor(mTextColor);

        return view;
    }
}
