/*
 * Holds the seven dates that a week strip shows, counted from a first date derived from today. By
 * default the range starts at the date LocalDate.getFirstDateOfWeek returns. setStartDay shifts
 * the start to a chosen weekday, while setIsContinous makes the range the seven days ending today.
 * getItem(i) returns the first date plus i days.
 */
package gui.customViews.sevenDayView;

import core.natives.LocalDate;

import java.util.ArrayList;

public class WeekData {
	
	public static String[] weekDays = {"Su","Mo","Tu","We","Th","Fr","Sa"};

	private boolean mIsContinuous;
	private int mWeekStartDay;
	private LocalDate mFirstDateOfWeek;
	private LocalDate mToday;
	
	private ArrayList<LocalDate> mDays;
	
	public WeekData(LocalDate today){
		mFirstDateOfWeek = today.getFirstDateOfWeek();
		mToday = today;
		mDays = new ArrayList<LocalDate>();
		mIsContinuous = false;
		mWeekStartDay = 0;
	}
	
	public ArrayList<LocalDate> getDays(){ return mDays; }
	/**
	 * Continuous mode starts the range six days before today, so today is the last item; turning
	 * the mode off leaves the first date where it is.
	 */
	public void setIsContinous(boolean isContinous){ 
		mIsContinuous = isContinous;	
		if(isContinous)
			mFirstDateOfWeek = mToday.minusDays(getCount() - 1);	
	}
	
	public LocalDate getItem(int count){ return mFirstDateOfWeek.addDays(count); }
	public boolean getIsContinuous(){ return mIsContinuous; }
	public void setStartDay(int start){ 
		// Has no effect while continuous mode is on.
		if(!getIsContinuous()) {
			this.mWeekStartDay = start;

			// If today's weekday comes before the start day, the week began in the previous base
			// week: with start 2 and today's day 1, sub is 5, giving five days before this base
			// week's start. Otherwise the range starts that many days after it.
			if(mToday.getDayOfWeek() < start){
				int sub = 7 - mWeekStartDay;
				mFirstDateOfWeek = mToday.getFirstDateOfWeek().minusDays(sub);
			}
			else{
				mFirstDateOfWeek = mToday.getFirstDateOfWeek().addDays(mWeekStartDay);
			}
		}
	}
	public int getStartDay()
	{
		return mWeekStartDay;
	}
	public int getCount() {
		return 7;
	}
}
