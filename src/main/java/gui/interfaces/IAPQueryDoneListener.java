package gui.interfaces;

//Called when the in-app purchase query has finished.
public interface IAPQueryDoneListener {

	/**
	 * Called when loading is complete.
	 */
	public void done();
	
}
