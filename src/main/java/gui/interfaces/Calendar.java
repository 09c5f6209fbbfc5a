/*
 * Contract for a calendar view that takes checkins and checked-in days, reports checked item ids,
 * and tells through getType whether it is a MONTH or WEEK calendar.
 */
package gui.interfaces;

import android.content.Context;
import android.widget.AdapterView;

import core.natives.CheckinDataHolder;

import java.util.List;

public interface Calendar {

    public static final int MONTH = 1;
    public static final int WEEK = 2;


    public void setCheckins(CheckinDataHolder checkins);
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener);
    public void refreshDrawableState();
    public Context getContext();
    public void updateViews(List<Integer> checkedInDays);
    public long[] getCheckedItemIds();
    public int getType();
}
