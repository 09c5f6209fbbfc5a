package gui.widgets.renderers;

import android.content.Context;

/**
 * Check-in renderer of the minimal list widget. Its cells are drawn like those of the card
 * widget, as circle bitmaps (see WidgetCircleRenderer).
 */
public class WidgetMinimalRenderer extends WidgetCircleRenderer {

    public WidgetMinimalRenderer(Context context) {
        super(context);
    }
}
