#ifndef REWIRE_ITEMS_FILTER_H
#define REWIRE_ITEMS_FILTER_H

#include <string>
#include <vector>

/**
 * SQL builder (as the old Java ItemFilter): starts as "SELECT * FROM <table>" and appends each
 * clause in call order; values given to the public clause calls go in verbatim (the caller
 * quotes). Each clause call changes this filter and returns a copy of it (NOT_EQUALS returns this
 * filter itself), so both chained and step-by-step use give the whole query.
 *
 * Native code that puts values into a query uses the *_ARG calls instead: they append " = ?"
 * etc. and keep the value in getArgs(), which the managers bind in order.
 */
class ItemsFilter {
public:
	static const int ORDER_ASC;
	static const int ORDER_DESC;

	ItemsFilter(const std::string& tableName);
	virtual ~ItemsFilter();
	std::string getName();
	void setName(const std::string& name);
	ItemsFilter LEFT_JOIN(const std::string& value);
	ItemsFilter ON();
	ItemsFilter AND();
	ItemsFilter OR();
	ItemsFilter COLUMN(const std::string& columnName);
	ItemsFilter WHERE();
	ItemsFilter EQUALS(const std::string& value);
	ItemsFilter GREATER_THAN_OR_EQUALS(const std::string& value);
	ItemsFilter LIKE(const std::string& value);
	ItemsFilter& NOT_EQUALS(const std::string& value);
	ItemsFilter NOT_LIKE(const std::string& value);
	ItemsFilter LESS_THAN_OR_EQUALS(const std::string& value);
	ItemsFilter GREATER_THAN(const std::string& value);
	ItemsFilter IS_NULL();
	ItemsFilter IS_NOT_NULL();
	ItemsFilter RAW_SQL(const std::string& value);
	ItemsFilter GROUP_BY(const std::string& value);
	ItemsFilter ORDER_BY(const std::string& columnName, int order);
	ItemsFilter LIMIT(int value);
	std::string toString();
	std::string getQuery();

#ifndef SWIG
	ItemsFilter(const ItemsFilter& other) = default;
	ItemsFilter& operator=(const ItemsFilter& other) = default;

	/** Bound-value forms: append " = ?" (" != ?", ...) and keep value for binding. */
	ItemsFilter& EQUALS_ARG(const std::string& value) { return arg(" = ", value); }
	ItemsFilter& NOT_EQUALS_ARG(const std::string& value) { return arg(" != ", value); }
	ItemsFilter& GREATER_THAN_ARG(const std::string& value) { return arg(" > ", value); }
	ItemsFilter& GREATER_THAN_OR_EQUALS_ARG(const std::string& value) { return arg(" >= ", value); }
	ItemsFilter& LESS_THAN_ARG(const std::string& value) { return arg(" < ", value); }
	ItemsFilter& LESS_THAN_OR_EQUALS_ARG(const std::string& value) { return arg(" <= ", value); }
	ItemsFilter& LIKE_ARG(const std::string& value) { return arg(" LIKE ", value); }
	/** Appends " ?" (e.g. after RAW_SQL(" BETWEEN")) and keeps value. */
	ItemsFilter& ARG(const std::string& value) { return arg(" ", value); }
	/** The values of the ? marks, in order. */
	const std::vector<std::string>& getArgs() const { return mArgs; }
	/** The query text so far. */
	const std::string& query() const { return mQuery; }

protected:
	ItemsFilter& append(const std::string& text);
	ItemsFilter& arg(const std::string& op, const std::string& value);
	std::string mTable;
	std::string mName;
	std::string mQuery;
	std::vector<std::string> mArgs;
#endif
};

#endif
