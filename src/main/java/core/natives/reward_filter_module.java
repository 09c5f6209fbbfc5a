/*
 * Empty class with no fields or methods; it keeps no state.
 */
package core.natives;

public class reward_filter_module {
}
