#include "rewire/kv_manager.h"

#include <cstdlib>

#include "rewire/db_contract.h"

namespace Rewire {

Applib::Databases::Database* appDatabase();

TKVManager::TKVManager(const std::string& tableName) : mTableName(tableName) {}
TKVManager::~TKVManager() {}

Applib::Databases::Database* TKVManager::getDatabase() { return appDatabase(); }

int TKVManager::deleteAll()
{
	int rows = getDatabase()->execute("DELETE FROM " + mTableName);
	return rows < 0 ? 0 : rows;
}

bool TKVManager::put(const std::string& key, const std::string& value)
{
	ContentValues values;
	values.putString(MISC_TABLE::KEY, key);
	values.putString(MISC_TABLE::VALUE, value);
	return getDatabase()->insert(mTableName, values, true) >= 0;
}

std::string TKVManager::getString(const std::string& key, const std::string& def)
{
	auto db = getDatabase();
	auto guard = db->lock();
	try {
		auto stmt = db->prepare("SELECT " + MISC_TABLE::VALUE + " FROM " + mTableName + " WHERE " +
				MISC_TABLE::KEY + " = ?");
		stmt->bind(1, key);
		return stmt->executeStep() ? stmt->getText(0, def) : def;
	} catch (const std::exception&) {
		return def;
	}
}

int TKVManager::getInt(const std::string& key, int def)
{
	std::string text = getString(key, "");
	if (text.empty())
		return def;
	char* end = nullptr;
	long value = std::strtol(text.c_str(), &end, 10);
	return (end && *end == '\0') ? (int)value : def;
}

bool TKVManager::getBool(const std::string& key, bool def)
{
	std::string text = getString(key, "");
	if (text == "true")
		return true;
	if (text == "false")
		return false;
	char* end = nullptr;
	long value = std::strtol(text.c_str(), &end, 10);
	return (!text.empty() && end && *end == '\0') ? value != 0 : def;
}

int TKVManager::deleteKey(const std::string& key)
{
	int rows = getDatabase()->execute("DELETE FROM " + mTableName + " WHERE " + MISC_TABLE::KEY + " = ?", {key});
	return rows < 0 ? 0 : rows;
}

RewireKVManager::RewireKVManager() : TKVManager(MISC_TABLE::TABLE_NAME) {}

RewireKVManager* RewireKVManager::getInstance()
{
	static RewireKVManager* instance = new RewireKVManager();
	return instance;
}

}  // namespace Rewire
