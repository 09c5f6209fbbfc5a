/*
 * Empty public class with no members, declared in core.natives.
 */
package core.natives;

public class checkin_filter_module {
}
