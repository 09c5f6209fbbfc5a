/*
 * Names the REWARD table and provider type 6 for the shared item content provider.
 */
package core.reward;

import core.item.ItemContentProvider;

public class RewardContentProvider extends ItemContentProvider {

    /**
     * Creates and initializes a ContentProvider object.
     */
    public RewardContentProvider() {
    }

    @Override
    public String getTableName() {
        return "REWARD";
    }

    @Override
    public int getContentProviderType() {
        return 6;
    }
}
