/*
 * Cursor-backed holder for Target query results from TargetManager. Column indices come from
 * TargetDatabase.getColumnIndices, and items are built through the TargetManager singleton.
 */
package core.java_layer.targets;

import android.database.Cursor;
import android.os.Bundle;

import core.database.DataHolderCursor;

public class TargetDataHolder extends DataHolderCursor<Target, TargetManager> {

    public TargetDataHolder(Cursor cursor, TargetFilter filter) {
       super(cursor);
     }

    @Override
    protected Bundle constructColumnIndices(Cursor cursor) {
       // Uses the same map as TargetManager.getFromCursor, so the cursor must contain every
       // TARGETS column.
       return TargetDatabase.getInstance().getColumnIndices(cursor);
     }

    @Override
    public void move(int from, int to) {
    }

    @Override
    public void swap(int pos1, int pos2) {
    }

    @Override
    protected TargetManager getManager() {
        return TargetManager.getInstance();
    }
}
