#ifndef REWIRE_CHECKIN_H
#define REWIRE_CHECKIN_H

#include <string>

#include "rewire/item.h"
#include "rewire/local_date.h"
#include "rewire/local_time.h"

namespace Rewire {

class Habit;

/**
 * One mark of a habit on a day (CHECKINS table). A new (unsaved) checkin is DONE, or NOT_DONE
 * once it gets a numerical target, unless its type was set. Time counts (unit HOURS_MIN) are
 * kept as minutes.
 */
class Checkin : public Item {
public:
	static const int NOT_DONE;
	static const int DONE;
	static const int SKIP;
	static const int STEP;
	static const int DEFAULT_TARGET_COUNT;
	static const double SKIP_PERCENT;
	static const LocalTime DEFAULT_TARGET_COUNT_TIME;
	static const std::string MSG_NOT_DONE;
	static const std::string MSG_DONE;
	static const std::string MSG_SKIPPED;
	static const std::string DESC_NOT_DONE;
	static const std::string DESC_DONE;
	static const std::string DESC_SKIP;
	static const std::string DESC_DISABLED;
	static const std::string DESC_STEP;

	Checkin(const LocalDate& date, const std::string& habitID);

	std::string getHabitID() const;
	void setHabitID(const std::string& habitID);
	LocalDate getDate() const;
	void setDate(const LocalDate& date);
	int getType() const;
	void setType(int type);
	std::string getNote() const;
	void setNote(const std::string& note);
	std::string getUnitID() const;
	void setUnitID(const std::string& unitID);
	double getTargetCount() const;
	/** Negative values are stored as 0. */
	void setTargetCount(double count);
	double getActualCount() const;
	void setActualCount(double count);
	LocalTime getTargetCountTime() const;
	void setTargetCountTime(const LocalTime& time);
	LocalTime getActualCountTime() const;
	void setActualCountTime(const LocalTime& time);
	bool getIsNumerical() const;
	/** actual / target * 100 (0 without a target). */
	double getPercentage() const;
	/** 360 * actual / target, at most 360. */
	double getSweepAngle() const;
	/** The type is fakeType and nothing was recorded (actual 0). */
	bool isFake(int fakeType) const;
	bool isFakeSkip() const;
	bool isFakeNotDone() const;
	void setToFakeSkip();
	void setToFakeNotDone();
	void setToDone();
	/** DONE, NOT_DONE or SKIP through setToDone / setToFakeNotDone / setToFakeSkip. */
	void setFakeType(int type);
	ContentValues getValues() override;

	/**
	 * A checkin with the habit's unit and target; actual = 0 when isAuto, else the target. Null
	 * when the habit is not stored. The library keeps the checkin (the caller does not own it).
	 */
	static Checkin* createNumericalCheckin(Habit* habit, const LocalDate& date, bool isAuto);

#ifndef SWIG
	Checkin(const Checkin& other) = default;

private:
	void updateState();
	std::string mHabitID;
	LocalDate mDate;
	int mType;
	std::string mNote;
	std::string mUnitID;
	double mTargetCount;
	double mActualCount;
	bool mTypeSet = false;
#endif
};

}  // namespace Rewire

#endif
