#ifndef REWIRE_DATABASE_H
#define REWIRE_DATABASE_H

#include <memory>
#include <mutex>
#include <string>
#include <vector>

#include "rewire/content_values.h"

struct sqlite3;
struct sqlite3_stmt;

namespace SQLite {

/**
 * One prepared statement. Hold the database lock (Database::lock()) for its whole life. Errors
 * throw std::runtime_error. Column getters take a 0-based index or a column name (first match;
 * a missing name or NULL gives the default).
 */
class Statement {
public:
	Statement(sqlite3* db, const std::string& sql);
	~Statement();
	Statement(const Statement&) = delete;
	Statement& operator=(const Statement&) = delete;

	/** Binds are 1-based, as in SQLite. */
	void bind(int index, int value);
	void bind(int index, long long value);
	void bind(int index, double value);
	void bind(int index, const std::string& value);
	void bind(int index, const char* value);
	void bindNull(int index);
	/** Binds every string in order, starting at index 1. */
	void bindAll(const std::vector<std::string>& args);

	/** Steps once: true while a row is available. */
	bool executeStep();
	/** Runs a statement that returns no rows; gives the number of changed rows. */
	int exec();
	void reset();

	int getColumnCount() const;
	std::string getColumnName(int index) const;
	/** Index of the first column called name (case-insensitive), or -1. */
	int getColumnIndex(const std::string& name) const;
	bool isNull(int index) const;

	int getInt(int index, int def = 0) const;
	long long getInt64(int index, long long def = 0) const;
	double getDouble(int index, double def = 0) const;
	std::string getText(int index, const std::string& def = "") const;

	int getInt(const std::string& column, int def = 0) const;
	long long getInt64(const std::string& column, long long def = 0) const;
	double getDouble(const std::string& column, double def = 0) const;
	std::string getText(const std::string& column, const std::string& def = "") const;

private:
	sqlite3* mDb;
	sqlite3_stmt* mStmt;
};

}  // namespace SQLite

namespace Applib {
namespace Databases {

/**
 * One SQLite connection (rollback journal, so the database is a single file that can be zipped
 * and replaced). All access is serialized by a recursive mutex: take lock() around every use of
 * handle() or of a Statement. The helpers below lock on their own.
 */
class Database {
public:
	explicit Database(const std::string& path);
	~Database();

	bool open();
	void close();
	bool isOpen();
	const std::string& getPath() const { return mPath; }
	void setPath(const std::string& path) { mPath = path; }

	std::unique_lock<std::recursive_mutex> lock() { return std::unique_lock<std::recursive_mutex>(mMutex); }
	sqlite3* handle() { return mDb; }

	/** Prepares sql (caller holds lock()); throws if the database is closed or sql is bad. */
	std::unique_ptr<SQLite::Statement> prepare(const std::string& sql);

	/** Runs sql with args bound as text; returns the changed rows, or -1 on error. */
	int execute(const std::string& sql, const std::vector<std::string>& args = std::vector<std::string>());
	/** INSERT (or INSERT OR REPLACE) of values into table; returns the new row id, or -1. */
	long long insert(const std::string& table, const ContentValues& values, bool orReplace = false);
	/** UPDATE table SET values WHERE whereClause (with ? bound to whereArgs); changed rows or -1. */
	int update(const std::string& table, const ContentValues& values, const std::string& whereClause,
			const std::vector<std::string>& whereArgs);
	/** First column of the first row as text; def if no row, NULL or an error. */
	std::string queryString(const std::string& sql, const std::vector<std::string>& args, const std::string& def);
	long long queryInt64(const std::string& sql, const std::vector<std::string>& args, long long def);

	/** Binds a ContentValues value at index (1-based). */
	static void bindValue(SQLite::Statement& stmt, int index, const ContentValues::Value& value);

private:
	std::string mPath;
	sqlite3* mDb;
	std::recursive_mutex mMutex;
};

}  // namespace Databases
}  // namespace Applib

#endif
