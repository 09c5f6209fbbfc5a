#include "rewire/local_time.h"

#include <cstdio>
#include <ctime>

#include "rewire/duration_time.h"

static const int DAY = 24 * 3600;

LocalTime::LocalTime()
{
	std::time_t now = std::time(nullptr);
	std::tm local;
	localtime_r(&now, &local);
	mTotalSeconds = local.tm_hour * 3600 + local.tm_min * 60 + local.tm_sec;
}

LocalTime::LocalTime(int hour, int min, int sec) : mTotalSeconds(hour * 3600 + min * 60 + sec) {}
LocalTime::LocalTime(int hour, int min) : LocalTime(hour, min, 0) {}
LocalTime::LocalTime(const LocalTime& other) = default;

LocalTime LocalTime::fromSeconds(long long seconds, bool wrap)
{
	if (wrap)
		seconds = ((seconds % DAY) + DAY) % DAY;
	else if (seconds < 0)
		seconds = 0;
	return LocalTime(0, 0, (int)seconds);
}

int LocalTime::getHour() const { return mTotalSeconds / 3600; }
int LocalTime::getMin() const { return mTotalSeconds / 60 % 60; }
int LocalTime::getSec() const { return mTotalSeconds % 60; }
int LocalTime::getTotalMins() const { return mTotalSeconds / 60; }
int LocalTime::getTotalSeconds() const { return mTotalSeconds; }
bool LocalTime::equals(const LocalTime& other) const { return mTotalSeconds == other.mTotalSeconds; }
bool LocalTime::isAfter(const LocalTime& other) const { return mTotalSeconds > other.mTotalSeconds; }
bool LocalTime::isBefore(const LocalTime& other) const { return mTotalSeconds < other.mTotalSeconds; }

LocalTime LocalTime::fromMin(int minutes) { return fromSeconds((long long)minutes * 60, false); }

DurationTime LocalTime::getDifference(const LocalTime& a, const LocalTime& b)
{
	return DurationTime(b.mTotalSeconds - a.mTotalSeconds);
}

DurationTime LocalTime::getDifferenceForCountDown(const LocalTime& a, const LocalTime& b)
{
	return getDifferenceForCountDown(a, b, false);
}

DurationTime LocalTime::getDifferenceForCountDown(const LocalTime& a, const LocalTime& b, bool sameDayOnly)
{
	int diff = b.mTotalSeconds - a.mTotalSeconds;
	if (diff <= 0 && !sameDayOnly)
		diff += DAY;
	return DurationTime(diff < 0 ? 0 : diff);
}

LocalTime LocalTime::plusSeconds(int seconds) const { return fromSeconds((long long)mTotalSeconds + seconds, true); }
LocalTime LocalTime::minusSeconds(int seconds) const { return plusSeconds(-seconds); }
LocalTime LocalTime::plusMinutes(int minutes) const { return plusSeconds(minutes * 60); }
LocalTime LocalTime::minusMinutes(int minutes) const { return plusSeconds(-minutes * 60); }
LocalTime LocalTime::plusHours(int hours) const { return plusSeconds(hours * 3600); }
LocalTime LocalTime::minusHours(int hours) const { return plusSeconds(-hours * 3600); }

std::string LocalTime::to_string() const
{
	char buf[32];
	std::snprintf(buf, sizeof buf, "%02d:%02d:%02d", getHour(), getMin(), getSec());
	return buf;
}

std::string LocalTime::toString() const
{
	char buf[32];
	std::snprintf(buf, sizeof buf, "%02d:%02d", getHour(), getMin());
	return buf;
}
