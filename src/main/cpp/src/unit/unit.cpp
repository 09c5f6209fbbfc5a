#include "rewire/unit.h"
#include "rewire/unit_data_holder.h"
#include "rewire/unit_filter.h"
#include "rewire/unit_helper.h"
#include "rewire/unit_manager.h"
#include "rewire/db_contract.h"

namespace Rewire {

namespace {

struct DefaultUnit {
	Unit** unit;
	const char* id;
	const char* name;
};

// Fixed ids (as the old Java units), so habits and checkins keep pointing at the same unit.
const DefaultUnit DEFAULT_UNITS[] = {
	{&Unit::TIMES, "1", "times"},
	{&Unit::LITRES, "2", "litres"},
	{&Unit::METRES, "3", "metres"},
	{&Unit::HOURS_MIN, "4", "hours"},
};

std::string timesID()
{
	return Unit::TIMES ? Unit::TIMES->getID() : DEFAULT_UNITS[0].id;
}

}  // namespace

// ---- Unit ----

Unit* Unit::TIMES = nullptr;
Unit* Unit::LITRES = nullptr;
Unit* Unit::METRES = nullptr;
Unit* Unit::HOURS_MIN = nullptr;
const double Unit::DEF_MIN_INCREMENT = 1.0;

void Unit::INIT_UNITS()
{
	UnitManager* manager = UnitManager::getInstance();
	manager->LOAD_DEFAULTS();
	for (const DefaultUnit& def : DEFAULT_UNITS) {
		Unit* stored = manager->get(def.id);
		if (!stored)
			continue;
		// Filled in place, so pointers Java already holds stay valid after a reopen.
		if (*def.unit)
			**def.unit = *stored;
		else
			*def.unit = new Unit(*stored);
		delete stored;
	}
}

Unit::Unit(const std::string& name) : mName(name), mMinIncrement(DEF_MIN_INCREMENT), mIsDefault(false) {}

std::string Unit::getName() { return mName; }
void Unit::setName(const std::string& name) { mName = name; }
double Unit::getMinIncrement() { return mMinIncrement; }
void Unit::setMinIncrement(double increment) { mMinIncrement = increment; }
bool Unit::getIsDefault() { return mIsDefault; }
void Unit::setIsDefault(bool isDefault) { mIsDefault = isDefault; }

ContentValues Unit::getValues()
{
	ContentValues values;
	values.putString(UNIT_TABLE::UNIT_NAME, mName);
	values.putDouble(UNIT_TABLE::MIN_INCREMENT, mMinIncrement);
	values.putBool(UNIT_TABLE::IS_DEFAULT, mIsDefault);
	return values;
}

// ---- UnitFilter / UnitDataHolder ----

UnitFilter::UnitFilter() : ItemsFilter(UNIT_TABLE::TABLE_NAME) {}

UnitFilter UnitFilter::getDefaultUnits()
{
	UnitFilter filter;
	filter.WHERE();
	filter.COLUMN(UNIT_TABLE::IS_DEFAULT);
	filter.EQUALS("1");
	return filter;
}

UnitDataHolder::UnitDataHolder(std::vector<Unit*>* units, UnitFilter* filter) : DataHolder<Unit, UnitFilter>(units, filter) {}

// ---- UnitManager ----

UnitManager::UnitManager() : Manager(UNIT_TABLE::TABLE_NAME) {}

UnitManager* UnitManager::getInstance()
{
	static UnitManager* instance = new UnitManager();
	return instance;
}

int UnitManager::deleteItem(const std::string& id)
{
	if (UnitHelper::IS_DEFAULT(id))
		return 0;
	auto db = getDatabase();
	auto guard = db->lock();
	UnitHelper::onUnitDeleted(db, id);
	return Manager::deleteItem(id);
}

void UnitManager::deleteAll()
{
	auto db = getDatabase();
	auto guard = db->lock();
	std::vector<Unit*> units = query("SELECT * FROM " + mTableName + " WHERE " + UNIT_TABLE::IS_DEFAULT + " = 0", {});
	for (Unit* unit : units) {
		deleteItem(unit->getID());
		delete unit;
	}
}

Unit* UnitManager::getFromQuery(SQLite::Statement& query)
{
	Unit* unit = new Unit(query.getText(UNIT_TABLE::UNIT_NAME));
	unit->setID(query.getText(DEFAULTS::_ID));
	unit->setMinIncrement(query.getDouble(UNIT_TABLE::MIN_INCREMENT, Unit::DEF_MIN_INCREMENT));
	unit->setIsDefault(query.getInt(UNIT_TABLE::IS_DEFAULT) != 0);
	return unit;
}

void UnitManager::LOAD_DEFAULTS()
{
	auto db = getDatabase();
	for (const DefaultUnit& def : DEFAULT_UNITS) {
		db->execute("INSERT OR IGNORE INTO " + mTableName + " (_id, " + UNIT_TABLE::UNIT_NAME + ", " +
						UNIT_TABLE::MIN_INCREMENT + ", " + UNIT_TABLE::IS_DEFAULT + ") VALUES (?, ?, ?, 1)",
				{def.id, def.name, std::to_string(Unit::DEF_MIN_INCREMENT)});
	}
}

// ---- UnitHelper ----

UnitHelper::UnitHelper() {}

bool UnitHelper::IS_DEFAULT(const std::string& unitID)
{
	for (const DefaultUnit& def : DEFAULT_UNITS)
		if (unitID == (*def.unit ? (*def.unit)->getID() : std::string(def.id)))
			return true;
	return false;
}

void UnitHelper::onUnitDeleted(Applib::Databases::Database* database, const std::string& unitID)
{
	if (!database)
		database = appDatabase();
	std::string times = timesID();
	database->execute("UPDATE " + HABITS_TABLE::TABLE_NAME + " SET " + HABITS_TABLE::UNIT + " = ? WHERE " +
					HABITS_TABLE::UNIT + " = ?",
			{times, unitID});
	database->execute("UPDATE " + CHECKINS_TABLE::TABLE_NAME + " SET " + CHECKINS_TABLE::UNIT_TYPE + " = ? WHERE " +
					CHECKINS_TABLE::UNIT_TYPE + " = ?",
			{times, unitID});
}

}  // namespace Rewire
