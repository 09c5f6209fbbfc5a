#include "rewire/category.h"
#include "rewire/unit.h"

namespace Rewire {

/** RewireApp's hook after each open (rewire_app.h): the default category and units. */
void initDefaults()
{
	Category::INIT_CATEGORIES();
	Unit::INIT_UNITS();
}

}  // namespace Rewire
