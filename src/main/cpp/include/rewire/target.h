#ifndef REWIRE_TARGET_H
#define REWIRE_TARGET_H

#include <string>

#include "rewire/item.h"
#include "rewire/local_date.h"

namespace Rewire {

/** A streak goal of a habit, with the reward the user set for reaching it. */
class Target : public Item {
public:
	/** Not reached, current streak 0, reached date invalid. */
	Target(const std::string& habitID, int requiredStreak);
	void setHabit(const std::string& habitID);
	std::string getHabitID();
	void setRequiredStreak(int streak);
	int getRequiredStreak();
	void setHasReached(bool reached);
	bool getHasReached();
	void setReachedDate(const LocalDate& date);
	LocalDate getReachedDate();
	void setCurrentStreak(int streak);
	int getCurrentStreak();
	void setRewardTitle(const std::string& title);
	std::string getRewardTitle();
	void setRewardDescription(const std::string& description);
	std::string getRewardDescription();
	void setRewardImage(const std::string& image);
	std::string getRewardImage();
	ContentValues getValues() override;

#ifndef SWIG
private:
	std::string mHabitID;
	int mRequiredStreak;
	int mCurrentStreak;
	bool mHasReached;
	LocalDate mReachedDate;
	std::string mRewardTitle;
	std::string mRewardDescription;
	std::string mRewardImage;
#endif
};

}  // namespace Rewire

#endif
