/*
 * Holds no state or behavior beyond a no-argument constructor.
 */
package core.java_layer.item;

public class ItemsLoader
{
    public ItemsLoader()
    {
    }
}
