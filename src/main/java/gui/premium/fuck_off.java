/*
 * Holds no state; its single method always returns true.
 */
package gui.premium;

public class fuck_off {

    public boolean GoFuckYourself()
    {
        return true;
    }
}
