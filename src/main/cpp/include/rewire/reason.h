#ifndef REWIRE_REASON_H
#define REWIRE_REASON_H

#include <string>

#include "rewire/item.h"

namespace Rewire {

/** A reason the user keeps a habit. */
class Reason : public Item {
public:
	Reason(const std::string& habitID, const std::string& msg);
	std::string getHabitID();
	void setHabitID(const std::string& habitID);
	std::string getMsg();
	void setMsg(const std::string& msg);
	ContentValues getValues() override;

#ifndef SWIG
private:
	std::string mHabitID;
	std::string mMsg;
#endif
};

}  // namespace Rewire

#endif
