package app.ui.dialog;

/** Callback definition interface for menu actions */
public interface ButtonFilter {

	/**
	 * Callback is dispatched when a button is pressed
	 * @param position - 0 - based button index
	 * @param resId 
	 * @return true to dismiss the dialog
	 */
	boolean accept(int position, int resId);
	
}
