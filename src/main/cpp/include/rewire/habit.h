#ifndef REWIRE_HABIT_H
#define REWIRE_HABIT_H

#include <string>
#include <vector>

#include "rewire/item.h"
#include "rewire/local_date.h"
#include "rewire/local_time.h"

namespace Rewire {

/**
 * A habit row of the Habits table. Schedule FIXED (active week days, 0 = Sunday .. 6), FLEXIBLE
 * (getNumOfDays times per getPeriod) or REPEATING (every getRepeatingDays days). Time targets
 * (unit HOURS_MIN) are kept as minutes in the target count.
 */
class Habit : public Item {
public:
	static const int SCHEDULE_FIXED;
	static const int SCHEDULE_FLEXIBLE;
	static const int SCHEDULE_REPEATING;
	static const int PERIOD_WEEK;
	static const int PERIOD_MONTH;
	static const int PERIOD_YEAR;

	/** Defaults: fixed, all days active, 7 per week, start today, unit TIMES, order 0. */
	Habit(const std::string& name);

	bool equals(Habit* other);
	LocalDate getStartDate() const;
	void setStartDate(const LocalDate& date);
	int getSchedule() const;
	void setSchedule(int schedule);
	int getPeriod() const;
	int getNumOfDays() const;
	/** The number of days is capped at the period's length (7, 30, 365). */
	void setFlexibleScheduleData(int period, int numberOfDays);
	ContentValues getValues() override;
	std::vector<int> getActiveDays() const;
	/** Sorted copy of the valid days (0..6), without duplicates. */
	static std::vector<int> createActiveDays(const std::vector<int>& activeDays);
	void setActiveDays(const std::vector<int>& activeDays);
	/** FIXED: day (0 = Sunday) is an active day; other schedules: always true. */
	bool getIsDayActive(int day) const;
	LocalTime getTargetCountTime() const;
	void setTargetCountTime(const LocalTime& time);
	std::string toString();

	void setName(const std::string& name);
	void setDescription(const std::string& description);
	void setCategoryID(const std::string& categoryID);
	void setUnitID(const std::string& unitID);
	void setTargetCount(double targetCount);
	void setRepeatingDays(int repeatingDays);
	void setOrderNum(int orderNum);
	void setIsArchived(bool isArchived);
	void setLongestStreak(int longestStreak);
	/** Raises the longest streak when exceeded. */
	void setCurrentStreak(int currentStreak);
	/** A count target > 0 or a time target > 0 minutes. */
	bool getIsNumerical() const;
	std::string getCategoryID() const;
	std::string getUnitID() const;
	double getTargetCount() const;
	std::string getName() const;
	std::string getDescription() const;
	int getRepeatingDays() const;
	int getOrderNum() const;
	int getLongestStreak() const;
	int getCurrentStreak() const;
	bool getIsArchived() const;

#ifndef SWIG
	Habit(const Habit& other) = default;
	/** "0,1,2" form of the active_days column. */
	static std::string activeDaysToString(const std::vector<int>& days);
	static std::vector<int> parseActiveDays(const std::string& text);
	/** The ID of the unit TIMES (habits and checkins start with it). */
	static std::string defaultUnitID();

private:
	std::string mName;
	std::string mDescription;
	std::string mCategoryID;
	std::string mUnitID;
	double mTargetCount;
	int mSchedule;
	std::vector<int> mActiveDays;
	int mNumOfDays;
	int mPeriod;
	int mRepeatingDays;
	LocalDate mStartDate;
	bool mIsArchived;
	int mOrderNum;
	int mCurrentStreak;
	int mLongestStreak;
#endif
};

}  // namespace Rewire

#endif
