/*
 * Empty public class in core.natives with no declared members.
 */
package core.natives;

public class db_contract_module {
}
