#ifndef REWIRE_REWARD_H
#define REWIRE_REWARD_H

#include <string>

#include "rewire/item.h"

namespace Rewire {

/** A reward unlocked when the DONE checkins of all habits reach its required points. */
class Reward : public Item {
public:
	Reward(const std::string& title, const std::string& description, int requiredPoints, const std::string& imageName);
	std::string getTitle();
	void setTitle(const std::string& title);
	std::string getDescription();
	void setDescription(const std::string& description);
	int getRequiredPoints();
	void setRequiredPoints(int points);
	std::string getImageName();
	void setImageName(const std::string& imageName);
	ContentValues getValues() override;

#ifndef SWIG
private:
	std::string mTitle;
	std::string mDescription;
	int mRequiredPoints;
	std::string mImageName;
#endif
};

}  // namespace Rewire

#endif
