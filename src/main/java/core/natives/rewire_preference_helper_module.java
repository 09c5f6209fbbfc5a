/*
 * Empty class with no fields or methods; it keeps no state.
 */
package core.natives;

public class rewire_preference_helper_module {
}
