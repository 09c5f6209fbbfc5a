#include "rewire/content_values.h"

#include <cstdio>
#include <cstdlib>

ContentValues::ContentValues() {}

ContentValues::Value* ContentValues::find(const std::string& key)
{
	for (auto& entry : mEntries)
		if (entry.first == key)
			return &entry.second;
	return nullptr;
}

void ContentValues::put(const std::string& key, const Value& value)
{
	Value* existing = find(key);
	if (existing)
		*existing = value;
	else
		mEntries.emplace_back(key, value);
}

void ContentValues::putInt(const std::string& key, int value) { put(key, Value{TYPE_INT, value, 0, ""}); }
void ContentValues::putLong(const std::string& key, long value) { put(key, Value{TYPE_LONG, value, 0, ""}); }
void ContentValues::putBool(const std::string& key, bool value) { put(key, Value{TYPE_BOOL, value ? 1 : 0, 0, ""}); }
void ContentValues::putString(const std::string& key, const std::string& value) { put(key, Value{TYPE_STRING, 0, 0, value}); }
void ContentValues::putFloat(const std::string& key, float value) { put(key, Value{TYPE_FLOAT, 0, value, ""}); }
void ContentValues::putDouble(const std::string& key, double value) { put(key, Value{TYPE_DOUBLE, 0, value, ""}); }

static bool toNumber(const ContentValues::Value& v, double& out)
{
	switch (v.type) {
	case ContentValues::TYPE_FLOAT:
	case ContentValues::TYPE_DOUBLE:
		out = v.d;
		return true;
	case ContentValues::TYPE_STRING: {
		if (v.s.empty())
			return false;
		char* end = nullptr;
		out = std::strtod(v.s.c_str(), &end);
		return end && *end == '\0';
	}
	default:
		out = (double)v.i;
		return true;
	}
}

long ContentValues::getLong(const std::string& key, long def)
{
	Value* v = find(key);
	double d;
	if (!v || !toNumber(*v, d))
		return def;
	if (v->type == TYPE_INT || v->type == TYPE_LONG || v->type == TYPE_BOOL)
		return (long)v->i;
	return (long)d;
}

int ContentValues::getInt(const std::string& key, int def) { return (int)getLong(key, def); }

double ContentValues::getDouble(const std::string& key, double def)
{
	Value* v = find(key);
	double d;
	return (v && toNumber(*v, d)) ? d : def;
}

float ContentValues::getFloat(const std::string& key, float def) { return (float)getDouble(key, def); }

bool ContentValues::getBool(const std::string& key, bool def)
{
	Value* v = find(key);
	if (!v)
		return def;
	if (v->type == TYPE_STRING && (v->s == "true" || v->s == "false"))
		return v->s == "true";
	double d;
	return toNumber(*v, d) ? d != 0 : def;
}

std::string ContentValues::valueText(const Value& v)
{
	char buf[64];
	switch (v.type) {
	case TYPE_STRING:
		return v.s;
	case TYPE_FLOAT:
	case TYPE_DOUBLE:
		std::snprintf(buf, sizeof buf, "%g", v.d);
		return buf;
	default:
		return std::to_string(v.i);
	}
}

std::string ContentValues::getstring(const std::string& key, const std::string& def)
{
	Value* v = find(key);
	return v ? valueText(*v) : def;
}

std::string ContentValues::getType(const std::string& key)
{
	static const char* names[] = {"int", "long", "bool", "string", "float", "double"};
	Value* v = find(key);
	return v ? names[v->type] : "";
}

int ContentValues::getCount() { return (int)mEntries.size(); }

std::vector<std::string> ContentValues::getKeys()
{
	std::vector<std::string> keys;
	for (auto& entry : mEntries)
		keys.push_back(entry.first);
	return keys;
}

std::vector<std::string> ContentValues::getKeys(const std::string& prefix)
{
	std::vector<std::string> keys;
	for (auto& entry : mEntries)
		if (entry.first.compare(0, prefix.size(), prefix) == 0)
			keys.push_back(entry.first);
	return keys;
}

std::string ContentValues::getKeysStr()
{
	std::string out;
	for (auto& entry : mEntries)
		out += (out.empty() ? "" : ",") + entry.first;
	return out;
}

std::string ContentValues::getValuesStr() { return getValuesStr(","); }

std::string ContentValues::getValuesStr(const std::string& separator)
{
	std::string out;
	for (size_t i = 0; i < mEntries.size(); ++i)
		out += (i ? separator : "") + valueText(mEntries[i].second);
	return out;
}

std::string ContentValues::toString(const std::string& separator)
{
	std::string out;
	for (size_t i = 0; i < mEntries.size(); ++i)
		out += (i ? separator : "") + mEntries[i].first + "=" + valueText(mEntries[i].second);
	return out;
}

std::string ContentValues::toString() { return toString(", "); }

bool ContentValues::equals(const ContentValues& other)
{
	if (other.mEntries.size() != mEntries.size())
		return false;
	for (auto& entry : other.mEntries) {
		Value* v = find(entry.first);
		if (!v || valueText(*v) != valueText(entry.second))
			return false;
	}
	return true;
}

bool ContentValues::has(const std::string& key) const
{
	for (auto& entry : mEntries)
		if (entry.first == key)
			return true;
	return false;
}

void ContentValues::remove(const std::string& key)
{
	for (auto it = mEntries.begin(); it != mEntries.end(); ++it)
		if (it->first == key) {
			mEntries.erase(it);
			return;
		}
}
