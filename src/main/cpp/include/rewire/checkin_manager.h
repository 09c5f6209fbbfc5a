#ifndef REWIRE_CHECKIN_MANAGER_H
#define REWIRE_CHECKIN_MANAGER_H

#include <string>
#include <vector>

#include "rewire/checkin.h"
#include "rewire/checkin_data_holder.h"
#include "rewire/checkin_filter.h"
#include "rewire/manager.h"

namespace Rewire {

/**
 * The CHECKINS table. Every add, update and delete recomputes the habit's streaks
 * (Streaks::updateForHabit) and then runs TargetManager::updateState and
 * RewardManager::updateState. Results marked "kept" stay owned by the manager.
 */
class CheckinManager : public Manager<Checkin, CheckinFilter, CheckinDataHolder> {
public:
	std::string add(Checkin* checkin) override;
	int update(Checkin* checkin) override;
	int deleteItem(const std::string& id) override;
	int deleteItems(CheckinFilter* filter) override;
	/** A new checkin from the row (caller owns it). */
	Checkin* getFromQuery(SQLite::Statement& query) override;

	/** The habit's checkin of today, or null. Kept. */
	Checkin* getTodaysCheckin(const std::string& habitID);
	/** The habit's checkin on date, or null. Kept. */
	Checkin* getForDate(const std::string& habitID, const LocalDate& date);
	/** The habit's earliest / latest checkin, or null. Kept. */
	Checkin* getFirstCheckin(const std::string& habitID);
	Checkin* getLastCheckin(const std::string& habitID);
	/** {"1": NOT_DONE count, "2": DONE, "3": SKIP, "4": STEP} of the habit from start to end. */
	ContentValues getCountForTypes(const std::string& habitID, const LocalDate& start, const LocalDate& end);
	/** DONE checkins of all habits. */
	int getAllDoneCheckins();
	static CheckinManager* getInstance();

#ifndef SWIG
	/** The checkins the filter selects, in its order (caller owns them). */
	std::vector<Checkin*> getAll(CheckinFilter& filter);
	/** The habit's checkin on date (caller owns it), or null. */
	Checkin* findForDate(const std::string& habitID, const LocalDate& date);
	/** The habit's earliest / latest checkin (caller owns it), or null. */
	Checkin* findFirst(const std::string& habitID);
	Checkin* findLast(const std::string& habitID);
#endif

private:
	CheckinManager();
#ifndef SWIG
	/** Streaks, then targets and rewards, after a write of checkin. */
	void afterWrite(Checkin* checkin);
#endif
};

}  // namespace Rewire

#endif
