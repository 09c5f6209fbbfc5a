/*
 * Declares an empty public class; it has no fields or methods.
 */
package core.natives;

public class checkin_manager_module {
}
