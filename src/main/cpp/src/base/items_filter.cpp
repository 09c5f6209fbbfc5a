#include "rewire/items_filter.h"

const int ItemsFilter::ORDER_ASC = 1;
const int ItemsFilter::ORDER_DESC = 2;

ItemsFilter::ItemsFilter(const std::string& tableName)
	: mTable(tableName), mName("Default"), mQuery("SELECT * FROM " + tableName)
{
}

ItemsFilter::~ItemsFilter() {}

std::string ItemsFilter::getName() { return mName; }
void ItemsFilter::setName(const std::string& name) { mName = name; }

ItemsFilter& ItemsFilter::append(const std::string& text)
{
	mQuery += text;
	return *this;
}

ItemsFilter& ItemsFilter::arg(const std::string& op, const std::string& value)
{
	mArgs.push_back(value);
	return append(op + "?");
}

ItemsFilter ItemsFilter::LEFT_JOIN(const std::string& value) { return append(" LEFT JOIN " + value); }
ItemsFilter ItemsFilter::ON() { return append(" ON "); }
ItemsFilter ItemsFilter::AND() { return append(" AND "); }
ItemsFilter ItemsFilter::OR() { return append(" OR "); }
ItemsFilter ItemsFilter::COLUMN(const std::string& columnName) { return append(columnName); }
ItemsFilter ItemsFilter::WHERE() { return append(" WHERE "); }
ItemsFilter ItemsFilter::EQUALS(const std::string& value) { return append(" = " + value); }
ItemsFilter ItemsFilter::GREATER_THAN_OR_EQUALS(const std::string& value) { return append(" >= " + value); }
ItemsFilter ItemsFilter::LIKE(const std::string& value) { return append(" LIKE " + value); }
ItemsFilter& ItemsFilter::NOT_EQUALS(const std::string& value) { return append(" != " + value); }
ItemsFilter ItemsFilter::NOT_LIKE(const std::string& value) { return append(" NOT LIKE " + value); }
ItemsFilter ItemsFilter::LESS_THAN_OR_EQUALS(const std::string& value) { return append(" <= " + value); }
ItemsFilter ItemsFilter::GREATER_THAN(const std::string& value) { return append(" > " + value); }
ItemsFilter ItemsFilter::IS_NULL() { return append(" IS NULL "); }
ItemsFilter ItemsFilter::IS_NOT_NULL() { return append(" IS NOT NULL "); }
ItemsFilter ItemsFilter::RAW_SQL(const std::string& value) { return append(value); }
ItemsFilter ItemsFilter::GROUP_BY(const std::string& value) { return append(" GROUP BY " + value); }

ItemsFilter ItemsFilter::ORDER_BY(const std::string& columnName, int order)
{
	std::string direction = order == ORDER_ASC ? " ASC " : " DESC ";
	if (mQuery.find(" ORDER BY ") != std::string::npos)
		return append(" , " + columnName + direction);
	return append(" ORDER BY " + columnName + direction);
}

ItemsFilter ItemsFilter::LIMIT(int value) { return append(" LIMIT " + std::to_string(value)); }

std::string ItemsFilter::toString() { return mQuery; }
std::string ItemsFilter::getQuery() { return mQuery; }
