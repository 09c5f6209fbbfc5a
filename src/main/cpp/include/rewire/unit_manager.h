#ifndef REWIRE_UNIT_MANAGER_H
#define REWIRE_UNIT_MANAGER_H

#include <string>

#include "rewire/manager.h"
#include "rewire/unit.h"
#include "rewire/unit_data_holder.h"
#include "rewire/unit_filter.h"

namespace Rewire {

/** The UNIT table. The default units are never deleted. */
class UnitManager : public Manager<Unit, UnitFilter, UnitDataHolder> {
public:
	UnitManager();
	static UnitManager* getInstance();
	/** Moves the unit's habits and checkins to TIMES, then deletes it; 0 for a default unit. */
	int deleteItem(const std::string& id) override;
	/** Deletes every unit but the defaults (their habits and checkins go to TIMES). */
	void deleteAll() override;
	Unit* getFromQuery(SQLite::Statement& query) override;
	/** Inserts the missing default units with their fixed ids. */
	void LOAD_DEFAULTS();
};

}  // namespace Rewire

#endif
