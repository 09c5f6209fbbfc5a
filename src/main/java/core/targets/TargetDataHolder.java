/*
 * Cursor-backed list of targets. Column indices come from TargetDatabase.getColumnIndices, and the
 * TargetManager singleton is the manager it supplies to DataHolderCursor.
 */
package core.targets;

import android.database.Cursor;
import android.os.Bundle;

import core.database.DataHolderCursor;

public class TargetDataHolder extends DataHolderCursor<Target, TargetManager> {

    /**
     * The filter argument is accepted but not kept; only the cursor reaches the base class.
     */
    public TargetDataHolder(final Cursor cursor, final TargetFilter filter) {
        super(cursor);
    }

    @Override
    protected Bundle constructColumnIndices(final Cursor cursor) {
        return TargetDatabase.getInstance().getColumnIndices(cursor);
    }

    @Override
    protected TargetManager getManager() {
        return TargetManager.getInstance();
    }

    @Override
    public void swap(int fromPosition, int toPosition) {

    }

    @Override
    public void move(int fromPosition, int toPosition) {

    }
}
