/*
 * Empty public class; it declares no fields, methods or constructors.
 */
package core.natives;

public class content_values_module {
}
