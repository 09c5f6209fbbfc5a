#ifndef REWIRE_KV_MANAGER_H
#define REWIRE_KV_MANAGER_H

#include <string>

#include "rewire/database.h"

namespace Rewire {

/** A key-value table (key_v TEXT UNIQUE, value_v TEXT); values are stored as text. */
class TKVManager {
public:
	TKVManager(const std::string& tableName);
	virtual ~TKVManager();
	int deleteAll();
	Applib::Databases::Database* getDatabase();
	/** INSERT OR REPLACE; true on success. */
	bool put(const std::string& key, const std::string& value);
	std::string getString(const std::string& key, const std::string& def);
	/** The stored text as an int, or def when absent or not a number. */
	int getInt(const std::string& key, int def);
	/** "1"/"true" -> true, "0"/"false" -> false (any other number: != 0), else def. */
	bool getBool(const std::string& key, bool def);
	int deleteKey(const std::string& key);

#ifndef SWIG
protected:
	std::string mTableName;
#endif
};

class RewireKVManager : public TKVManager {
public:
	static RewireKVManager* getInstance();

private:
	RewireKVManager();
};

}  // namespace Rewire

#endif
