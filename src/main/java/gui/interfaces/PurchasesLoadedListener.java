/*
 * Single-method callback that receives a message string when loading finishes.
 */
package gui.interfaces;

public interface PurchasesLoadedListener {
    void onLoadDone(String message);
}
