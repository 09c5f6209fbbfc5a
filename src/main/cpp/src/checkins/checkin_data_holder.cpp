#include "rewire/checkin_data_holder.h"

namespace Rewire {

CheckinDataHolder::CheckinDataHolder(std::vector<Checkin*>* checkins, CheckinFilter* filter)
	: DataHolder<Checkin, CheckinFilter>(checkins, filter)
{
}

CheckinDataHolder::~CheckinDataHolder()
{
	for (Checkin* copy : mCopies)
		delete copy;
}

int CheckinDataHolder::getType(int position)
{
	Checkin* checkin = getRef(position);
	return checkin ? checkin->getType() : 0;
}

double CheckinDataHolder::getTargetCount(int position)
{
	Checkin* checkin = getRef(position);
	return checkin ? checkin->getTargetCount() : 0;
}

double CheckinDataHolder::getActualCount(int position)
{
	Checkin* checkin = getRef(position);
	return checkin ? checkin->getActualCount() : 0;
}

Checkin* CheckinDataHolder::getForDateRef(const LocalDate& date, int index, int count)
{
	(void)index;
	(void)count;
	return getForDateRef(date);
}

Checkin* CheckinDataHolder::getForDateRef(const LocalDate& date)
{
	if (mClosed)
		return nullptr;
	for (Checkin* checkin : mItems)
		if (checkin->getDate().equals(date))
			return checkin;
	return nullptr;
}

Checkin* CheckinDataHolder::getForDateCopy(const LocalDate& date, int index, int count)
{
	(void)index;
	(void)count;
	return getForDateCopy(date);
}

Checkin* CheckinDataHolder::getForDateCopy(const LocalDate& date)
{
	Checkin* checkin = getForDateRef(date);
	if (!checkin)
		return nullptr;
	mCopies.push_back(new Checkin(*checkin));
	return mCopies.back();
}

}  // namespace Rewire
