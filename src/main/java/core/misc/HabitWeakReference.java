/*
 * Resolves a Habit lazily by position from a HabitDataHolder, keeping nothing but the holder and
 * the index.
 */
package core.misc;

import core.natives.Habit;
import core.natives.HabitDataHolder;

public class HabitWeakReference implements HabitReference {

    private final int mPosition;
    private final HabitDataHolder mHabitDataHolder;

    public HabitWeakReference(HabitDataHolder habitDataHolder, int position) {
        mHabitDataHolder = habitDataHolder;
        mPosition = position;
    }

    @Override
    public Habit get() {
        // Returns null once the holder is closed, or if none was given.
        if (mHabitDataHolder == null || mHabitDataHolder.isClosed()) return null;

        return mHabitDataHolder.get(mPosition);
    }
}
