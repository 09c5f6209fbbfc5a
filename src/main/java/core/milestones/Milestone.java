/*
 * Holds one milestone target for a habit, made up of a streak length, a target amount in some
 * unit, a reward in points and a completion state, and maps it to database columns through
 * getValues. Values move between milestone objects with the static copy, which the parcel
 * constructor also uses after reading the serialized object back. Equality compares the column
 * values, and ordering puts completed milestones first, then smaller targets, then shorter
 * streaks.
 */
package core.milestones;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import core.database.DBContract;
import core.misc.DateParser;
import core.misc.LocalDate;
import core.misc.LocalTime;

public class Milestone implements MilestoneItem
{
    /**
     * Parcel creation goes through the private constructor, which deserializes a full milestone
     * and copies its values into the new instance.
     */
    public static final Parcelable.Creator<Milestone> CREATOR = new Parcelable.Creator<Milestone>() {
        public Milestone createFromParcel(Parcel in) {
            return new Milestone(in);
        }

        public Milestone[] newArray(int size) {
            return new Milestone[size];
        }
    };
    private int mID;
    private int mRemoteID;
    private int mHabitID;
    private int mTargetStreak;
    private int mUnitID;
    private int mRewardPoints;
    private float mTargetCount;
    private LocalTime mTargetCountTime;
    /**
     * Boxed, yet getIsCompleted unboxes it, so it has to be assigned before being read; both
     * constructors assign it.
     */
    private Boolean mIsCompleted;
    private LocalDate mCompletedDate;
    private String mReward;

    /**
     * New milestones start unsaved (local and remote id -1), in unit 1 with a zero count,
     * incomplete and with no reward points; the target time stays null.
     */
    public Milestone(int habitID, int targetStreak) {
        setID(-1);
        sethabitID(habitID);
        setRemoteID(-1);
        setTargetStreak(targetStreak);
        setUnitID(1);
        setTargetCount(0);
        setIsCompleted(false);
        setCompletedDate(null);
        setRewardPoints(0);
    }

    /**
     * Copies from m2 into m1, so the target comes first and the source second.
     */
    public static void copy(MilestoneItem m1, MilestoneItem m2)
    {
        m1.setID(m2.getID());
        m1.sethabitID(m2.getHabitID());
        m1.setRemoteID(m2.getRemoteID());
        m1.setTargetStreak(m2.getTargetStreak());
        m1.setUnitID(m2.getUnitID());
        m1.setTargetCount(m2.getTargetCount());
        m1.setTargetCountTime(m2.getTargetCountTime());
        m1.setIsCompleted(m2.getIsCompleted());
        m1.setCompletedDate(m2.getCompletedDate());
        m1.setRewardPoints(m2.getRewardPoints());
    }

    @Override
    public void sethabitID(int habitID)
    {
        mHabitID = habitID;
    }

    @Override
    public int getHabitID()
    {
        return mHabitID;
    }

    @Override
    public void setTargetStreak(int targetStreak)
    {
        mTargetStreak = targetStreak;
    }

    @Override
    public int getTargetStreak()
    {
        return mTargetStreak;
    }

    @Override
    public void setTargetCount(float targetCount)
    {
        mTargetCount = targetCount;
    }

    @Override
    public float getTargetCount()
    {
        return mTargetCount;
    }

    @Override
    public void setTargetCountTime(LocalTime time)
    {
        mTargetCountTime = time;
    }

    @Override
    public LocalTime getTargetCountTime()
    {
        return mTargetCountTime;
    }

    @Override
    public void setRewardPoints(int rewardPoints)
    {
        mRewardPoints = rewardPoints;
    }

    @Override
    public int getRewardPoints()
    {
        return mRewardPoints;
    }

    @Override
    public void setUnitID(int unitID)
    {
        mUnitID = unitID;
    }

    @Override
    public int getUnitID()
    {
        return mUnitID;
    }

