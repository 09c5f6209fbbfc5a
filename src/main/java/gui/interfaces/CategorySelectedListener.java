/*
 * Callback for a category choice, with a separate call when none is chosen.
 */
package gui.interfaces;

import core.natives.Category;

//interface for external connections
public interface CategorySelectedListener {
    public void noCategorySelected();

    public void onCategorySelected(Category category);
}
