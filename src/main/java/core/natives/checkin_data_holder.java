/*
 * Empty public class in core.natives with no fields or methods.
 */
package core.natives;

public class checkin_data_holder {
}
