/*
 * Holds a serializable set of query criteria: date range, habit id, note and reminder flags, sort
 * order, type and category. HabitsDataBase.getAll and deleteAll take such a filter. The
 * constructor sets defaults: no note or reminder restriction, descending order and type ALL.
 * Category and its flag keep their field defaults, 0 and false, until set.
 */
package core.checkin;

import core.misc.LocalDate;

import java.io.Serializable;

public class Filter implements Serializable{
	/**
	 * Changing this value makes previously serialized filters fail to deserialize.
	 */
	private static final long serialVersionUID = 357010502024609687L;
	/**
	 * Values for mOrder; the constructor uses DESCENDING.
	 */
	public static final int ASCENDING=0;
	public static final int DESCENDING=1;
	/**
	 * Value for mType that the constructor uses as its default.
	 */
	public static final int ALL = 4;
	private LocalDate mStartDate;
	private LocalDate mEndDate;
	private int mHabitID;
	private boolean mGetNote;
	private boolean mGetOnlyReminders;
	private int mOrder;
	private int mType;
	private int mCategory;
	private boolean mGetWithCategory;
	public Filter(LocalDate startDate, LocalDate endDate, int HabitID)
	{
		setStartDate(startDate);
		setEndDate(endDate);
		setHabitID(HabitID);
		// Despite its name, this sets the only-with-note flag, as getOnlyWithReminder does for
		// reminders.
		getOnlyWithNote(false);
		getOnlyWithReminder(false);
		setOrder(DESCENDING);
		setType(ALL);
	}
	public LocalDate getStartDate() {
		return mStartDate;
	}
	public void setStartDate(LocalDate mStartDate) {
		this.mStartDate = mStartDate;
	}
	public LocalDate getEndDate() {
		return mEndDate;
	}
	public void setEndDate(LocalDate mEndDate) {
		this.mEndDate = mEndDate;
	}
	public int getHabitID() {
		return mHabitID;
	}
	public void setHabitID(int mHabitID) {
		this.mHabitID = mHabitID;
	}
	public void getOnlyWithNote(boolean getNote)
	{
		mGetNote = getNote;
	}
	
	public boolean getIfOnlyWithNote()
	{
		return mGetNote;
	}
	
	public int getOrder()
	{
		return mOrder;
	}
	
	public void setOrder(int order)
	{
		this.mOrder = order;
	}
    
    public void getOnlyWithReminder(boolean getOnlyReminders)
    {
    	this.mGetOnlyReminders = getOnlyReminders;
    }
    
    public boolean getIfOnlyWithReminders()
    {
    	return this.mGetOnlyReminders;
    }
	public void setType(int type) {
		this.mType = type;
	}
	public int getType() {
		return mType;
	}
	public void setCategory(int category) {
		this.mCategory = category;
	}
	public int getCategory() {
		return mCategory;
	}
    public void setGetWithCategory(boolean getWithCategory)
    {
        mGetWithCategory = getWithCategory;
    }
    public boolean getWithCategory()
    {
        return mGetWithCategory;
    }
}
