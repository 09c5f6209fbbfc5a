/*
 * Names the REMINDERS table and provider type 7 for the shared item content provider.
 */
package core.reminders;

import core.item.ItemContentProvider;

public class ReminderContentProvider extends ItemContentProvider {

    @Override
    public String getTableName() {
        return "REMINDERS";
    }

    @Override
    public int getContentProviderType() {
        return 7;
    }
}
