package core.java_layer.checkin;

import core.java_layer.item.Item;
import core.misc.LocalTime;
import core.natives.LocalDate;

/**
 * One record for one habit on one date. When the unit type is STEP, CheckinManager.getFromCursor
 * sets only the target and actual times; for any other unit it sets only the float counts.
 */
public interface CheckinItem extends Item {

    /**
     * Type codes stored in the TYPE column. getAllDoneCheckins counts rows equal to DONE. STEP is
     * also compared against the unit type in CheckinManager.
     */
    int NULL = -1;
    int NOT_DONE = 1;
    int DONE = 2;
    int SKIP = 3;
    int STEP = 4;

    String DESC_SKIP = "SKIP";
    String DESC_DONE = "DONE";
    String DESC_STEP = "Step";
    String DESC_DISABLED = "DISABLED";
    String DESC_NOT_DONE = "NOT_DONE";

    String MSG_DONE = "Done";
    String MSG_SKIPPED = "Skipped";
    String MSG_NOT_DONE = "Not Done";

    /**
     * Held as a percentage value, on a 0 to 100 scale rather than 0 to 1.
     */
    float SKIP_PERCENT = 50f;

    /**
     * Default target: a count of 0 and a time built from two zeros.
     */
    int DEFALUT_TARGET_COUNT = 0;

    LocalTime DEFALUT_TARGET_COUNT_TIME = new LocalTime(0, 0);

    /**
     * @return the date on which this item was created.
     */
    LocalDate getDate();

    /**
     * @return the habit index for this checkin
     */
    int getHabitID();

    /**
     * @return the note of this checkin
     */
    String getNote();

    /**
     * @return type of checkin. It can be done, not_done, skip, step
     */
    @Override
    int getType();

    /**
     * @return target count of the checkin
     */
    float getTargetCount();

    /**
     * @return target count time of checkin in the time format
     */
    LocalTime getTargetCountTime();

    /**
     * @return actual count of the checkin
     */
    float getActualCount();

    /**
     * @return actual count time of a checkin in the time format
     */
    LocalTime getActualCountTime();

    /**
     * @return unit type i.e either percentage or time or integer or other
     */
    int getUnitID();

    /**
     * @return true if this checkin corresponds to a step habit
     */
    boolean getIsNumerical();

    /**
     * @return percentage of completion of a checkin
     */
    float getPercentage();

    /**
     * @return angle to be sweeped
     */
    float getSweepAngle();

    /**
     * @param date the new date for this checkin
     */
    public void setDate(LocalDate date);

    /**
     * @param note the new note for this checkin
     */
    void setNote(String note);

    /**
     * @param habitID the new habit id for this checkin
     */
    void setHabitID(int habitID);

    /**
     * @param type the new type for this checkin. It can be done, skip, nul or not done
     */
    void setType(int type);

    /**
     * @param type the fake type to be set for this checkin
     */
    void setFakeType(int type);

    /**
     * @param count the target count to be set for this checkin
     */
    void setTargetCount(float count);

    /**
     * @param time the target count time to be set for this checkin
     */
    void setTargetCountTime(LocalTime time);

    /**
     * @param count the actual count to be set for this checkin
     */
    void setActualCount(float count);

    /**
     * @param time the actual count time to be set for this checkin
     */
    void setActualCountTime(LocalTime time);

    /**
     * @param id the unit id to be set for this checkin
     */
    void setUnitID(int id);

    /**
     * @param flag if true, the type of this checkin is set to done else it is set to not_done
     */
    void setToDone(boolean flag);

    /**
     * @param flag if true, the type of this checkin is set to not_done else it is done
     */
    void setToFakeNotDone(boolean flag);

    /**
     * @param flag if true, the type of this checkin is set to SKIP else NULL
     */
    void setToFakeSkip(boolean flag);

    /**
     * @return if the type of this checkin is not_done
     */
    boolean isFakeNotDone();

    /**
     * @return if the type of this checkin is SKIP
     */
    boolean isFakeSkip();

    /**
     * @param milestoneId the milestone id of this checkin
     */
    void setMilestoneID(int milestoneId);

    /**
     * @return the milestone id of this checkin
     */
    int getMilestoneID();
}
