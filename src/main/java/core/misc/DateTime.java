/*
 * Declares an empty class, separate from the date4j DateTime that LocalDate uses.
 */
package core.misc;

public class DateTime {
}
