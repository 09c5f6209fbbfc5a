#ifndef REWIRE_ITEM_H
#define REWIRE_ITEM_H

#include <string>

#include "rewire/content_values.h"

namespace Rewire {

/**
 * Base of every stored item. The ID is the row id in decimal text (INVALID_ID until stored).
 * getValues() gives the item's columns for INSERT/UPDATE, without "_id".
 */
class Item {
public:
	static const std::string INVALID_ID;

	virtual ~Item();
	virtual bool equals(Item* other);
	std::string getID();
	void setID(const std::string& id);
	virtual ContentValues getValues() = 0;

protected:
	Item();
	Item(const Item& other) = default;
	std::string mID;
};

}  // namespace Rewire

#endif
