/*
 * Checkin holds one day's check-in for a habit: its type, note, unit, target and actual amounts,
 * and milestone. Unit 4 switches every amount-based method to the LocalTime fields, measured in
 * minutes; other units use the float counts. Type 1 is not done, 2 is done and 3 is skip. While
 * the ID is -1, each change to the target re-derives the type. getValues builds the stored column
 * map and also drives equality and hashing.
 */
package core.checkin;

import android.content.ContentValues;
import android.content.Context;

import core.database.DBContract;
import core.datetime.DateParser;
import core.habits.HabitItem;
import core.math.Calculator;
import core.misc.LocalTime;
import core.misc.SweepAngleCalculator;
import core.natives.LocalDate;
import core.unit.UnitCache;
import core.unit.UnitItem;

public class Checkin implements CheckinItem {

    private int mType;
    private int mID;
    private LocalDate mDate;
    private String mNote;
    private int mHabitID, mRemoteID;
    private float mTargetCount, mActualCount;
    private int mUnitType;
    private LocalTime mTargetTime, mActualTime;    // used when unit is Time
    private int mMilestoneID;

    public Checkin(LocalDate date, int habit_id) {
        this(date, habit_id, -1);
    }

    /**
     * setID(-1) must run before the target setters, because updateState re-types only when the ID
     * is -1. The target setters then overwrite the type 2 set below. A zero count with the default
     * target time leaves type 2, unless that time is over zero minutes, which makes it 1.
     */
    public Checkin(LocalDate date, int habitID, int milestoneID) {
        setHabitID(habitID);
        setDate(date);
        setID(-1);
        setRemoteID(-1);
        // Assume all checkins are done for now , until the counts are imported/updated
        setType(2);
        setNote(null);
        setUnitID(1);
        setTargetCount(0.0f);
        setTargetCountTime(CheckinItem.DEFALUT_TARGET_COUNT_TIME);
        setActualCount(0.0f);
        setActualCountTime(CheckinItem.DEFALUT_TARGET_COUNT_TIME);
        setActualCount(0.0f);

        setMilestoneID(milestoneID);
    }

    @Override
    public void setID(int ID) {
        mID = ID;
    }

    @Override
    public int getID() {
        return mID;
    }

    @Override
    public void setRemoteID(int remote_id) {
        mRemoteID = remote_id;
    }

    @Override
    public int getRemoteID() {
        return mRemoteID;
    }

