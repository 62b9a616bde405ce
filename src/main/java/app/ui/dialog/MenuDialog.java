/*
 * Fills a fixed layout of nine menu buttons, one slot per add call in order, plus a tenth "more"
 * button. Each click goes either to a selection listener or through a filter that decides whether
 * the dialog closes. When windowSize is positive, only the first windowSize - 1 buttons are made
 * visible as they are added, and the more button pages through the rest. buttonIndex is both the
 * next free slot and the count added so far, and the paging logic reads it.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import app.settings.StringUtils;
import app.resources.BaseDialog;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.StringResources;

public class MenuDialog extends BaseDialog {

	public int buttonCount = 10;
	public int buttonIndex = 0;
	public int windowSize = 0;
	public ButtonSelectionListener selectionListener = null;
	public ButtonFilter buttonFilter = null;
	public DialogInterface.OnCancelListener cancelListener = null; 
	public boolean expanded = false;
	public int scrollOffset = 0;
	
	public MenuDialog(Context context) {
		super(context, Layouts.menu_dialog, Drawables.bkg_control_box);
	}
	
	public Button addButton(final int resId, boolean highlighted, boolean isInActive) {
		// getButton returns null past the ninth slot, so once nine buttons exist, further adds do
		// nothing and return null.
		final Button btn = getButton(buttonIndex);
		if (btn == null)
			return null;
		// From slot windowSize - 1 onward, the button is not made visible here; the more button
		// shows it when paging.
		if (windowSize > 0 && buttonIndex >= windowSize - 1) {
			showMoreButton();
		} else {
			btn.setVisibility(View.VISIBLE);
		}
		if (resId > 0 && !highlighted)
			btn.setText(resId);
		if (resId > 0 && highlighted) {
			StringBuilder sb = new StringBuilder();
			sb.append("* ").append(getContext().getResources().getString(resId)).append(" *");
			btn.setText(sb.toString());
		}
		// Copied to a final local because the click runs later, after buttonIndex has moved on.
		final int posFinal = buttonIndex;
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When a listener is set, it takes priority and the dialog always closes.
				// Otherwise the dialog closes only if a filter exists and accepts, so with neither
				// set the click leaves it open.
				if (selectionListener != null)
					selectionListener.onSelected(posFinal, resId);
				else if (buttonFilter == null || !buttonFilter.accept(posFinal, resId))
					return;
				dismiss();
			}
		});
		
		if (isInActive) {
			btn.setTextColor( 0x44481313 );
			btn.setEnabled(false);
		}
		
		buttonIndex++;
		return btn;
	}
	
	public Button addButtonLabel(int resId) {
		return addButton(resId, false, false);
	}

	public Button addTextButton(final String text) {
		final Button btn = getButton(buttonIndex);
		if (btn == null)
			return null;
		if (windowSize > 0 && buttonIndex >= windowSize - 1) {
			showMoreButton();
		} else {
			btn.setVisibility(View.VISIBLE);
		}
		btn.setText(text);
		final int posFinal = buttonIndex;
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (selectionListener != null)
					selectionListener.onSelected(posFinal, 0);
				else if (buttonFilter == null || !buttonFilter.accept(posFinal, 0))
					return;
				dismiss();
			}
		});
		
		buttonIndex++;
		return btn;
	}
	
	public final void showMoreButton() {
		if (expanded)
			return;
		final Button btn = (Button)findViewById(Ids.menuButton10);
		btn.setVisibility(View.VISIBLE);
		btn.setText(StringResources.term_button_more);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Page through the buttons, showing windowSize - 1 of them at a time
				int offset = scrollOffset + windowSize - 1;
				// Example with windowSize 4 and seven buttons: the first click gives offset 3 and
				// shows 3..5. The next gives 6, which clamps to 7 - 1 - 4 + 2 = 4 and shows 4..6.
				// The next gives 7, which is at least 7, so it wraps to 0 and shows 0..2.
				if (offset >= buttonIndex) {
					offset = 0;
				} else if (offset + windowSize - 1 > buttonIndex) {
					offset = buttonIndex - 1 - windowSize + 2;
				}
				scrollOffset = offset;
				int from = scrollOffset;
				int to = scrollOffset + windowSize - 2;
					
				// buttonCount - 1 is 9, so the loop covers slots 0..8 and never hides the more
				// button.
				for (int i = 0; i < buttonCount - 1; i++) {
					if (i >= from && i <= to)
						getButton(i).setVisibility(View.VISIBLE);
					else
						getButton(i).setVisibility(View.GONE);
				}
			}
		});
		
	}
	
	public final Button getButton(int index) {
		// Indexes 0..8 map to the nine slot ids; any other index, negative ones included, gives
		// null.
		int id = 0;
		switch (index) {
		case 0:
			id = Ids.menuButton1;
			break;
		case 1:
			id = Ids.menuButton2;
			break;
		case 2:
			id = Ids.menuButton3;
			break;
		case 3:
			id = Ids.menuButton4;
			break;
		case 4:
			id = Ids.menuButton5;
			break;
		case 5:
			id = Ids.menuButton6;
			break;
		case 6:
			id = Ids.menuButton7;
			break;
		case 7:
			id = Ids.menuButton8;
			break;
		case 8:
			id = Ids.menuButton9;
			break;
		default:
			return null;
		}
		return (Button) findViewById(id);
	}
	
	public final void setupCancelButton() {
		Button btn = (Button)findViewById(Ids.dialogButtonCancel);
		btn.setOnClickListener(new CancelClickListener(this));
	}
	
	public void setDescription(final String text) {
		if (StringUtils.isEmpty(text))
			return;
		TextView tv = (TextView)findViewById(Ids.description);
		tv.setText(text);
		tv.setVisibility(View.VISIBLE);
	}
	
	public void showWithFilter(ButtonFilter filter) {
		// Replaces any earlier filter and rewires the cancel button before showing the dialog.
		buttonFilter = filter;
		((Button) findViewById(Ids.dialogButtonCancel)).setOnClickListener(new CancelClickListener(MenuDialog.this));
		show();
	}
}
