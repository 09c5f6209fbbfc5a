/*
 * Hands the widget host a new HabitListRemoteViewsfactory built on the application context and the
 * binding intent.
 */
package gui.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class HabitListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HabitListRemoteViewsfactory(this.getApplicationContext(),intent);
    }
}
