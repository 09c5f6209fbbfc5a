#ifndef REWIRE_CATEGORY_MANAGER_H
#define REWIRE_CATEGORY_MANAGER_H

#include <string>

#include "rewire/category.h"
#include "rewire/category_data_holder.h"
#include "rewire/category_filter.h"
#include "rewire/manager.h"

namespace Rewire {

/** The category table. The default category is never deleted; habits of a deleted category go to it. */
class CategoryManager : public Manager<Category, CategoryFilter, CategoryDataHolder> {
public:
	static CategoryManager* getInstance();
	/** A category without an order number goes last. */
	std::string add(Category* category) override;
	int deleteItem(const std::string& id) override;
	/** Deletes every category but the default one. */
	void deleteAll() override;
	Category* getFromQuery(SQLite::Statement& query) override;
	/** Inserts the default category when there is none. */
	void LOAD_DEFAULTS();
	/** Renumbers order_no 1..n in the current order. */
	void fixOrdering();
	/** The category's name; "All" for ALL_ID; the default name for an unknown id. */
	std::string getName(const std::string& id);

#ifndef SWIG
	/** The default category's id (INVALID_ID if none). */
	std::string getDefaultID();
#endif

private:
	CategoryManager();
};

}  // namespace Rewire

#endif
