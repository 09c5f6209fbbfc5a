package gui.interfaces;

/**
 * Interface for setting action mode on/off.
 */
public interface ActionModeSwitcher {
    /**
     * Turns action mode on when true and off when false.
     */
    void setActionModeOn(boolean bShouldSet);
    boolean getActionModeState();
}
