/*
 * Empty class with no fields or methods; it keeps no state.
 */
package core.natives;

public class target_module {
}
