#ifndef REWIRE_DATA_HOLDER_H
#define REWIRE_DATA_HOLDER_H

#include <string>
#include <vector>

namespace Rewire {

/**
 * The result of a query: owns its items. The constructor takes over the elements of items (the
 * vector object itself stays the caller's); items and filter may both be null. The filter is
 * only read during construction (derived holders use it there), never kept.
 * getRef/get return a pointer into the holder, valid until close() or deletion.
 */
template <class T, class F>
class DataHolder {
public:
	DataHolder(std::vector<T*>* items, F* filter) : mClosed(false)
	{
		(void)filter;
		if (items) {
			mItems = *items;
			items->clear();
		}
	}

	virtual ~DataHolder() { close(); }

	int count() { return mClosed ? 0 : (int)mItems.size(); }

	T* get(int index) { return getRef(index); }

	std::string getItemID(int index)
	{
		T* item = getRef(index);
		return item ? item->getID() : T::INVALID_ID;
	}

	T* getRef(int index)
	{
		if (mClosed || index < 0 || index >= (int)mItems.size())
			return nullptr;
		return mItems[index];
	}

	void close()
	{
		for (T* item : mItems)
			delete item;
		mItems.clear();
		mClosed = true;
	}

	bool isClosed() { return mClosed; }

#ifndef SWIG
protected:
	std::vector<T*> mItems;
	bool mClosed;
#endif
};

}  // namespace Rewire

#endif
