/*
 * Empty class with no fields or methods.
 */
package core.natives;

public class category_manager_module
{
}
