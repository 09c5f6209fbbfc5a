/*
 * Gives checkin click handling its data: the checkin for a date and day by reference or by copy,
 * child views, the renderer and the date at each position.
 */
package gui.interfaces;

import android.view.View;

import core.natives.Checkin;
import core.natives.LocalDate;

import gui.misc.checkins.CheckinRenderer;

public interface CheckinClickDataProvider {

    public Checkin getCheckinRef(LocalDate date,int day);
    public Checkin getCheckinCopy(LocalDate date,int day);
    public View getChildAt(int indexOfCheckinInParent);
    public CheckinRenderer getCheckinRenderer();
    public LocalDate getDate(int position);
}
