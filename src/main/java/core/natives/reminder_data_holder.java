package core.natives;

/**
 * Empty class with no fields or methods; it keeps no state.
 */
public class reminder_data_holder {
}
