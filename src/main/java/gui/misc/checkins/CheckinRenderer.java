/*
 * Contract for drawing one check-in cell in its different states. Most states have two overloads,
 * one taking a prepared ViewHolder and one taking the raw row View, so callers can use either
 * form. It also holds the colour-blind mode flag and the numeric codes for the available render
 * styles.
 */
package gui.misc.checkins;

import android.view.View;

import core.natives.Checkin;
import core.natives.Habit;

import gui.customViews.ViewHolder;

public interface CheckinRenderer {

    /**
     * Numeric render-style codes; STYLES gives their display names in the same order, so code 1
     * lines up with index 0.
     */
    int CIRCLE_STYLE = 1;
    int BAR_STYLE = 2;
    String[] STYLES = {"Circle Style", "Bar Style"};

    void updateCheckin(ViewHolder holder, Checkin checkin);

    void updateCheckin(View convertView, Checkin checkin);

    void renderActiveCheckin(ViewHolder holder);

    void renderActiveCheckin(View convertView);

    void renderNewCheckin(View convertView, Checkin checkin, Habit habit);

    void renderNewDoneCheckin(View convertView, Checkin checkin);

    void renderInactiveCheckin(ViewHolder holder);

    void renderInactiveCheckin(View convertView);

    void renderOutOfRange(ViewHolder holder);

    void renderDisabledCheckin(ViewHolder holder);

    void renderDisabledCheckin(View convertView);

    void renderSelected(View convertView);

    /**
     * Changes the colour-blind flag that getColorBlindMode later reports.
     */
    void setColorBlindMode(boolean active);

    void refreshColorData();

    boolean getColorBlindMode();
}
