/*
 * Empty public class in core.natives, declaring no members.
 */
package core.natives;

public class duration_date_module {
}
