#ifndef REWIRE_CATEGORY_DATA_HOLDER_H
#define REWIRE_CATEGORY_DATA_HOLDER_H

#include <vector>

#include "rewire/category.h"
#include "rewire/category_filter.h"
#include "rewire/data_holder.h"

namespace Rewire {

class CategoryDataHolder : public DataHolder<Category, CategoryFilter> {
public:
	CategoryDataHolder(std::vector<Category*>* categories, CategoryFilter* filter);
	int count();
	/** A copy of the category at position (caller owns it), or null. */
	Category* get(int position);
	Category* getRef(int position);
	void close();
	void swap(int a, int b);
	/** Moves from -> to by adjacent swaps, swapping the categories' order_no in the database too. */
	void move(int from, int to);
};

}  // namespace Rewire

#endif
