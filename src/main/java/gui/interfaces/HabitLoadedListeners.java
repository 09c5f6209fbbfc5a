package gui.interfaces;

import core.natives.HabitDataHolder;

/**
 * Description : Listens for loaded habits.
 */
public interface HabitLoadedListeners {
    //When the habits are loaded this will be called
    public void onHabitsLoaded(HabitDataHolder data);
}
