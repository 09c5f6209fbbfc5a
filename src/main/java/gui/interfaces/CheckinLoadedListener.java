/*
 * Callback fired for each loaded checkin, with its day, view and days panel.
 */
package gui.interfaces;

import android.view.View;
import android.view.ViewGroup;

import core.natives.Checkin;

public interface CheckinLoadedListener {

    void onCheckinLoaded(int day,View view,ViewGroup daysPanel,Checkin checkin);

}
