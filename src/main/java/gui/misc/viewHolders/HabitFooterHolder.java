/*
 * Draggable habit holder for a footer row; it binds no child views.
 */
package gui.misc.viewHolders;

import android.view.View;

public class HabitFooterHolder extends HabitHolder {
    public HabitFooterHolder(View itemView) {
        super(itemView);
    }
}
