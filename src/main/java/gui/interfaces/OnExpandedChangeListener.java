package gui.interfaces;

//Used by external or internal callbacks for notifying
//that the row has been expanded or collapsed
public interface OnExpandedChangeListener {

	/**
	 * expanded is true when the row opened, false when collapsed.
	 */
	public void onExpandedChange(boolean expanded);
}
