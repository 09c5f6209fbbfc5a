#ifndef REWIRE_REASON_MANAGER_H
#define REWIRE_REASON_MANAGER_H

#include <string>

#include "rewire/manager.h"
#include "rewire/reason.h"
#include "rewire/reason_data_holder.h"
#include "rewire/reason_filter.h"

namespace Rewire {

class ReasonManager : public Manager<Reason, ReasonFilter, ReasonDataHolder> {
public:
	static ReasonManager* getInstance();
	Reason* getFromQuery(SQLite::Statement& query) override;
	/** Deletes the habit's reasons; returns the deleted rows. */
	int deleteAllForHabit(const std::string& habitID);

private:
	ReasonManager();
};

}  // namespace Rewire

#endif
