#ifndef REWIRE_CATEGORY_FILTER_H
#define REWIRE_CATEGORY_FILTER_H

#include "rewire/items_filter.h"

namespace Rewire {

class CategoryFilter : public ItemsFilter {
public:
	CategoryFilter();
	/** All categories by order number (ORDER_ASC / ORDER_DESC). */
	static CategoryFilter getAll(int order);
	static CategoryFilter getDefaultCategory();
};

}  // namespace Rewire

#endif
