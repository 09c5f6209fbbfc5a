#ifndef REWIRE_LOCAL_DATE_H
#define REWIRE_LOCAL_DATE_H

#include <string>

#ifndef SWIG
/** A day number (days since 1970-01-01); SWIG only sees it as an opaque type. */
struct date {
	int days;
};
#endif

class DurationDate;

/**
 * A calendar day (no time zone beyond "today" = the local date). Text form YYYYMMDD. Day of week
 * 0 = Sunday .. 6 = Saturday. An invalid date (LocalDate(false), unparsable text) prints "".
 */
class LocalDate {
public:
	LocalDate();
	LocalDate(const LocalDate& other);
	LocalDate(date d);
	/** A YYYYMMDD number. */
	LocalDate(int yyyymmdd);
	/** YYYYMMDD (as toString prints), or D-M-YYYY. */
	LocalDate(const std::string& text);
	LocalDate(bool useToday);
	LocalDate(short day, short month, short year);

	bool isValid() const;
	int getMonth() const;
	int getMonth(date d) const;
	int getYear() const;
	int getYear(date d) const;
	int getDayOfMonth() const;
	int getDayOfYear() const;
	int getDayOfWeek() const;
	/** 1-based row of the day in a Sunday-first month calendar. */
	int getWeekOfMonth() const;
	/** Weeks since a fixed epoch, weeks starting on the user's week start day; monotonic. */
	int getWeekNumber() const;
	bool isAfter(const LocalDate& other) const;
	bool isAfter(date other) const;
	bool isBefore(const LocalDate& other) const;
	bool isBefore(date other) const;
	bool equals(const LocalDate& other) const;
	bool equals(date other) const;
	/** Days between the two dates, always >= 0. */
	int differenceBetween(const LocalDate& other) const;
	static DurationDate getDifference(const LocalDate& fromDate, const LocalDate& toDate);
	LocalDate addWeeks(int weeks) const;
	LocalDate addYears(int years) const;
	LocalDate addMonths(int months) const;
	LocalDate addDays(int days) const;
	LocalDate minusWeeks(int weeks) const;
	LocalDate minusYears(int years) const;
	LocalDate minusMonths(int months) const;
	LocalDate minusDays(int days) const;
	/** The Sunday on or before this day; getLastDateOfWeek is 6 days later. */
	LocalDate getFirstDateOfWeek() const;
	LocalDate getLastDateOfWeek() const;
	LocalDate getFirstDateOfMonth() const;
	LocalDate getLastDateOfMonth() const;
	LocalDate getFirstDateOfYear() const;
	LocalDate getLastDateOfYear() const;
	std::string toString() const;

#ifndef SWIG
	LocalDate& operator=(const LocalDate& other) = default;
	date toDate() const { return date{mDays}; }
	/** Days since 1970-01-01 (meaningless when invalid). */
	int getDays() const { return mDays; }
	static LocalDate fromDays(int days);
	static int daysFromCivil(int y, int m, int d);
	static void civilFromDays(int days, int& y, int& m, int& d);
	static int daysInMonth(int y, int m);

private:
	void set(int y, int m, int d);
	LocalDate plusMonths(int months) const;
	bool mValid;
	int mDays;
	int mYear, mMonth, mDay;
#endif
};

#endif
