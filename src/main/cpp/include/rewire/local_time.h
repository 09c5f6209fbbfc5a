#ifndef REWIRE_LOCAL_TIME_H
#define REWIRE_LOCAL_TIME_H

#include <string>

class DurationTime;

/**
 * A time of day (h, m, s). LocalTime() is now. fromMin keeps hours beyond 24 (totals of timed
 * habits); plus/minus wrap within the day.
 */
class LocalTime {
public:
	LocalTime();
	LocalTime(int hour, int min, int sec);
	LocalTime(int hour, int min);
	LocalTime(const LocalTime& other);
	int getHour() const;
	int getMin() const;
	int getSec() const;
	int getTotalMins() const;
	int getTotalSeconds() const;
	bool equals(const LocalTime& other) const;
	bool isAfter(const LocalTime& other) const;
	bool isBefore(const LocalTime& other) const;
	static LocalTime fromMin(int minutes);
	static DurationTime getDifference(const LocalTime& a, const LocalTime& b);
	/** Time left from now (a) until b, b taken as tomorrow when it is not after a. */
	static DurationTime getDifferenceForCountDown(const LocalTime& a, const LocalTime& b);
	static DurationTime getDifferenceForCountDown(const LocalTime& a, const LocalTime& b, bool sameDayOnly);
	LocalTime plusSeconds(int seconds) const;
	LocalTime plusHours(int hours) const;
	LocalTime minusHours(int hours) const;
	LocalTime plusMinutes(int minutes) const;
	LocalTime minusMinutes(int minutes) const;
	LocalTime minusSeconds(int seconds) const;
	/** "HH:MM:SS" */
	std::string to_string() const;
	/** "H:MM" */
	std::string toString() const;

#ifndef SWIG
	LocalTime& operator=(const LocalTime& other) = default;
	static LocalTime fromSeconds(long long seconds, bool wrap);

private:
	int mTotalSeconds;
#endif
};

#endif
