#ifndef REWIRE_CATEGORY_H
#define REWIRE_CATEGORY_H

#include <string>

#include "rewire/item.h"

namespace Rewire {

/**
 * A habit category. DEFAULT_CATEGORY is the stored default ("Uncategorized", is_default = 1),
 * filled by INIT_CATEGORIES; ALL_ID stands for "all categories" and is never a row id.
 */
class Category : public Item {
public:
	static Category* DEFAULT_CATEGORY;
	static std::string DEFAULT_COLOR;
	static std::string ALL_ID;

	/** Inserts the default category if missing and fills DEFAULT_CATEGORY (idempotent). */
	static void INIT_CATEGORIES();

	Category(const std::string& name);
	std::string getName();
	void setName(const std::string& name);
	std::string getColor();
	void setColor(const std::string& color);
	int getOrderNum();
	void setOrderNum(int orderNum);
	bool getIsDefault();
	void setIsDefault(bool isDefault);
	ContentValues getValues() override;

#ifndef SWIG
	Category(const Category& other) = default;
	Category& operator=(const Category& other) = default;
	static const std::string DEFAULT_NAME;

private:
	std::string mName;
	std::string mColor;
	int mOrderNum;
	bool mIsDefault;
#endif
};

}  // namespace Rewire

#endif
