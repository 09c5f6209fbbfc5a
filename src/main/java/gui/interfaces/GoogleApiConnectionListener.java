/*
 * Reports the outcome of a Google API connection as success or failure.
 */
package gui.interfaces;

public interface GoogleApiConnectionListener {
    public void onSuccess();
    public void onFailed();
}
