/*
 * Empty class with no fields or methods; it keeps no state.
 */
package core.natives;

public class streaks_data_holder_module {
}
