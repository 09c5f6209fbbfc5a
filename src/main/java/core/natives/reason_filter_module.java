/*
 * Declares an empty public class in core.natives with no members.
 */
package core.natives;

public class reason_filter_module {
	
}
