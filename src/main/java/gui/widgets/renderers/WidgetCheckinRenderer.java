/*
 * Declares widget rendering on top of CheckinRenderer, where each call draws into a
 * WidgetViewHolder's RemoteViews instead of a live view.
 */
package gui.widgets.renderers;

import core.natives.Checkin;

import gui.misc.checkins.CheckinRenderer;

public interface WidgetCheckinRenderer extends CheckinRenderer {
    public void renderInactiveCheckin(WidgetViewHolder view);
    public void renderActiveCheckin(WidgetViewHolder view);
    public void renderDisabledCheckin(WidgetViewHolder view);
    public void updateCheckin(WidgetViewHolder view, Checkin checkin);
    public void refreshColours();
}
