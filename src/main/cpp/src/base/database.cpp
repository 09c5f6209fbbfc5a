#include "rewire/database.h"

#include <filesystem>
#include <sqlite3.h>
#include <stdexcept>
#include <strings.h>

namespace SQLite {

Statement::Statement(sqlite3* db, const std::string& sql) : mDb(db), mStmt(nullptr)
{
	if (!db)
		throw std::runtime_error("database is not open");
	if (sqlite3_prepare_v2(db, sql.c_str(), -1, &mStmt, nullptr) != SQLITE_OK) {
		std::string msg = std::string(sqlite3_errmsg(db)) + " in: " + sql;
		sqlite3_finalize(mStmt);
		mStmt = nullptr;
		throw std::runtime_error(msg);
	}
}

Statement::~Statement() { sqlite3_finalize(mStmt); }

static void check(sqlite3* db, int rc)
{
	if (rc != SQLITE_OK)
		throw std::runtime_error(sqlite3_errmsg(db));
}

void Statement::bind(int index, int value) { check(mDb, sqlite3_bind_int(mStmt, index, value)); }
void Statement::bind(int index, long long value) { check(mDb, sqlite3_bind_int64(mStmt, index, value)); }
void Statement::bind(int index, double value) { check(mDb, sqlite3_bind_double(mStmt, index, value)); }
void Statement::bind(int index, const std::string& value)
{
	check(mDb, sqlite3_bind_text(mStmt, index, value.c_str(), (int)value.size(), SQLITE_TRANSIENT));
}
void Statement::bind(int index, const char* value) { bind(index, std::string(value ? value : "")); }
void Statement::bindNull(int index) { check(mDb, sqlite3_bind_null(mStmt, index)); }

void Statement::bindAll(const std::vector<std::string>& args)
{
	for (size_t i = 0; i < args.size(); ++i)
		bind((int)i + 1, args[i]);
}

bool Statement::executeStep()
{
	int rc = sqlite3_step(mStmt);
	if (rc == SQLITE_ROW)
		return true;
	if (rc == SQLITE_DONE)
		return false;
	throw std::runtime_error(sqlite3_errmsg(mDb));
}

int Statement::exec()
{
	while (executeStep()) {
	}
	return sqlite3_changes(mDb);
}

void Statement::reset() { sqlite3_reset(mStmt); }

int Statement::getColumnCount() const { return sqlite3_column_count(mStmt); }

std::string Statement::getColumnName(int index) const
{
	const char* name = sqlite3_column_name(mStmt, index);
	return name ? name : "";
}

int Statement::getColumnIndex(const std::string& name) const
{
	int n = sqlite3_column_count(mStmt);
	for (int i = 0; i < n; ++i) {
		const char* col = sqlite3_column_name(mStmt, i);
		if (col && strcasecmp(col, name.c_str()) == 0)
			return i;
	}
	return -1;
}

bool Statement::isNull(int index) const
{
	return index < 0 || index >= sqlite3_column_count(mStmt) || sqlite3_column_type(mStmt, index) == SQLITE_NULL;
}

int Statement::getInt(int index, int def) const { return isNull(index) ? def : sqlite3_column_int(mStmt, index); }
long long Statement::getInt64(int index, long long def) const
{
	return isNull(index) ? def : sqlite3_column_int64(mStmt, index);
}
double Statement::getDouble(int index, double def) const
{
	return isNull(index) ? def : sqlite3_column_double(mStmt, index);
}
std::string Statement::getText(int index, const std::string& def) const
{
	if (isNull(index))
		return def;
	const unsigned char* text = sqlite3_column_text(mStmt, index);
	return text ? std::string((const char*)text, sqlite3_column_bytes(mStmt, index)) : def;
}

int Statement::getInt(const std::string& column, int def) const { return getInt(getColumnIndex(column), def); }
long long Statement::getInt64(const std::string& column, long long def) const
{
	return getInt64(getColumnIndex(column), def);
}
double Statement::getDouble(const std::string& column, double def) const
{
	return getDouble(getColumnIndex(column), def);
}
std::string Statement::getText(const std::string& column, const std::string& def) const
{
	return getText(getColumnIndex(column), def);
}

}  // namespace SQLite

