/*
 * Empty class with no fields or methods; it keeps no state.
 */
package core.natives;

public class reward_manager_module {
}
