/*
 * Declares an empty class with no members or tests.
 */
package test.suite;

public class ManualTest {
}
