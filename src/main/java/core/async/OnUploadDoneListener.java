/*
 * Declares one no-argument, void callback method for implementers to supply.
 */
package core.async;

public interface OnUploadDoneListener {
	abstract public void onUploadDone();
}
