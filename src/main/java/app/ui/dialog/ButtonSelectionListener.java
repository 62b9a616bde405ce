package app.ui.dialog;

/** Callback definition interface for menu actions */
public interface ButtonSelectionListener {

	/**
	 * Callback is dispatched when a button is pressed
	 * @param resId
	 * @param position - 0 - based button index 
	 */
	void onSelected(int position, int resId);
	
}
