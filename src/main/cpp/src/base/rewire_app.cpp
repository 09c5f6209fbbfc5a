#include "rewire/rewire_app.h"

#include <cstdio>
#include <mutex>

#include "rewire/db_contract.h"
#include "rewire/java_callbacks.h"
#include "rewire/preference_helper.h"

namespace Applib {

Application::Application(const std::string& name, const std::string& dbPath) : mName(name), mDatabase(dbPath) {}

Application::~Application() {}

Databases::Database* Application::createDatabase(const std::string& path)
{
	auto guard = mDatabase.lock();
	mDatabase.setPath(path);
	if (mDatabase.open())
		onOpen();
	return &mDatabase;
}

Databases::Database* Application::getDatabase() { return &mDatabase; }

void Application::closeDB() { mDatabase.close(); }

void Application::initDB() { createDatabase(mDatabase.getPath()); }

void Application::unhandled_exception() { std::fprintf(stderr, "rewire: unhandled exception\n"); }

}  // namespace Applib

namespace Rewire {

static std::string& dbPath()
{
	static std::string path;
	return path;
}

static std::mutex& instanceMutex()
{
	static std::mutex m;
	return m;
}

static RewireApp*& instanceSlot()
{
	static RewireApp* instance = nullptr;
	return instance;
}

RewireApp::RewireApp(const std::string& name, const std::string& path) : Application(name, path) {}

Applib::Databases::Database* RewireApp::createDatabase(const std::string& path)
{
	return Application::createDatabase(path);
}

void RewireApp::initialize()
{
	JavaCallbacks::bindNativeHelper();
	createDatabase(mDatabase.getPath());
}

void RewireApp::onOpen()
{
	static const std::string* tables[] = {&HABITS_TABLE::CREATE_TABLE, &CHECKINS_TABLE::CREATE_TABLE,
			&CATEGORY_TABLE::CREATE_TABLE, &UNIT_TABLE::CREATE_TABLE, &TARGET_TABLE::CREATE_TABLE,
			&REWARDS_TABLE::CREATE_TABLE, &REMINDERS_TABLE::CREATE_TABLE, &REASONS_TABLE::CREATE_TABLE,
			&MISC_TABLE::CREATE_TABLE};
	for (const std::string* sql : tables)
		mDatabase.execute(*sql);
	RewirePreferenceHelper::reload();
	if (&Rewire::initDefaults)
		Rewire::initDefaults();
}

RewireApp* RewireApp::getInstance()
{
	std::lock_guard<std::mutex> guard(instanceMutex());
	if (!instanceSlot())
		instanceSlot() = new RewireApp("rewire", dbPath());
	return instanceSlot();
}

void RewireApp::setDBPath(const std::string& path)
{
	RewireApp* app;
	{
		std::lock_guard<std::mutex> guard(instanceMutex());
		dbPath() = path;
		app = instanceSlot();
	}
	// The database lock is taken outside instanceMutex (its holders may call getInstance()).
	if (app) {
		auto lock = app->mDatabase.lock();
		app->mDatabase.setPath(path);
	}
}

Applib::Databases::Database* appDatabase() { return RewireApp::getInstance()->getDatabase(); }

}  // namespace Rewire
