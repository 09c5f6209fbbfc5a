#ifndef REWIRE_TARGET_MANAGER_H
#define REWIRE_TARGET_MANAGER_H

#include <string>

#include "rewire/manager.h"
#include "rewire/target.h"
#include "rewire/target_filter.h"
#include "rewire/target_data_holder.h"

namespace Rewire {

class Checkin;

/**
 * Targets (streak goals) of the habits. updateState runs after every checkin write.
 */
class TargetManager : public Manager<Target, TargetFilter, TargetDataHolder>
{
public:
	static TargetManager* getInstance();

	Target* getFromQuery(SQLite::Statement& query) override;

	void deleteAllForHabit(const std::string& habitID);

	/** The lowest unreached target of the habit (caller owns it), or null. */
	Target* getCurrentTarget(const std::string& habitID);

	/** {required_streak, current_streak} of the current target (both 0 if none). */
	ContentValues getCurrentTargetData(const std::string& habitID);

	/**
	 * Counts the streak of the checkin's habit from the day after its latest reached target (else
	 * its first checkin) to its last checkin, stores it in the current target and, if reached,
	 * marks it reached on the checkin's date and calls JavaCallbacks::onTargetReached(id); else
	 * JavaCallbacks::onTargetProgressUpdate(current, required). Nothing happens without a target.
	 */
	void updateState(int schedule, Checkin* checkin);

private:
	TargetManager();
};

}  // namespace Rewire

#endif
