/*
 * Carries a single Category, which is set once and read through getCategory.
 */
package gui.events;

import core.natives.Category;

public class CategorySelectedEvent
{
	private final Category mCategory;

	public CategorySelectedEvent(Category category)
	{
		mCategory = category;
	}

	public Category getCategory()
	{
		return mCategory;
	}
}
