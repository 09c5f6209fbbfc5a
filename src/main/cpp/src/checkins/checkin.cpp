#include "rewire/checkin.h"

#include <algorithm>

#include "rewire/db_contract.h"
#include "rewire/habit.h"
#include "rewire/kept.h"

namespace Rewire {

const int Checkin::NOT_DONE = 1;
const int Checkin::DONE = 2;
const int Checkin::SKIP = 3;
const int Checkin::STEP = 4;
const int Checkin::DEFAULT_TARGET_COUNT = 0;
const double Checkin::SKIP_PERCENT = 50.0;
const LocalTime Checkin::DEFAULT_TARGET_COUNT_TIME(0, 0, 0);
const std::string Checkin::MSG_NOT_DONE = "Not Done";
const std::string Checkin::MSG_DONE = "Done";
const std::string Checkin::MSG_SKIPPED = "Skipped";
const std::string Checkin::DESC_NOT_DONE = "NOT_DONE";
const std::string Checkin::DESC_DONE = "DONE";
const std::string Checkin::DESC_SKIP = "SKIP";
const std::string Checkin::DESC_DISABLED = "DISABLED";
const std::string Checkin::DESC_STEP = "Step";

Checkin::Checkin(const LocalDate& date, const std::string& habitID)
	: mHabitID(habitID), mDate(date), mType(DONE), mUnitID(Habit::defaultUnitID()),
	  mTargetCount(DEFAULT_TARGET_COUNT), mActualCount(0)
{
}

std::string Checkin::getHabitID() const { return mHabitID; }
void Checkin::setHabitID(const std::string& habitID) { mHabitID = habitID; }
LocalDate Checkin::getDate() const { return mDate; }
void Checkin::setDate(const LocalDate& date) { mDate = date; }
int Checkin::getType() const { return mType; }
void Checkin::setType(int type)
{
	mType = type;
	mTypeSet = true;
}
std::string Checkin::getNote() const { return mNote; }
void Checkin::setNote(const std::string& note) { mNote = note; }
std::string Checkin::getUnitID() const { return mUnitID; }
void Checkin::setUnitID(const std::string& unitID) { mUnitID = unitID; }
double Checkin::getTargetCount() const { return mTargetCount; }

void Checkin::setTargetCount(double count)
{
	mTargetCount = count < 0 ? 0 : count;
	updateState();
}

double Checkin::getActualCount() const { return mActualCount; }
void Checkin::setActualCount(double count) { mActualCount = count < 0 ? 0 : count; }
LocalTime Checkin::getTargetCountTime() const { return LocalTime::fromMin((int)mTargetCount); }
void Checkin::setTargetCountTime(const LocalTime& time) { setTargetCount(time.getTotalMins()); }
LocalTime Checkin::getActualCountTime() const { return LocalTime::fromMin((int)mActualCount); }
void Checkin::setActualCountTime(const LocalTime& time) { setActualCount(time.getTotalMins()); }
bool Checkin::getIsNumerical() const { return mTargetCount > 0; }

double Checkin::getPercentage() const
{
	return mTargetCount > 0 ? mActualCount / mTargetCount * 100.0 : 0.0;
}

double Checkin::getSweepAngle() const
{
	return mTargetCount > 0 ? std::min(360.0, 360.0 * mActualCount / mTargetCount) : 0.0;
}

bool Checkin::isFake(int fakeType) const { return mType == fakeType && mActualCount == 0; }
bool Checkin::isFakeSkip() const { return isFake(SKIP); }
bool Checkin::isFakeNotDone() const { return isFake(NOT_DONE); }

void Checkin::setToFakeSkip()
{
	mActualCount = 0;
	mType = SKIP;
}

void Checkin::setToFakeNotDone()
{
	mActualCount = 0;
	mType = NOT_DONE;
}

void Checkin::setToDone()
{
	mActualCount = mTargetCount;
	mType = DONE;
}

void Checkin::setFakeType(int type)
{
	if (type == DONE)
		setToDone();
	else if (type == NOT_DONE)
		setToFakeNotDone();
	else if (type == SKIP)
		setToFakeSkip();
}

ContentValues Checkin::getValues()
{
	ContentValues values;
	values.putString(CHECKINS_TABLE::HABIT_ID, mHabitID);
	values.putString(CHECKINS_TABLE::DATE, mDate.toString());
	values.putInt(CHECKINS_TABLE::TYPE, mType);
	values.putString(CHECKINS_TABLE::NOTE, mNote);
	values.putString(CHECKINS_TABLE::UNIT_TYPE, mUnitID);
	values.putDouble(CHECKINS_TABLE::TARGET_COUNT, mTargetCount);
	values.putDouble(CHECKINS_TABLE::ACTUAL_COUNT, mActualCount);
	return values;
}

void Checkin::updateState()
{
	// Only an unsaved checkin whose type was never set takes its type from its target.
	if (mID == INVALID_ID && !mTypeSet)
		mType = getIsNumerical() ? NOT_DONE : DONE;
}

Checkin* Checkin::createNumericalCheckin(Habit* habit, const LocalDate& date, bool isAuto)
{
	static Kept<Checkin> kept;
	if (!habit || habit->getID() == INVALID_ID)
		return nullptr;
	Checkin* checkin = new Checkin(date, habit->getID());
	checkin->setUnitID(habit->getUnitID());
	checkin->setTargetCount(habit->getTargetCount());
	checkin->setActualCount(isAuto ? 0 : checkin->getTargetCount());
	return kept.keep(checkin);
}

}  // namespace Rewire
