#ifndef REWIRE_REMINDER_H
#define REWIRE_REMINDER_H

#include <string>
#include <vector>

#include "rewire/item.h"
#include "rewire/local_time.h"

namespace Rewire {

/** A daily reminder of a habit at a time of day, on some week days (0 = Sunday .. 6 = Saturday). */
class Reminder : public Item {
public:
	static const std::string REMINDER_ID;
	static const std::string RESET_REMINDER;

	/** Active on all seven days. */
	Reminder(const std::string& habitID, const LocalTime& time);
	std::string getHabitID();
	void setHabitID(const std::string& habitID);
	LocalTime getTime();
	void setTime(const LocalTime& time);
	std::vector<int> getActiveDays();
	void setActiveDays(const std::vector<int>& days);
	bool getIsDayActive(int day);
	/** "Every day", "Never", or the active days ("Mon, Wed, Fri"). */
	std::string getScheduleString();
	ContentValues getValues() override;

#ifndef SWIG
private:
	std::string mHabitID;
	LocalTime mTime;
	std::vector<int> mActiveDays;
#endif
};

}  // namespace Rewire

#endif
