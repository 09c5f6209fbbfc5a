#include "rewire/habit.h"

#include <algorithm>
#include <sstream>

#include "rewire/db_contract.h"
#include "rewire/unit.h"

namespace Rewire {

const int Habit::SCHEDULE_FIXED = 1;
const int Habit::SCHEDULE_FLEXIBLE = 2;
const int Habit::SCHEDULE_REPEATING = 3;
const int Habit::PERIOD_WEEK = 1;
const int Habit::PERIOD_MONTH = 2;
const int Habit::PERIOD_YEAR = 3;

Habit::Habit(const std::string& name)
	: mName(name), mUnitID(defaultUnitID()), mTargetCount(0), mSchedule(SCHEDULE_FIXED),
	  mActiveDays({0, 1, 2, 3, 4, 5, 6}), mNumOfDays(7), mPeriod(PERIOD_WEEK), mRepeatingDays(1),
	  mStartDate(), mIsArchived(false), mOrderNum(0), mCurrentStreak(0), mLongestStreak(0)
{
}

bool Habit::equals(Habit* other)
{
	return other && getID() == other->getID() && getValues().equals(other->getValues());
}

LocalDate Habit::getStartDate() const { return mStartDate; }
void Habit::setStartDate(const LocalDate& date) { mStartDate = date; }
int Habit::getSchedule() const { return mSchedule; }
void Habit::setSchedule(int schedule) { mSchedule = schedule; }
int Habit::getPeriod() const { return mPeriod; }
int Habit::getNumOfDays() const { return mNumOfDays; }

void Habit::setFlexibleScheduleData(int period, int numberOfDays)
{
	mPeriod = period;
	int cap = period == PERIOD_WEEK ? 7 : period == PERIOD_MONTH ? 30 : period == PERIOD_YEAR ? 365 : numberOfDays;
	mNumOfDays = std::min(numberOfDays, cap);
}

ContentValues Habit::getValues()
{
	ContentValues values;
	values.putString(HABITS_TABLE::HABIT_NAME, mName);
	values.putString(HABITS_TABLE::DESCRIPTION, mDescription);
	values.putString(HABITS_TABLE::CATEGORY, mCategoryID);
	values.putString(HABITS_TABLE::UNIT, mUnitID);
	values.putDouble(HABITS_TABLE::TARGET_COUNT, mTargetCount);
	values.putInt(HABITS_TABLE::SCHEDULE, mSchedule);
	values.putString(HABITS_TABLE::ACTIVE_DAYS, activeDaysToString(mActiveDays));
	values.putInt(HABITS_TABLE::DAYS, mNumOfDays);
	values.putInt(HABITS_TABLE::PERIOD, mPeriod);
	values.putInt(HABITS_TABLE::REPEATING_COUNT, mRepeatingDays);
	values.putString(HABITS_TABLE::START_DATE, mStartDate.toString());
	values.putBool(HABITS_TABLE::ARCHIVED, mIsArchived);
	values.putInt(HABITS_TABLE::ORDER_NUM, mOrderNum);
	values.putInt(HABITS_TABLE::CURRENT_STREAK, mCurrentStreak);
	values.putInt(HABITS_TABLE::LONGEST_STREAK, mLongestStreak);
	return values;
}

std::vector<int> Habit::getActiveDays() const { return mActiveDays; }

std::vector<int> Habit::createActiveDays(const std::vector<int>& activeDays)
{
	std::vector<int> days;
	for (int day : activeDays)
		if (day >= 0 && day <= 6 && std::find(days.begin(), days.end(), day) == days.end())
			days.push_back(day);
	std::sort(days.begin(), days.end());
	return days;
}

void Habit::setActiveDays(const std::vector<int>& activeDays) { mActiveDays = createActiveDays(activeDays); }

bool Habit::getIsDayActive(int day) const
{
	if (mSchedule != SCHEDULE_FIXED)
		return true;
	return std::find(mActiveDays.begin(), mActiveDays.end(), day) != mActiveDays.end();
}

LocalTime Habit::getTargetCountTime() const { return LocalTime::fromMin((int)mTargetCount); }
void Habit::setTargetCountTime(const LocalTime& time) { mTargetCount = time.getTotalMins(); }

std::string Habit::toString()
{
	std::ostringstream text;
	text << "Habit{id=" << getID() << ", name=" << mName << ", schedule=" << mSchedule
	     << ", active_days=" << activeDaysToString(mActiveDays) << ", days=" << mNumOfDays
	     << ", period=" << mPeriod << ", repeating=" << mRepeatingDays << ", start=" << mStartDate.toString()
	     << ", order=" << mOrderNum << ", streak=" << mCurrentStreak << "/" << mLongestStreak << "}";
	return text.str();
}

void Habit::setName(const std::string& name) { mName = name; }
void Habit::setDescription(const std::string& description) { mDescription = description; }
void Habit::setCategoryID(const std::string& categoryID) { mCategoryID = categoryID; }
void Habit::setUnitID(const std::string& unitID) { mUnitID = unitID; }
void Habit::setTargetCount(double targetCount) { mTargetCount = targetCount < 0 ? 0 : targetCount; }
void Habit::setRepeatingDays(int repeatingDays) { mRepeatingDays = repeatingDays; }
void Habit::setOrderNum(int orderNum) { mOrderNum = orderNum; }
void Habit::setIsArchived(bool isArchived) { mIsArchived = isArchived; }
void Habit::setLongestStreak(int longestStreak) { mLongestStreak = longestStreak; }

void Habit::setCurrentStreak(int currentStreak)
{
	mCurrentStreak = currentStreak;
	if (mCurrentStreak > mLongestStreak)
		mLongestStreak = mCurrentStreak;
}

bool Habit::getIsNumerical() const { return mTargetCount > 0; }
std::string Habit::getCategoryID() const { return mCategoryID; }
std::string Habit::getUnitID() const { return mUnitID; }
double Habit::getTargetCount() const { return mTargetCount; }
std::string Habit::getName() const { return mName; }
std::string Habit::getDescription() const { return mDescription; }
int Habit::getRepeatingDays() const { return mRepeatingDays; }
int Habit::getOrderNum() const { return mOrderNum; }
int Habit::getLongestStreak() const { return mLongestStreak; }
int Habit::getCurrentStreak() const { return mCurrentStreak; }
bool Habit::getIsArchived() const { return mIsArchived; }

std::string Habit::activeDaysToString(const std::vector<int>& days)
{
	std::string text;
	for (size_t i = 0; i < days.size(); i++)
		text += (i ? "," : "") + std::to_string(days[i]);
	return text;
}

std::string Habit::defaultUnitID() { return Unit::TIMES ? Unit::TIMES->getID() : Item::INVALID_ID; }

std::vector<int> Habit::parseActiveDays(const std::string& text)
{
	std::vector<int> days;
	std::istringstream in(text);
	std::string part;
	while (std::getline(in, part, ','))
		if (!part.empty() && part.find_first_not_of(" 0123456789") == std::string::npos)
			days.push_back(std::stoi(part));
	return createActiveDays(days);
}

}  // namespace Rewire
