/*
 * Empty public class in core.natives; it declares no members at all.
 */
package core.natives;

public class checkin_module {
}
