package gui.misc;

public enum  Action {

    //Handles adding a habits.
    ADD,
    //Handles updating a habit.
    EDIT,
    //Handles deleting a habit.
    DELETE,
    /**
     * NONE stands for no action; the rest name further habit actions.
     */
    LOCK,
    NONE,
    RESET,
    MENU,
    UPDATE
}
