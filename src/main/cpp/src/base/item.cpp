#include "rewire/item.h"

namespace Rewire {

const std::string Item::INVALID_ID = "-1";

Item::Item() : mID(INVALID_ID) {}
Item::~Item() {}

bool Item::equals(Item* other) { return other && other->mID == mID; }
std::string Item::getID() { return mID; }
void Item::setID(const std::string& id) { mID = id; }

}  // namespace Rewire
