/*
 * Defines one checkin record of a habit on a date. It holds the record's type code, its fake skip
 * or not-done flags, its note and milestone, and either numeric or time-based actual and target
 * counts tied to a unit ID.
 */
package core.checkin;

import core.item.Item;
import core.misc.LocalTime;
import core.natives.LocalDate;

public interface CheckinItem extends Item {

	/**
	 * CheckinManager compares IDs to this value, so delete skips such items and deleteFromList
	 * drops them.
	 */
	int NULL = -1;
	int NOT_DONE = 1;
	/**
	 * getAllDoneCheckins counts rows whose stored type equals this code.
	 */
	int DONE = 2;
	int SKIP = 3;
	int STEP = 4;
	float SKIP_PERCENT = 50.0f;
	int DEFALUT_TARGET_COUNT = 0;
	/**
	 * This is a single shared instance, and LocalTime can be changed in place (plusMin), so any
	 * change through one reference shows through all of them.
	 */
	LocalTime DEFALUT_TARGET_COUNT_TIME = new LocalTime(0, 0);

	String MSG_NOT_DONE = "Not Done";
	String MSG_DONE = "Done";
	String MSG_SKIPPED = "Skipped";

	String DESC_DONE = "DONE";

	String DESC_SKIP = "SKIP";
	String DESC_NOT_DONE = "NOT_DONE";
	String DESC_DISABLED = "DISABLED";
	String DESC_STEP = "Step";

	LocalDate getDate();

	void setDate(LocalDate _date);

	int getType();

	void setType(int type);

	void setToDone(boolean isNumerical);

	void setFakeType(int value);

	boolean isFakeSkip();

	boolean isFakeNotDone();

	void setToFakeSkip(boolean val);

	void setToFakeNotDone(boolean val);

	float getPercentage();

	String getNote();

	void setNote(String note);

	int getHabitID();

	void setHabitID(int habitID);

	int getMilestoneID();

	void setMilestoneID(int milestoneID);

	float getSweepAngle();

	boolean getIsNumerical();

	float getActualCount();

	void setActualCount(float actualCount);

	float getTargetCount();

	void setTargetCount(float targetCount);

	LocalTime getActualCountTime();

	void setActualCountTime(LocalTime actualCountTime);

	LocalTime getTargetCountTime();

	void setTargetCountTime(LocalTime targetCountTime);

	int getUnitID();

	void setUnitID(int unitID);

}//end of class.
