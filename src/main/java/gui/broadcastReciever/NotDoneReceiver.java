/*
 * Broadcast receiver whose onReceive is empty, so every intent delivered to it is accepted and
 * ignored.
 */
package gui.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotDoneReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
