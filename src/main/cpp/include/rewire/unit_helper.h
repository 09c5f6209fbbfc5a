#ifndef REWIRE_UNIT_HELPER_H
#define REWIRE_UNIT_HELPER_H

#include <string>

#include "rewire/database.h"

namespace Rewire {

class UnitHelper {
public:
	UnitHelper();
	/** Whether unitID is one of the default units. */
	static bool IS_DEFAULT(const std::string& unitID);
	/** Moves the habits and checkins of the unit to TIMES. */
	static void onUnitDeleted(Applib::Databases::Database* database, const std::string& unitID);
};

}  // namespace Rewire

#endif
