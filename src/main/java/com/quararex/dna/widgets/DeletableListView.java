/*
 * setItemLongClickDel installs or removes the long-press handler. showDelButton opens a popup
 * button beside the pressed row and keeps it in delButton. A click hides it and reports the row's
 * position to the listener. The listener also vetoes rows through isDeletable.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quararex.dna.R;

/**
 * A list whose rows can be deleted: a long press (when enabled) shows a delete button on the row,
 * and pressing it reports the row's position.
 */
public class DeletableListView extends ListView {

	public interface OnDelButtonClickListener {
		void onDelButtonClick(int position);

		/** Whether the row at this position may be deleted at all. */
		boolean isDeletable(int position);
	}

	private OnDelButtonClickListener delListener;
	private PopupWindow delButton;

	public DeletableListView(Context context) {
		super(context);
	}

	public DeletableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDelButtonClickListener(OnDelButtonClickListener listener) {
		delListener = listener;
	}

	public void setItemLongClickDel(boolean enabled) {
		setOnItemLongClickListener(enabled ? new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
				// With no listener every row counts as deletable. Returning false leaves the long
				// press unconsumed.
				if (delListener != null && !delListener.isDeletable(position)) {
					return false;
				}
				showDelButton(row, position);
				return true;
			}
		} : null);
	}

	void showDelButton(View row, final int position) {
		// At most one delete button is open at a time.
		hideDelButton();
		Button button = new Button(getContext());
		button.setText(R.string.delete);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDelButton();
				if (delListener != null) {
					// The position is captured at long-press time. If the adapter changes before
					// the click, it names whatever row now has that index.
					delListener.onDelButtonClick(position);
				}
			}
		});
		// Popup as tall as the row and focusable. The offsets below move it from the row's
		// bottom-left to its top-right corner.
		delButton = new PopupWindow(button, LayoutParams.WRAP_CONTENT, row.getHeight(), true);
		delButton.setOutsideTouchable(true);
		delButton.showAsDropDown(row, row.getWidth(), -row.getHeight());
	}

	public void hideDelButton() {
		if (delButton != null) {
			delButton.dismiss();
			// Cleared so that a second hide does nothing.
			delButton = null;
		}
	}
}
