#ifndef REWIRE_MANAGER_H
#define REWIRE_MANAGER_H

#include <cctype>
#include <exception>
#include <string>
#include <vector>

#include "rewire/content_values.h"
#include "rewire/database.h"
#include "rewire/db_contract.h"
#include "rewire/item.h"
#include "rewire/items_filter.h"

namespace Rewire {

#ifndef SWIG
/** The app's database (RewireApp's), open after RewireApp::initialize. Never null. */
Applib::Databases::Database* appDatabase();
#endif

/**
 * Generic manager of one table: T the item (Item subclass), F its filter (ItemsFilter subclass),
 * H its holder (constructible as H(std::vector<T*>*, F*)). A derived manager passes its table
 * name to the constructor and implements getFromQuery (a new T from the current row; the caller
 * owns it). All values go in as bound parameters; every database use holds the database lock.
 * SQL errors are swallowed: the call returns its "nothing" value (INVALID_ID, 0, null, def).
 */
template <class T, class F, class H>
class Manager {
public:
	virtual ~Manager() {}

	/** INSERT of item->getValues(); sets the item's ID; returns it (INVALID_ID on failure). */
	virtual std::string add(T* item)
	{
		if (!item)
			return Item::INVALID_ID;
		auto db = getDatabase();
		auto guard = db->lock();
		ContentValues values = item->getValues();
		values.remove(DEFAULTS::_ID);
		long long id = db->insert(mTableName, values);
		if (id < 0)
			return Item::INVALID_ID;
		item->setID(std::to_string(id));
		return item->getID();
	}

	/** UPDATE by the item's _id; returns the changed rows. */
	virtual int update(T* item)
	{
		if (!item)
			return 0;
		ContentValues values = item->getValues();
		values.remove(DEFAULTS::_ID);
		int rows = getDatabase()->update(mTableName, values, DEFAULTS::_ID + " = ?", {item->getID()});
		return rows < 0 ? 0 : rows;
	}

	virtual int deleteItem(const std::string& id)
	{
		int rows = getDatabase()->execute("DELETE FROM " + mTableName + " WHERE _id = ?", {id});
		return rows < 0 ? 0 : rows;
	}

	/** Deletes the rows the filter selects (all rows for a null filter). */
	virtual int deleteItems(F* filter)
	{
		if (!filter)
			return getDatabase()->execute("DELETE FROM " + mTableName);
		int rows = getDatabase()->execute("DELETE FROM " + mTableName + " WHERE _id IN (SELECT _id FROM (" +
						filter->getQuery() + "))",
				filter->getArgs());
		return rows < 0 ? 0 : rows;
	}

	virtual void deleteAll() { getDatabase()->execute("DELETE FROM " + mTableName); }

	/** A new item (caller owns it), or null. */
	virtual T* get(const std::string& id)
	{
		return getOne("SELECT * FROM " + mTableName + " WHERE _id = ?", {id});
	}

	/** A new holder with the filter's rows (all rows for a null filter); caller owns it. */
	virtual H* getAllinDataHolder(F* filter)
	{
		std::vector<T*> items = filter ? query(filter->getQuery(), filter->getArgs())
					       : query("SELECT * FROM " + mTableName, {});
		return new H(&items, filter);
	}

	virtual int getCount(F* filter)
	{
		if (!filter)
			return (int)getDatabase()->queryInt64("SELECT COUNT(*) FROM " + mTableName, {}, 0);
		return (int)getDatabase()->queryInt64(
				"SELECT COUNT(*) FROM (" + filter->getQuery() + ")", filter->getArgs(), 0);
	}

	Applib::Databases::Database* getDatabase() { return appDatabase(); }

	/** A new T from the statement's current row (caller owns it). */
	virtual T* getFromQuery(SQLite::Statement& query) = 0;

	/** SELECT column FROM table WHERE _id = id, or def (no row, NULL, bad column name). */
	int getValueInt(const std::string& id, const std::string& column, int def)
	{
		return (int)getValueLongLong(id, column, def);
	}

	double getValueDouble(const std::string& id, const std::string& column, double def)
	{
		if (!isIdentifier(column))
			return def;
		std::string text = getDatabase()->queryString(
				"SELECT \"" + column + "\" FROM " + mTableName + " WHERE _id = ?", {id}, "");
		if (text.empty())
			return def;
		try {
			return std::stod(text);
		} catch (const std::exception&) {
			return def;
		}
	}

	std::string getValueString(const std::string& id, const std::string& column, const std::string& def)
	{
		if (!isIdentifier(column))
			return def;
		auto db = getDatabase();
		auto guard = db->lock();
		try {
			auto stmt = db->prepare("SELECT \"" + column + "\" FROM " + mTableName + " WHERE _id = ?");
			stmt->bind(1, id);
			return stmt->executeStep() ? stmt->getText(0, def) : def;
		} catch (const std::exception&) {
			return def;
		}
	}

	long getValueLong(const std::string& id, const std::string& column, long def)
	{
		return (long)getValueLongLong(id, column, def);
	}

	bool getValueBool(const std::string& id, const std::string& column, bool def)
	{
		return getValueLongLong(id, column, def ? 1 : 0) != 0;
	}

#ifndef SWIG
protected:
	explicit Manager(const std::string& tableName) : mTableName(tableName) {}

	/** Runs sql with args bound as text; a new T per row (via getFromQuery). */
	std::vector<T*> query(const std::string& sql, const std::vector<std::string>& args)
	{
		std::vector<T*> items;
		auto db = getDatabase();
		auto guard = db->lock();
		try {
			auto stmt = db->prepare(sql);
			stmt->bindAll(args);
			while (stmt->executeStep()) {
				T* item = getFromQuery(*stmt);
				if (item)
					items.push_back(item);
			}
		} catch (const std::exception&) {
		}
		return items;
	}

	/** The first row of query(sql, args) as a new T, or null. */
	T* getOne(const std::string& sql, const std::vector<std::string>& args)
	{
		auto db = getDatabase();
		auto guard = db->lock();
		try {
			auto stmt = db->prepare(sql);
			stmt->bindAll(args);
			return stmt->executeStep() ? getFromQuery(*stmt) : nullptr;
		} catch (const std::exception&) {
			return nullptr;
		}
	}

	long long getValueLongLong(const std::string& id, const std::string& column, long long def)
	{
		if (!isIdentifier(column))
			return def;
		auto db = getDatabase();
		auto guard = db->lock();
		try {
			auto stmt = db->prepare("SELECT \"" + column + "\" FROM " + mTableName + " WHERE _id = ?");
			stmt->bind(1, id);
			return stmt->executeStep() ? stmt->getInt64(0, def) : def;
		} catch (const std::exception&) {
			return def;
		}
	}

	static bool isIdentifier(const std::string& name)
	{
		if (name.empty())
			return false;
		for (char c : name)
			if (!std::isalnum((unsigned char)c) && c != '_')
				return false;
		return true;
	}

	std::string mTableName;
#endif
};

}  // namespace Rewire

#endif
