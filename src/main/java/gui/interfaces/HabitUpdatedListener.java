package gui.interfaces;

import core.natives.Habit;

/**
 * Description : Provides an interface for being notified when a habit is updated.
 */
public interface HabitUpdatedListener {

    //When the habit is updated this will be called.
    void onHabitUpdated(Habit habit);
}
