/*
 * Implements TargetReference by keeping a holder and an index and fetching the Target only when
 * asked; it returns null once the holder is null or closed.
 */
package core.misc;

import core.natives.Target;
import core.natives.TargetDataHolder;

public class TargetWeakReference implements TargetReference {


    private final TargetDataHolder mTargetDataHolder;
    private final int mPosition;

    public TargetWeakReference(TargetDataHolder targetDataHolder, int position) {
        mTargetDataHolder = targetDataHolder;
        mPosition = position;
    }

    @Override
    public Target get() {
        if(mTargetDataHolder!=null && !mTargetDataHolder.isClosed()) {
            return mTargetDataHolder.get(mPosition);
        }
        return null;
    }
}
