/*
 * Carries a Category; CategorySelectionDialog.onItemClick posts it on the default EventBus when a
 * row is clicked.
 */
package gui.events;

import core.natives.Category;

public class CategoryChangedEvent
{
	private final Category mCategory;

	public CategoryChangedEvent(Category category)
	{
		mCategory = category;
	}

	public Category getCategory()
	{
		return mCategory;
	}
}