namespace Applib {
namespace Databases {

Database::Database(const std::string& path) : mPath(path), mDb(nullptr) {}

Database::~Database() { close(); }

bool Database::open()
{
	auto guard = lock();
	close();
	if (mPath.empty())
		return false;
	std::error_code ignored;
	std::filesystem::create_directories(std::filesystem::path(mPath).parent_path(), ignored);
	int rc = sqlite3_open_v2(mPath.c_str(), &mDb, SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE | SQLITE_OPEN_FULLMUTEX,
			nullptr);
	if (rc != SQLITE_OK) {
		sqlite3_close(mDb);
		mDb = nullptr;
		return false;
	}
	sqlite3_busy_timeout(mDb, 5000);
	return true;
}

void Database::close()
{
	auto guard = lock();
	if (mDb) {
		sqlite3_close_v2(mDb);
		mDb = nullptr;
	}
}

bool Database::isOpen()
{
	auto guard = lock();
	return mDb != nullptr;
}

std::unique_ptr<SQLite::Statement> Database::prepare(const std::string& sql)
{
	return std::unique_ptr<SQLite::Statement>(new SQLite::Statement(mDb, sql));
}

int Database::execute(const std::string& sql, const std::vector<std::string>& args)
{
	auto guard = lock();
	try {
		auto stmt = prepare(sql);
		stmt->bindAll(args);
		return stmt->exec();
	} catch (const std::exception&) {
		return -1;
	}
}

void Database::bindValue(SQLite::Statement& stmt, int index, const ContentValues::Value& value)
{
	switch (value.type) {
	case ContentValues::TYPE_STRING:
		stmt.bind(index, value.s);
		break;
	case ContentValues::TYPE_FLOAT:
	case ContentValues::TYPE_DOUBLE:
		stmt.bind(index, value.d);
		break;
	default:
		stmt.bind(index, value.i);
		break;
	}
}

long long Database::insert(const std::string& table, const ContentValues& values, bool orReplace)
{
	std::string cols, marks;
	for (auto& entry : values.entries()) {
		cols += (cols.empty() ? "\"" : ", \"") + entry.first + "\"";
		marks += marks.empty() ? "?" : ", ?";
	}
	std::string sql = std::string(orReplace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + table +
			(cols.empty() ? " DEFAULT VALUES" : " (" + cols + ") VALUES (" + marks + ")");
	auto guard = lock();
	try {
		auto stmt = prepare(sql);
		int i = 1;
		for (auto& entry : values.entries())
			bindValue(*stmt, i++, entry.second);
		stmt->exec();
		return sqlite3_last_insert_rowid(mDb);
	} catch (const std::exception&) {
		return -1;
	}
}

int Database::update(const std::string& table, const ContentValues& values, const std::string& whereClause,
		const std::vector<std::string>& whereArgs)
{
	if (values.entries().empty())
		return 0;
	std::string sets;
	for (auto& entry : values.entries())
		sets += (sets.empty() ? "\"" : ", \"") + entry.first + "\" = ?";
	std::string sql = "UPDATE " + table + " SET " + sets + (whereClause.empty() ? "" : " WHERE " + whereClause);
	auto guard = lock();
	try {
		auto stmt = prepare(sql);
		int i = 1;
		for (auto& entry : values.entries())
			bindValue(*stmt, i++, entry.second);
		for (auto& arg : whereArgs)
			stmt->bind(i++, arg);
		return stmt->exec();
	} catch (const std::exception&) {
		return -1;
	}
}

std::string Database::queryString(const std::string& sql, const std::vector<std::string>& args, const std::string& def)
{
	auto guard = lock();
	try {
		auto stmt = prepare(sql);
		stmt->bindAll(args);
		return stmt->executeStep() ? stmt->getText(0, def) : def;
	} catch (const std::exception&) {
		return def;
	}
}

long long Database::queryInt64(const std::string& sql, const std::vector<std::string>& args, long long def)
{
	auto guard = lock();
	try {
		auto stmt = prepare(sql);
		stmt->bindAll(args);
		return stmt->executeStep() ? stmt->getInt64(0, def) : def;
	} catch (const std::exception&) {
		return def;
	}
}

}  // namespace Databases
}  // namespace Applib
