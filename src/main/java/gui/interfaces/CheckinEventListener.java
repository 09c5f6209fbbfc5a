/*
 * Callback that receives a checkin after it has been updated.
 */
package gui.interfaces;

import core.natives.Checkin;

public interface CheckinEventListener {

    void updated(Checkin checkin);
}
