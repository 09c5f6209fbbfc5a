/*
 * Represents a time of day as an hour and a minute. It can be built from the current clock, a
 * minute count, explicit values or another instance, and the plus and minus methods change it in
 * place. isBefore and compareTo order times by hour, then by minute, and the two string forms
 * differ only in how the hour is padded.
 */
package core.misc;

import java.io.Serializable;
import java.util.Calendar;

//A custom class to mimic Joda-time LocalTime
public class LocalTime implements Comparable, Serializable {

    private int mHourOfDay;
    private int mMinute;

    public LocalTime() {
        Calendar now = Calendar.getInstance();
        mHourOfDay = now.get(Calendar.HOUR_OF_DAY);
        mMinute = now.get(Calendar.MINUTE);
    }

    /**
     * Splits a minute count into hour and minute, so 125 gives 2 and 5; no range check is made.
     */
    public LocalTime(int minutesOfDay) {
        mHourOfDay = minutesOfDay / 60;
        mMinute = minutesOfDay % 60;
    }

    public LocalTime(int hourOfDay, int minute) {
        mHourOfDay = hourOfDay;
        mMinute = minute;
    }

    public LocalTime(LocalTime localTime) {
        mHourOfDay = localTime.getHour();
        mMinute = localTime.getMin();
    }

    public String toString() {
        String hour = mHourOfDay < 10 ? "0" + mHourOfDay : Integer.toString(mHourOfDay);
        String min = mMinute < 10 ? "0" + mMinute : Integer.toString(mMinute);
        return hour + ":" + min;
    }

    /**
     * Leaves the hour unpadded, giving 9:05 where toString gives 09:05.
     */
    public String toStringChart() {
        String hour = Integer.toString(mHourOfDay);
        String min = mMinute < 10 ? "0" + mMinute : Integer.toString(mMinute);
        return hour + ":" + min;
    }

    public int getHour() {
        // Stored hours above 23 are read back shifted down by 24.
        return mHourOfDay > 23 ? mHourOfDay - 24 : mHourOfDay;
    }

    public int getMin() {
        return mMinute > 59 ? mMinute - 60 : mMinute;
    }

    /**
     * Wraps once past midnight, so 22 plus 3 hours gives 1.
     */
    public void plusHours(int hours) {
        if (mHourOfDay + hours >= 24) {
            mHourOfDay = mHourOfDay + hours - 24;
        } else {
            mHourOfDay = mHourOfDay + hours;
        }
    }

    /**
     * When the result would be negative nothing changes, so 02:00 minus 3 hours stays 02:00.
     */
    public void minusHours(int hours) {
        if (mHourOfDay - hours >= 0) {
            mHourOfDay = mHourOfDay - hours;
        }
    }

    /**
     * Carries at most one hour, so 23:50 plus 15 minutes gives 00:05 by way of plusHours.
     */
    public void plusMin(int min) {
        if (mMinute + min >= 60) {
            mMinute = mMinute + min - 60;
            plusHours(1);
        } else {
            mMinute = mMinute + min;
        }
    }

    /**
     * Borrows an hour when the minutes run short, so 05:10 minus 20 gives 04:50; at hour 0 there
     * is no borrow and the time stays unchanged.
     */
    public void minusMin(int min) {
        if (mMinute - min >= 0) {
            mMinute = mMinute - min;
        } else {
            if(mHourOfDay > 0) {
                minusHours(1);
                mMinute = mMinute - min + 60;
            }
        }
    }

    /**
     * Compares hour first and then minute; equal times give false.
     */
    public boolean isBefore(LocalTime localTime) {
        int min = localTime.getMin();
        int hour = localTime.getHour();
        if (mHourOfDay < hour) {
            return true;
        } else if (mHourOfDay == hour) {
            if (mMinute < min) {
                return true;
            }
        }
        return false;
    }

    public int toMins() {
        return (mHourOfDay * 60) + mMinute;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LocalTime) {
            LocalTime other = (LocalTime) o;
            if (mHourOfDay == other.getHour() && mMinute == other.getMin())
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getHour() * 60 + getMin();
    }

    /**
     * Throws ClassCastException for any argument that is not a LocalTime.
     */
    @Override
    public int compareTo(Object lhs) {
        LocalTime lhsLocalTime = (LocalTime) lhs;
        return Integer.valueOf(this.toMins()).compareTo(Integer.valueOf(lhsLocalTime.toMins()));
    }
}
