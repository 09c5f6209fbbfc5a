/*
 * Date-only value that wraps a date4j DateTime, with months numbered 1 to 12. Its arithmetic
 * returns new instances and leaves this one unchanged. Constructors build it from year, month and
 * day, from today in the default time zone, from epoch millis through a default Calendar, or by
 * copying another instance's parts. Comparisons use isSameDayAs, lt and gt on the wrapped values.
 * The period helpers derive the first and last days of a week, month or year from the accessors.
 */
package core.misc;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class LocalDate implements Serializable{

	private static final long serialVersionUID = 3155012046121829388L;
	private DateTime mDate;
	public static final String HOUR = "HOUR";
	public static final String MIN = "MIN";

	/**
	 * Month is 1-based.
	 */
	public LocalDate(int year, int month, int day) {
		mDate = DateTime.forDateOnly(year, month, day);
	}

	public LocalDate() {
		mDate = DateTime.today(TimeZone.getDefault());
	}

	public LocalDate(DateTime date) {
		mDate = date;
	}
	
	public LocalDate(LocalDate date){
		this(date.getYear(),date.getMonthOfYear(),date.getDayOfMonth());
	}

	/**
	 * Calendar.MONTH counts from 0, hence the +1. The day is the one the millis fall on in the
	 * device's default time zone.
	 */
	public LocalDate(long millis){
		final Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(millis);
		
		mDate = DateTime.forDateOnly(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH)+1,
				cal.get(Calendar.DAY_OF_MONTH));
	}
	
	public int getDayOfMonth() {
		int day = mDate.getDay();
		return day;
	}

	public int getMonthOfYear() {
		int month = mDate.getMonth();
		return month;
	}

	public int getYear() {
		int year = mDate.getYear();
		return year;
	}

	/**
	 * DayOverflow.LastDay clamps to the end of the month, so day 31 plus one month lands on the
	 * last day of a 30-day month.
	 */
	public LocalDate plusMonths(int numMonths) {
		DateTime newDate = mDate.plus(0, numMonths, 0, 0, 0, 0, 0,
				DateTime.DayOverflow.LastDay);
		LocalDate newLocalDate = new LocalDate(newDate);
		return newLocalDate;
	}

	/**
	 * Strictly before: the same calendar day gives false.
	 */
	public boolean isBefore(LocalDate date) {
		boolean before = true;
		if (mDate.isSameDayAs(date.getDateTime()))
			before = false;
		else
			before = mDate.lt(date.getDateTime());
		return before;
	}

	public LocalDate minusYears(int numYears) {
		DateTime newDate = mDate.minus(numYears, 0, 0, 0, 0, 0, 0,
				DateTime.DayOverflow.LastDay);
		LocalDate newLocalDate = new LocalDate(newDate);
		return newLocalDate;
	}

	public LocalDate minusMonths(int numMonths) {
		DateTime newDate = mDate.minus(0, numMonths, 0, 0, 0, 0, 0,
				DateTime.DayOverflow.LastDay);
		LocalDate newLocalDate = new LocalDate(newDate);
		return newLocalDate;
	}

	/**
	 * Two weeks subtracts 14 days.
	 */
	public LocalDate minusWeeks(int numWeeks) {
		LocalDate newDate = minusDays(7 * numWeeks);
		return newDate;
	}

	/**
	 * Strictly after: the same calendar day gives false.
	 */
	public boolean isAfter(LocalDate date) {
		
		boolean after = true;
		if (mDate.isSameDayAs(date.getDateTime()))
			after = false;
		else
			after = mDate.gt(date.getDateTime());
		return after;
	}

	public LocalDate minusDays(int numDays) {
		DateTime newDate = mDate.minusDays(numDays);
		LocalDate newLocalDate = new LocalDate(newDate);
		return newLocalDate;
	}

	public LocalDate plusDays(int numDays) {
		DateTime newDate = mDate.plusDays(numDays);
		LocalDate newLocalDate = new LocalDate(newDate);
		return newLocalDate;
	}

	public int getDayOfWeek() {
		int week = mDate.getWeekDay();
		return week;
	}

	public int getWeekNumber() {
		int week = mDate.getWeekIndex();
		return week;
	}

	public boolean isEqual(LocalDate date) {
		return mDate.isSameDayAs(date.getDateTime());
	}
	
	private DateTime getDateTime(){
		return mDate;
	}
	
	/**
	 * Always non-negative, so the order does not matter: day 5 against day 2 of the same month
	 * gives 3 either way.
	 */
	public int differenceBetween(LocalDate date){
		int diff=mDate.numDaysFrom(date.getDateTime());
		if(diff<0)diff=Math.abs(diff);
		return diff;
	}
	
	public LocalDate getFirstDateOfYear(){
		LocalDate nDate=new LocalDate(this.getYear(),1,1);
		return nDate;
	}
	
	public LocalDate getLastDateOfYear(){
		LocalDate nDate=new LocalDate(this.getYear(),12,31);
		return nDate;
	}
	
	public LocalDate getFirstDateOfMoth(){
		LocalDate newDate=new LocalDate(mDate.getStartOfMonth());
		return newDate;
	}
	
	public LocalDate getLastDateOfMonth(){
		LocalDate newDate=new LocalDate(mDate.getEndOfMonth());
		return newDate;
	}
	/**
	 * Goes back to the day whose getDayOfWeek is 1; a day with value 4 moves back 3 days, and
	 * getLastDateOfWeek then adds 6.
	 */
	public LocalDate getFirstDateOfWeek(){
		final int dayOfWeek=getDayOfWeek()-1;
		return minusDays(dayOfWeek);
	}
	
	public LocalDate getLastDateOfWeek(){
		return getFirstDateOfWeek().plusDays(6);
	}
	
	@Override
	public String toString() {
		// No zero padding: day 5 of month 3 prints as "5-3-" followed by the year.
		return getDayOfMonth()+"-"+getMonthOfYear()+"-"+getYear();
	}
	
	/**
	 * Compares year, month, day and weekday; hashCode uses year, month and day.
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEqual=false;
		if(o instanceof LocalDate){
			LocalDate date=(LocalDate) o;
			final int year=date.getYear();
			final int monthOfYear=date.getMonthOfYear();
			final int dayOfMonth=date.getDayOfMonth();
			// The weekday follows from year, month and day, so this extra check never splits dates
			// that hashCode treats as equal.
			final int dayOfWeek=date.getDayOfWeek();
			if (year==this.getYear() && monthOfYear==this.getMonthOfYear()
					&& dayOfMonth==this.getDayOfMonth() && dayOfWeek==getDayOfWeek()) {
				isEqual=true;
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Year 10, month 1, day 1 gives (310+1)*31+1 = 9642.
		return (getYear()*31+getMonthOfYear())*31+getDayOfMonth();
	}
}