    @Override
    public ContentValues getValues() {
        String dateStr = DateParser.toString(mDate);

        ContentValues cv = new ContentValues();
        cv.put(DBContract.CHECKIN.REMOTE_ID, mRemoteID);
        cv.put(DBContract.CHECKIN.HABIT_ID, mHabitID);
        cv.put(DBContract.CHECKIN.TYPE, mType);
        cv.put(DBContract.CHECKIN.NOTE, mNote);
        cv.put(DBContract.CHECKIN.DATE, dateStr);

        cv.put(DBContract.CHECKIN.UNIT_TYPE, getUnitID());

        // For unit 4, the target and actual columns hold minutes taken from the LocalTime fields,
        // so both fields must be non-null. Other units store the float counts.
        if (getUnitID() == 4) {
            cv.put(DBContract.CHECKIN.TARGET_COUNT, getTargetCountTime().toMins());
            cv.put(DBContract.CHECKIN.ACTUAL_COUNT, getActualCountTime().toMins());
        } else {
            cv.put(DBContract.CHECKIN.TARGET_COUNT, getTargetCount());
            cv.put(DBContract.CHECKIN.ACTUAL_COUNT, getActualCount());
        }

        cv.put(DBContract.CHECKIN.MILESTONE_ID, getMilestoneID());

        return cv;
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public void setUnitID(int type) {
        mUnitType = type;
    }

    @Override
    public int getUnitID() {
        return mUnitType;
    }

    @Override
    public LocalDate getDate() {
        return mDate;
    }

    @Override
    public void setDate(LocalDate date) {
        mDate = date;
    }

    @Override
    public void setNote(String note) {
        mNote = note;
    }

    @Override
    public String getNote() {
        return mNote;
    }

    @Override
    public void setHabitID(int ID) {
        mHabitID = ID;
    }

    @Override
    public int getHabitID() {
        return mHabitID;
    }

    @Override
    public void setTargetCount(float targetCount) {
        // Negative targets are clamped to 0, so -3 stores 0 and leaves the check-in non-numerical
        // unless a target time over zero minutes is set.
        if (targetCount < 0) {
            mTargetCount = 0;
        } else
            mTargetCount = targetCount;

        updateState();
    }

    @Override
    public float getTargetCount() {
        return mTargetCount;
    }

    @Override
    public void setTargetCountTime(LocalTime time) {
        mTargetTime = time;
        updateState();
    }

    @Override
    public LocalTime getTargetCountTime() {
        return mTargetTime;
    }

    @Override
    public boolean getIsNumerical() {
        // A count target of 5, for instance, makes this true, and so does any target time above
        // zero minutes.
        return getTargetCount() > 0 || (getTargetCountTime() != null && getTargetCountTime().toMins() > 0);
    }


    @Override
    public void setActualCount(float actualCount) {
        // Clamps like setTargetCount but leaves the type alone, since only target changes call
        // updateState.
        if (actualCount < 0) {
            mActualCount = 0;
        } else
            mActualCount = actualCount;

    }

    @Override
    public float getActualCount() {
        return mActualCount;
    }

    @Override
    public void setActualCountTime(LocalTime time) {
        mActualTime = time;
    }

    @Override
    public LocalTime getActualCountTime() {
        return mActualTime;
    }

    @Override
    public float getPercentage() {
        float percentage;
        if (getUnitID() == 4) {
            float actualMin = getActualCountTime().toMins();
            float targetMin = getTargetCountTime().toMins();
            percentage = Calculator.toPercentage(actualMin, targetMin);
        } else {
            percentage = Calculator.toPercentage(getActualCount(), getTargetCount());
        }
        return percentage;
    }

    @Override
    public float getSweepAngle() {
        if (getUnitID() == 4) {
            return SweepAngleCalculator.calculate(getActualCountTime().toMins(), getTargetCountTime().toMins());
        } else {
            return SweepAngleCalculator.calculate(getActualCount(), getTargetCount());
        }
    }


    @Override
    public boolean isFakeSkip() {
        return isFake(3);
    }

    @Override
    public boolean isFakeNotDone() {
        return isFake(1);
    }

    /**
     * True only when the actual amount is zero and the type equals the argument; for unit 4, a
     * null actual time also counts as zero. For example, a count check-in with actual 0 and type 3
     * is a fake skip. With actual 2 it is not one, whatever its type.
     */
    private boolean isFake(int type) {
        boolean isFake = true;

        if (getUnitID() == 4) {

            if (getActualCountTime() == null
                    || getActualCountTime().toMins() == 0) {
                if (getType() == type) {
                    isFake = true;
                } else {
                    isFake = false;
                }
            } else {
                isFake = false;
            }

        } else {
            if (getActualCount() == 0) {
                if (getType() == type) {
                    isFake = true;
                } else {
                    isFake = false;
                }
            } else {
                isFake = false;
            }
        }

        return isFake;
    }

    @Override
    public void setToFakeSkip(boolean isFakeSkip) {
        // Zeroes the actual amount in the field that matches the unit, then sets type 3.
        if (getUnitID() == 4) {
            setActualCountTime(new LocalTime(0, 0));
            setType(3);
        } else {
            setActualCount(0);
            setType(3);
        }
    }

    @Override
    public void setToFakeNotDone(boolean isFakeNotDone) {
        // Reuses the skip path to zero the actual amount, then overrides the type with 1.
        setToFakeSkip(true);
        setType(1);
    }

    @Override
    public void setToDone(boolean isDone) {
        // For unit 4 the actual field receives the same LocalTime object as the target, so a later
        // change to that object shows in both.
        if (getUnitID() == 4) {
            setActualCountTime(getTargetCountTime());
        } else {   // numerical(non-TimeUnit)
            setActualCount(getTargetCount());
        }
        setType(2);
    }

    @Override
    public void setFakeType(int type) {
        // Any value other than 1, 2 or 3 leaves the check-in unchanged.
        if (type == 2) {
            setToDone(true);
        } else if (type == 1) {
            setToFakeNotDone(true);
        } else if (type == 3) {
            setToFakeSkip(true);
        }
    }


    @Override
    public void setMilestoneID(int ID) {
        mMilestoneID = ID;
    }

    @Override
    public int getMilestoneID() {
        return mMilestoneID;
    }

    // For checkins not yet stored, a numerical target starts as not done, otherwise as done
    private void updateState() {
        // A stored check-in, with any ID other than -1, keeps its type when its target changes.
        if (mID == -1) {

            if (!getIsNumerical()) {
                setType(2);
            } else {
                setType(1);
            }
        }

    }

    /**
     * Returns null when the habit has no ID yet. Otherwise the check-in copies the habit's unit,
     * target and milestone and starts its actual amount at zero. It then either copies the target
     * into the actual amount or, when animate is true, calls CheckinIncrementer instead.
     */
    public static CheckinItem createNumericalCheckin(HabitItem habitItem, LocalDate date, Context context, boolean animate) {
        CheckinItem item = null;

        if (habitItem.getID() != -1) {
            item = new Checkin(date, habitItem.getID(), habitItem.getMilestoneID());
            item.setUnitID(habitItem.getUnitID());

            if (habitItem.getUnitID() == 4) {
                item.setTargetCountTime(habitItem.getTargetCountTime());
                item.setActualCountTime(new LocalTime(0, 0));

                if (animate) {
                    CheckinIncrementer.incrementTime(item.getActualCountTime(), item.getTargetCountTime());
                } else {
                    item.setActualCountTime(new LocalTime(item.getTargetCountTime()));
                }
            } else {
                item.setTargetCount(habitItem.getTargetCount());
                item.setActualCount(0f);

                if (animate) {
                    // The incrementer gets the start value 0, the habit's target and the habit's
                    // unit item from UnitCache, and its result becomes the actual count.
                    UnitItem unitItem = UnitCache.get(habitItem.getUnitID(), context);
                    float actualCount = CheckinIncrementer.increment(0, habitItem.getTargetCount(), unitItem);
                    item.setActualCount(actualCount);
                } else {
                    item.setActualCount(item.getTargetCount());
                }
            }
        }

        return item;
    }

    @Override
    public boolean equals(Object object) {
        // Compares the two getValues maps, which leave out the local ID. So check-ins with the
        // same habit, date, type, note, unit, amounts and milestone are equal whatever their IDs,
        // and hashCode uses the same map to match.
        boolean equals = false;

        if(object instanceof Checkin){
            Checkin checkin = (Checkin)object;

            ContentValues cv1 = this.getValues();
            ContentValues cv2 = checkin.getValues();

            if(cv1.equals(cv2)){
                equals = true;
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        return getValues().hashCode();
    }
}
