#ifndef REWIRE_UNIT_H
#define REWIRE_UNIT_H

#include <string>

#include "rewire/item.h"

namespace Rewire {

/**
 * A unit of a numeric habit. TIMES, LITRES, METRES and HOURS_MIN are the stored defaults with the
 * fixed ids 1..4 (IS_DEFAULT = 1), filled by INIT_UNITS.
 */
class Unit : public Item {
public:
	static Unit* TIMES;
	static Unit* LITRES;
	static Unit* METRES;
	static Unit* HOURS_MIN;
	static const double DEF_MIN_INCREMENT;

	/** Inserts the default units if missing and fills the statics (idempotent). */
	static void INIT_UNITS();

	Unit(const std::string& name);
	std::string getName();
	void setName(const std::string& name);
	double getMinIncrement();
	void setMinIncrement(double increment);
	bool getIsDefault();
	void setIsDefault(bool isDefault);
	ContentValues getValues() override;

#ifndef SWIG
	Unit(const Unit& other) = default;
	Unit& operator=(const Unit& other) = default;

private:
	std::string mName;
	double mMinIncrement;
	bool mIsDefault;
#endif
};

}  // namespace Rewire

#endif
