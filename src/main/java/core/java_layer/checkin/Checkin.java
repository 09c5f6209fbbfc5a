/*
 * Models one habit's check-in on a date. The type is 1 for not done, 2 for done and 3 for skip.
 * Counts are floats, except for unit 4, where the target and actual are LocalTime values stored
 * and compared in minutes. Setting a target re-derives the type only while the check-in is unsaved
 * (id -1). getValues feeds the database row, and equals and hashCode are built on those same
 * values.
 */
package core.java_layer.checkin;

import android.content.ContentValues;
import android.content.Context;

import core.database.DBContract;
import core.database.DataBaseMigrator;
import core.java_layer.habits.HabitItem;
import core.java_layer.unit.UnitCache;
import core.math.Calculator;
import core.misc.LocalTime;
import core.misc.SweepAngleCalculator;
import core.misc.dates.DateParser;
import core.natives.LocalDate;

public class Checkin implements CheckinItem {

	private int mHabitID;
	private int mID;
	private int mRemoteID;
	/**
	 * A unit id of 4 switches every read and write to the LocalTime fields instead of the float
	 * counts.
	 */
	private int mUnitType;
	private int mType;
	private float mTargetCount;
	private LocalTime mTargetTime;
	private LocalTime mActualTime;
	private LocalDate mDate;
	private String mNote;
	private float mActualCount;
	private int mMilestoneID;

	public Checkin(LocalDate date, int habitID) {
		this(date, habitID, -1);

	}

	public Checkin(LocalDate date, int habitID, int milestoneID) {
		setHabitID(habitID);
		setDate(date);
		// The id must be -1 before the target setters run, because each one calls updateState,
		// which recomputes the type only while the id is -1.
		setID(-1);
		setRemoteID(-1);
		setType(2);
		setNote(null);
		setUnitID(1);
		setTargetCount(0);
		setTargetCountTime(DEFALUT_TARGET_COUNT_TIME);
		setActualCount(0);
		setActualCountTime(DEFALUT_TARGET_COUNT_TIME);
		setActualCount(0);
		setMilestoneID(milestoneID);
	}

	public void setID(int ID) {
		mID = ID;
	}

	public int getID() {
		return mID;
	}

	public void setRemoteID(int ID) {
		mRemoteID = ID;
	}

	public int getRemoteID() {
		return mRemoteID;
	}

	public ContentValues getValues() {
		String date = DateParser.toString(mDate);
		ContentValues values = new ContentValues();
		values.put(DBContract.CHECKIN.REMOTE_ID, mRemoteID);
		values.put(DBContract.CHECKIN.HABIT_ID, mHabitID);
		values.put(DBContract.CHECKIN.TYPE, mType);
		values.put(DBContract.CHECKIN.NOTE, mNote);
		values.put(DBContract.CHECKIN.DATE, date);
		values.put(DBContract.CHECKIN.UNIT_TYPE, getUnitID());
		// For unit 4 the count columns hold toMins() of the two time fields instead of the floats,
		// so both times must be non-null at that point.
		if (getUnitID() == 4) {
			values.put(DBContract.CHECKIN.TARGET_COUNT, getTargetCountTime().toMins());
			values.put(DBContract.CHECKIN.ACTUAL_COUNT, getActualCountTime().toMins());
		} else {
			values.put(DBContract.CHECKIN.TARGET_COUNT, getTargetCount());
			values.put(DBContract.CHECKIN.ACTUAL_COUNT, getActualCount());
		}
		values.put(DBContract.CHECKIN.MILESTONE_ID, getMilestoneID());
		return values;
	}

	public static core.natives.Checkin toNative(CheckinItem item) {
		// The habit and unit ids are translated through DataBaseMigrator mappings, and the note is
		// set only when it is non-null; the ids and milestone are not copied.
		String remoteID = DataBaseMigrator.getMappedHabit(item.getHabitID());
		core.natives.Checkin nativeCheckin = new core.natives.Checkin(
				item.getDate(), remoteID);

		nativeCheckin.setType(item.getType());

		if (item.getNote() != null) {
			nativeCheckin.setNote(item.getNote());
		}
		String mapped = DataBaseMigrator.getMappedUnit(item.getUnitID());
		nativeCheckin.setUnitID(mapped);

		if (item.getUnitID() == 4) {
			nativeCheckin.setTargetCountTime(core.natives.LocalTime
					.fromMin(item.getTargetCountTime().toMins()));
			nativeCheckin.setActualCountTime(core.natives.LocalTime
					.fromMin(item.getActualCountTime().toMins()));
		} else {
			nativeCheckin.setTargetCount(item.getTargetCount());
			nativeCheckin.setActualCount(item.getActualCount());
		}
		return nativeCheckin;
	}

	public void setType(int n) {
		mType = n;
	}

	public int getType() {
		return mType;
	}

	public void setUnitID(int unitID) {
		mUnitType = unitID;
	}

	public int getUnitID() {
		return mUnitType;
	}

	public LocalDate getDate() {
		return mDate;
	}

	public void setDate(LocalDate date) {
		mDate = date;
	}

