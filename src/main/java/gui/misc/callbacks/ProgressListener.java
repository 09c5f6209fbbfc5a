/*
 * Reports progress as a percent and lets the caller ask whether the receiver is alive.
 */
package gui.misc.callbacks;

public interface ProgressListener {
    void onProgress(int percent);
    boolean isAlive();
}
