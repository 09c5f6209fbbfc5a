/*
 * Points the generic item provider at the MILESTONES table and provider type 5.
 */
package core.milestones;

import core.item.ItemContentProvider;

public class MilestoneContentProvider extends ItemContentProvider
{
    @Override
    public String getTableName()
    {
        return "MILESTONES";
    }

    @Override
    public int getContentProviderType()
    {
        return 5;
    }
}
