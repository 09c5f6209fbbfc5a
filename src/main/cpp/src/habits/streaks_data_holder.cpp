#include "rewire/streaks_data_holder.h"

StreaksDataHolder::StreaksDataHolder() {}

void StreaksDataHolder::add(const Range& range, int streak) { mStreaks.emplace_back(range, streak); }

int StreaksDataHolder::count() { return (int)mStreaks.size(); }

int StreaksDataHolder::getStreak(const Range& range)
{
	for (const auto& entry : mStreaks)
		if (entry.first.getStartDate().equals(range.getStartDate()) && entry.first.getEndDate().equals(range.getEndDate()))
			return entry.second;
	return 0;
}

std::vector<Range> StreaksDataHolder::getRanges()
{
	std::vector<Range> ranges;
	for (const auto& entry : mStreaks)
		ranges.push_back(entry.first);
	return ranges;
}

int StreaksDataHolder::getLongestStreak()
{
	int longest = 0;
	for (const auto& entry : mStreaks)
		if (entry.second > longest)
			longest = entry.second;
	return longest;
}

Range StreaksDataHolder::getLongestStreakRange()
{
	const std::pair<Range, int>* longest = nullptr;
	for (const auto& entry : mStreaks)
		if (!longest || entry.second > longest->second)
			longest = &entry;
	return longest ? longest->first : Range();
}

int StreaksDataHolder::getShortestStreak()
{
	const std::pair<Range, int>* shortest = nullptr;
	for (const auto& entry : mStreaks)
		if (!shortest || entry.second < shortest->second)
			shortest = &entry;
	return shortest ? shortest->second : 0;
}

Range StreaksDataHolder::getShortestStreakRange()
{
	const std::pair<Range, int>* shortest = nullptr;
	for (const auto& entry : mStreaks)
		if (!shortest || entry.second < shortest->second)
			shortest = &entry;
	return shortest ? shortest->first : Range();
}