    @Override
    public void setCompletedDate(LocalDate date)
    {
        mCompletedDate = date;
        // Clearing the date also clears completion, so a milestone can't stay completed without a
        // date; setting a date does not mark it completed by itself.
        if(mCompletedDate == null)
        {
            setIsCompleted(false);
        }
    }

    @Override
    public LocalDate getCompletedDate()
    {
        return mCompletedDate;
    }

    @Override
    public boolean getIsCompleted()
    {
        return mIsCompleted;
    }

    @Override
    public void setIsCompleted(Boolean isCompleted)
    {
        mIsCompleted = isCompleted;
    }

    @Override
    public void setIsCompleted(int isCompleted)
    {
        // Database integers map to booleans: 0 is false and any other value is true.
        if(isCompleted == 0)
            setIsCompleted(false);
        else
            setIsCompleted(true);
    }

    @Override
    public void setID(int ID)
    {
        mID = ID;
    }

    @Override
    public int getID()
    {
        return mID;
    }

    @Override
    public void setRemoteID(int remoteID)
    {
        mRemoteID = remoteID;
    }

    @Override
    public int getRemoteID()
    {
        return mRemoteID;
    }

    @Override
    public ContentValues getValues()
    {
        ContentValues cv = new ContentValues();
        cv.put("REMOTE_ID", getRemoteID());
        cv.put("habit_id", getHabitID());
        cv.put("target_streak", getTargetStreak());
        cv.put("unit_id", getUnitID());

        // Time-based units store the target as minutes
        if(getUnitID() == 4)
            cv.put(DBContract.CHECKIN.TARGET_COUNT, getTargetCountTime().toMins());
        else
            cv.put(DBContract.CHECKIN.TARGET_COUNT, getTargetCount());

        cv.put("is_completed", getIsCompleted());

        // The completed date is passed to DateParser even when it is null, as it is for any
        // incomplete milestone.
        String dateStr = DateParser.toString(getCompletedDate());
        cv.put("completed_date", dateStr);

        cv.put("points",getRewardPoints());
        return cv;
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public boolean equals(Object object)
    {
        boolean equals;

        if(object == null || !(object instanceof Milestone))
        {
            equals = false;
        }
        else
        {
            // Two milestones are equal when every column they would write matches, so the local id
            // plays no part.
            ContentValues cv1 = getValues();
            ContentValues cv2 = ((Milestone) object).getValues();

            equals =  (cv1.equals(cv2));
        }

        return equals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The whole object goes into the parcel as one serialized value rather than field by
        // field.
        parcel.writeSerializable(this);
    }

    private Milestone(Parcel in)
    {
        MilestoneItem m = (MilestoneItem)in.readSerializable();
        copy(this, m);
    }

    @Override
    public int compareTo(Object other)
    {
        MilestoneItem otherMilestone = (MilestoneItem)other;

        // The completion compare swaps its arguments so completed milestones sort first: this
        // incomplete against another complete gives true.compareTo(false) = 1, placing this one
        // after.
        Boolean isComplete1 = getIsCompleted();
        Boolean isComplete2 = otherMilestone.getIsCompleted();

        Integer streak1 = getTargetStreak();
        Integer streak2 = otherMilestone.getTargetStreak();

        Float res1 = 0.0f;
        Float res2 = 0.0f;

        // Only this milestone's unit decides which target is compared; for unit 4 both times must
        // be present, otherwise both stay 0 and the order falls to the streak.
        if(getUnitID() == 4)
        {
            if(getTargetCountTime() != null && otherMilestone.getTargetCountTime() != null)
            {
                res1 = (float)getTargetCountTime().toMins();
                res2 = (float)otherMilestone.getTargetCountTime().toMins();
            }
        }
        else
        {
            res1 = getTargetCount();
            res2 = otherMilestone.getTargetCount();
        }

        int compare = isComplete2.compareTo(isComplete1);

        if(compare == 0)
        {
            // Ties move on to the target, ascending (a count of 5 before 10), and then to the
            // streak, ascending.
            compare = res1.compareTo(res2);
            if(compare == 0)
            {
                compare = streak1.compareTo(streak2);
            }
        }
        return compare;
    }
}
