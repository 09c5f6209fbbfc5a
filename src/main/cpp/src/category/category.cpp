#include <utility>

#include "rewire/category.h"
#include "rewire/category_data_holder.h"
#include "rewire/category_filter.h"
#include "rewire/category_manager.h"
#include "rewire/db_contract.h"

namespace Rewire {

// ---- Category ----

Category* Category::DEFAULT_CATEGORY = nullptr;
std::string Category::DEFAULT_COLOR = "#39d4ab";
std::string Category::ALL_ID = "-2";
const std::string Category::DEFAULT_NAME = "Uncategorized";

void Category::INIT_CATEGORIES()
{
	CategoryManager* manager = CategoryManager::getInstance();
	manager->LOAD_DEFAULTS();
	Category* stored = manager->get(manager->getDefaultID());
	if (!stored)
		return;
	// Filled in place, so pointers Java already holds stay valid after a reopen.
	if (DEFAULT_CATEGORY)
		*DEFAULT_CATEGORY = *stored;
	else
		DEFAULT_CATEGORY = new Category(*stored);
	delete stored;
}

Category::Category(const std::string& name) : mName(name), mColor(DEFAULT_COLOR), mOrderNum(0), mIsDefault(false) {}

std::string Category::getName() { return mName; }
void Category::setName(const std::string& name) { mName = name; }
std::string Category::getColor() { return mColor; }
void Category::setColor(const std::string& color) { mColor = color; }
int Category::getOrderNum() { return mOrderNum; }
void Category::setOrderNum(int orderNum) { mOrderNum = orderNum; }
bool Category::getIsDefault() { return mIsDefault; }
void Category::setIsDefault(bool isDefault) { mIsDefault = isDefault; }

ContentValues Category::getValues()
{
	ContentValues values;
	values.putString(CATEGORY_TABLE::CATEGORY_NAME, mName);
	values.putString(CATEGORY_TABLE::CATEGORY_COLOR, mColor);
	values.putInt(CATEGORY_TABLE::ORDER_NUM, mOrderNum);
	values.putBool(CATEGORY_TABLE::IS_DEFAULT, mIsDefault);
	return values;
}

// ---- CategoryFilter ----

CategoryFilter::CategoryFilter() : ItemsFilter(CATEGORY_TABLE::TABLE_NAME) {}

CategoryFilter CategoryFilter::getAll(int order)
{
	CategoryFilter filter;
	filter.ORDER_BY(CATEGORY_TABLE::ORDER_NUM, order);
	return filter;
}

CategoryFilter CategoryFilter::getDefaultCategory()
{
	CategoryFilter filter;
	filter.WHERE();
	filter.COLUMN(CATEGORY_TABLE::IS_DEFAULT);
	filter.EQUALS("1");
	return filter;
}

// ---- CategoryDataHolder ----

CategoryDataHolder::CategoryDataHolder(std::vector<Category*>* categories, CategoryFilter* filter)
	: DataHolder<Category, CategoryFilter>(categories, filter)
{
}

int CategoryDataHolder::count() { return DataHolder::count(); }

Category* CategoryDataHolder::get(int position)
{
	Category* category = getRef(position);
	return category ? new Category(*category) : nullptr;
}

Category* CategoryDataHolder::getRef(int position) { return DataHolder::getRef(position); }

void CategoryDataHolder::close() { DataHolder::close(); }

void CategoryDataHolder::swap(int a, int b)
{
	if (getRef(a) && getRef(b))
		std::swap(mItems[a], mItems[b]);
}

void CategoryDataHolder::move(int from, int to)
{
	if (!getRef(from) || !getRef(to))
		return;
	int step = from < to ? 1 : -1;
	for (int i = from; i != to; i += step) {
		Category* a = mItems[i];
		Category* b = mItems[i + step];
		int order = a->getOrderNum();
		a->setOrderNum(b->getOrderNum());
		b->setOrderNum(order);
		CategoryManager::getInstance()->update(a);
		CategoryManager::getInstance()->update(b);
		swap(i, i + step);
	}
}

// ---- CategoryManager ----

CategoryManager::CategoryManager() : Manager(CATEGORY_TABLE::TABLE_NAME) {}

CategoryManager* CategoryManager::getInstance()
{
	static CategoryManager* instance = new CategoryManager();
	return instance;
}

std::string CategoryManager::add(Category* category)
{
	if (category && category->getOrderNum() <= 0 && !category->getIsDefault())
		category->setOrderNum((int)getDatabase()->queryInt64(
				"SELECT MAX(" + CATEGORY_TABLE::ORDER_NUM + ") FROM " + mTableName, {}, 0) + 1);
	return Manager::add(category);
}

int CategoryManager::deleteItem(const std::string& id)
{
	std::string defaultID = getDefaultID();
	if (id == defaultID)
		return 0;
	auto db = getDatabase();
	auto guard = db->lock();
	int rows = Manager::deleteItem(id);
	if (rows > 0)
		db->execute("UPDATE " + HABITS_TABLE::TABLE_NAME + " SET " + HABITS_TABLE::CATEGORY + " = ? WHERE " +
						HABITS_TABLE::CATEGORY + " = ?",
				{defaultID, id});
	return rows;
}

void CategoryManager::deleteAll()
{
	auto db = getDatabase();
	auto guard = db->lock();
	LOAD_DEFAULTS();
	std::string defaultID = getDefaultID();
	db->execute("DELETE FROM " + mTableName + " WHERE _id != ?", {defaultID});
	db->execute("UPDATE " + HABITS_TABLE::TABLE_NAME + " SET " + HABITS_TABLE::CATEGORY + " = ? WHERE " +
					HABITS_TABLE::CATEGORY + " != ?",
			{defaultID, defaultID});
}

Category* CategoryManager::getFromQuery(SQLite::Statement& query)
{
	Category* category = new Category(query.getText(CATEGORY_TABLE::CATEGORY_NAME));
	category->setID(query.getText(DEFAULTS::_ID));
	category->setColor(query.getText(CATEGORY_TABLE::CATEGORY_COLOR, Category::DEFAULT_COLOR));
	category->setOrderNum(query.getInt(CATEGORY_TABLE::ORDER_NUM));
	category->setIsDefault(query.getInt(CATEGORY_TABLE::IS_DEFAULT) != 0);
	return category;
}

std::string CategoryManager::getDefaultID()
{
	return getDatabase()->queryString("SELECT _id FROM " + mTableName + " WHERE " + CATEGORY_TABLE::IS_DEFAULT +
							 " = 1 ORDER BY _id LIMIT 1",
			{}, Item::INVALID_ID);
}

void CategoryManager::LOAD_DEFAULTS()
{
	auto db = getDatabase();
	auto guard = db->lock();
	if (getDefaultID() != Item::INVALID_ID)
		return;
	Category category(Category::DEFAULT_NAME);
	category.setIsDefault(true);
	Manager::add(&category);
}

void CategoryManager::fixOrdering()
{
	auto db = getDatabase();
	auto guard = db->lock();
	std::vector<Category*> categories = query(
			"SELECT * FROM " + mTableName + " ORDER BY " + CATEGORY_TABLE::ORDER_NUM + " ASC, _id ASC", {});
	int order = 1;
	for (Category* category : categories) {
		db->execute("UPDATE " + mTableName + " SET " + CATEGORY_TABLE::ORDER_NUM + " = ? WHERE _id = ?",
				{std::to_string(order++), category->getID()});
		delete category;
	}
}

std::string CategoryManager::getName(const std::string& id)
{
	if (id == Category::ALL_ID)
		return "All";
	std::string name = getValueString(id, CATEGORY_TABLE::CATEGORY_NAME, "");
	return name.empty() ? Category::DEFAULT_NAME : name;
}

}  // namespace Rewire
