#include "rewire/preference_helper.h"

#include <atomic>

#include "rewire/kv_manager.h"

const int RewirePreferenceHelper::DEFAULT_WEEK_STARTDAY = 0;
const std::string RewirePreferenceHelper::KEY_WEEK_STARTDAY = "week_start_day";

static std::atomic<int> cachedStartDay(-1);

int RewirePreferenceHelper::getWeekStartDay()
{
	int day = cachedStartDay.load();
	if (day < 0) {
		day = Rewire::RewireKVManager::getInstance()->getInt(KEY_WEEK_STARTDAY, DEFAULT_WEEK_STARTDAY);
		if (day < 0 || day > 6)
			day = DEFAULT_WEEK_STARTDAY;
		cachedStartDay = day;
	}
	return day;
}

void RewirePreferenceHelper::setWeekStartDay(int day)
{
	if (day < 0 || day > 6)
		day = DEFAULT_WEEK_STARTDAY;
	Rewire::RewireKVManager::getInstance()->put(KEY_WEEK_STARTDAY, std::to_string(day));
	cachedStartDay = day;
}

void RewirePreferenceHelper::reload() { cachedStartDay = -1; }
