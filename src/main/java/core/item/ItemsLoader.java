/*
 * Declares an empty class with no fields or methods.
 */
package core.item;

public class ItemsLoader{
}