	public void setNote(String note) {
		mNote = note;
	}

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
		// Negative targets clamp to 0; for example, -5 is stored as 0, which makes the check-in
		// non-numerical unless a time target is positive.
		if (targetCount < 0) {
			mTargetCount = 0;
		} else {
			mTargetCount = targetCount;
		}

		updateState();
	}

	@Override
	public float getTargetCount() {
		return mTargetCount;
	}

	@Override
	public void setTargetCountTime(LocalTime countTime) {
		mTargetTime = countTime;
		updateState();
	}

	@Override
	public LocalTime getTargetCountTime() {
		return mTargetTime;
	}

	@Override
	public boolean getIsNumerical() {
		// Both targets are checked whatever the unit is, and a null time target counts as zero.
		return getTargetCount() > 0
				|| (getTargetCountTime() != null && getTargetCountTime()
						.toMins() > 0);
	}

	@Override
	public void setActualCount(float actualCount) {
		if (actualCount < 0) {
			mActualCount = 0;
		} else {
			mActualCount = actualCount;
		}
	}

	@Override
	public float getActualCount() {
		return mActualCount;
	}

	@Override
	public void setActualCountTime(LocalTime actualTime) {
		mActualTime = actualTime;
	}

	@Override
	public LocalTime getActualCountTime() {
		return mActualTime;
	}

	@Override
	public float getPercentage() {
		double percentage;
		// Both time fields are dereferenced without null checks when the unit is 4.
		if (getUnitID() == 4) {
			percentage = Calculator.toPercentage(
					(float) getActualCountTime().toMins(),
					(float) getTargetCountTime().toMins());
		} else {
			percentage = Calculator.toPercentage(
					getActualCount(), getTargetCount());
		}
		return (float) percentage;
	}

	@Override
	public float getSweepAngle() {
		if (getUnitID() == 4) {
			return SweepAngleCalculator.calculate(getActualCountTime().toMins(),
					getTargetCountTime().toMins());
		} else {
			return SweepAngleCalculator.calculate(getActualCount(),
					getTargetCount());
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
	 * A check-in is a fake of the given type only when nothing was recorded; for example, type 3
	 * with an actual count of 2.5 is not a fake skip.
	 */
	private boolean isFake(int fakeType) {
		if (getUnitID() == 4) {
			return (getActualCountTime() == null || getActualCountTime()
					.toMins() == 0) && getType() == fakeType;
		} else {
			return getActualCount() == 0 && getType() == fakeType;
		}
	}

	@Override
	public void setToFakeSkip(boolean UPDATE_COUNTS) {
		// Zeroes the actual value of whichever unit is active, then marks the check-in as skipped.
		if (getUnitID() == 4) {
			setActualCountTime(new LocalTime(0, 0));
			setType(3);
		} else {
			setActualCount(0);
			setType(3);
		}
	}

	@Override
	public void setToFakeNotDone(boolean UPDATE_COUNTS) {
		// Reuses the zeroing done for a skip, then overrides the type with not done.
		setToFakeSkip(true);
		setType(1);
	}

	@Override
	public void setToDone(boolean UPDATE_COUNTS) {
		if (getUnitID() == 4) {
			// The actual time becomes the target LocalTime object itself rather than a new
			// instance.
			setActualCountTime(getTargetCountTime());
		} else {
			setActualCount(getTargetCount());
		}
		setType(2);
	}

	@Override
	public void setFakeType(int type) {
		// Any type other than 1, 2 or 3 leaves the check-in unchanged.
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

	// New checkins are marked done unless they have a numerical target
	private void updateState() {
		// Saved check-ins keep their type; on an unsaved one, a target of 0 gives 2 and a target
		// of 8 gives 1.
		if (mID == -1) {
			if (!getIsNumerical()) {
				setType(2);
			} else {
				setType(1);
			}
		}

	}

	public static CheckinItem createNumericalCheckin(HabitItem habit,
			LocalDate date, Context context, boolean isMilestone) {
		// Returns null for an unsaved habit. For target 8 and no milestone, the result has actual
		// 8 but type 1, because setTargetCount ran updateState and the actual setters do not
		// change the type.
		if (habit.getID() != -1) {
			CheckinItem checkin = new Checkin(date, habit.getID(),
					habit.getMilestoneID());
			checkin.setUnitID(habit.getUnitID());
			if (habit.getUnitID() == 4) {
				checkin.setTargetCountTime(habit.getTargetCountTime());
				checkin.setActualCountTime(new LocalTime(0, 0));
				if (!isMilestone) {
					checkin.setActualCountTime(new LocalTime(checkin
							.getTargetCountTime()));
				}
			} else {
				checkin.setTargetCount(habit.getTargetCount());
				checkin.setActualCount(0);
				if (isMilestone) {
					UnitCache.get(habit.getUnitID(), context);
					checkin.setActualCount(0);
				} else {
					checkin.setActualCount(checkin.getTargetCount());
				}
			}
			return checkin;
		} else {
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Checkin) {
			Checkin c = (Checkin) o;
			// Equality ignores the local id and whichever count pair the unit does not use, since
			// getValues leaves both of those out.
			if (this.getValues().equals(c.getValues())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getValues().hashCode();
	}
}
