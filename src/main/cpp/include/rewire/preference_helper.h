#ifndef REWIRE_PREFERENCE_HELPER_H
#define REWIRE_PREFERENCE_HELPER_H

#include <string>

/** The user's week start day (0 = Sunday .. 6), kept in the key-value store. */
class RewirePreferenceHelper {
public:
	static const int DEFAULT_WEEK_STARTDAY;
	static const std::string KEY_WEEK_STARTDAY;
	static int getWeekStartDay();
	static void setWeekStartDay(int day);
	~RewirePreferenceHelper() {}

#ifndef SWIG
	/** Forgets the cached value (the database was replaced). */
	static void reload();
#endif

private:
	RewirePreferenceHelper() {}
};

#endif
