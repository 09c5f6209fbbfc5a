/*
 * Reports the index of the page that is currently selected.
 */
package gui.interfaces;

public interface SelectedPageProvider {

    public int getSelectedPage();
}
