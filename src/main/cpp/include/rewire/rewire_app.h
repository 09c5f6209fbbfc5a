#ifndef REWIRE_REWIRE_APP_H
#define REWIRE_REWIRE_APP_H

#include <string>

#include "rewire/database.h"

namespace Applib {

/**
 * Owns the app's one Database object (the same object for the life of the process; closeDB /
 * initDB / createDatabase close and reopen it in place, so pointers to it stay valid).
 */
class Application {
public:
	virtual ~Application();
	/** Opens the database at path (closing what was open) and returns it. */
	virtual Applib::Databases::Database* createDatabase(const std::string& path);
	virtual void initialize() = 0;
	Applib::Databases::Database* getDatabase();
	void closeDB();
	/** Reopens the database (after a restore replaced the file), creates missing tables, loads defaults. */
	void initDB();
	static void unhandled_exception();

#ifndef SWIG
protected:
	Application(const std::string& name, const std::string& dbPath);
	/** Creates the tables and loads the defaults; called after each open. */
	virtual void onOpen() {}
	std::string mName;
	Databases::Database mDatabase;
#endif
};

}  // namespace Applib

namespace Rewire {

class RewireApp : public Applib::Application {
public:
	RewireApp(const std::string& name, const std::string& dbPath);
	Applib::Databases::Database* createDatabase(const std::string& path) override;
	/** Opens the database, creates the tables, loads the default categories and units. */
	void initialize() override;
	static RewireApp* getInstance();
	/** Sets the database file used by getInstance() (also for an existing instance). */
	static void setDBPath(const std::string& path);

#ifndef SWIG
protected:
	void onOpen() override;
#endif
};

#ifndef SWIG
/**
 * Defined (strongly) by the category/unit code: loads the default categories and units and fills
 * their statics (Category::INIT_CATEGORIES(); Unit::INIT_UNITS();). RewireApp calls it after
 * creating the tables, when it is linked in.
 */
void initDefaults() __attribute__((weak));
#endif

}  // namespace Rewire

#endif
