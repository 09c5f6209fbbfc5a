#ifndef REWIRE_CONTENT_VALUES_H
#define REWIRE_CONTENT_VALUES_H

#include <string>
#include <utility>
#include <vector>

/**
 * Column name -> typed value, in insertion order (putting an existing key replaces its value in
 * place). Managers turn it into bound INSERT/UPDATE parameters.
 */
class ContentValues {
public:
#ifndef SWIG
	enum Type { TYPE_INT, TYPE_LONG, TYPE_BOOL, TYPE_STRING, TYPE_FLOAT, TYPE_DOUBLE };

	struct Value {
		Type type;
		long long i;
		double d;
		std::string s;
	};
#endif

	ContentValues();

	std::string getValuesStr();
	std::string getValuesStr(const std::string& separator);
	void putInt(const std::string& key, int value);
	void putLong(const std::string& key, long value);
	void putBool(const std::string& key, bool value);
	void putString(const std::string& key, const std::string& value);
	void putFloat(const std::string& key, float value);
	void putDouble(const std::string& key, double value);
	long getLong(const std::string& key, long def);
	double getDouble(const std::string& key, double def);
	float getFloat(const std::string& key, float def);
	bool getBool(const std::string& key, bool def);
	std::string getstring(const std::string& key, const std::string& def);
	std::string toString(const std::string& separator);
	std::string toString();
	int getCount();
	std::string getKeysStr();
	/** "int", "long", "bool", "string", "float", "double", or "" when the key is absent. */
	std::string getType(const std::string& key);
	int getInt(const std::string& key, int def);
	bool equals(const ContentValues& other);
	std::vector<std::string> getKeys();
	std::vector<std::string> getKeys(const std::string& prefix);

#ifndef SWIG
	bool has(const std::string& key) const;
	void remove(const std::string& key);
	const std::vector<std::pair<std::string, Value> >& entries() const { return mEntries; }

private:
	Value* find(const std::string& key);
	void put(const std::string& key, const Value& value);
	static std::string valueText(const Value& value);
	std::vector<std::pair<std::string, Value> > mEntries;
#endif
};

#endif
