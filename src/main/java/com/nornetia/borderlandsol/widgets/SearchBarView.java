/*
 * Builds its own single-line field and search button in code. The button and any keyboard editor
 * action both call search, which trims the text and reports it only when it is non-empty and a
 * listener is set. Every edit reports the new text; emptying the field also reports cleared and
 * then cancel.
 */
package com.nornetia.borderlandsol.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;

/**
 * A search field with a search button: the listener hears a search when the button or the
 * keyboard's search key is pressed, and hears the field being emptied.
 */
public class SearchBarView extends LinearLayout {

	/** The screens each listen to the part they need. */
	public interface SearchListener {
		/**
		 * Empty default bodies let each screen override only the calls it uses.
		 */
		default void onSearch(String keyword) {
		}

		default void onSearchTextChanged(String text) {
		}

		default void onSearchCleared() {
		}

		default void onCancel() {
		}
	}

	final EditText input;
	SearchListener listener;

	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		input = new EditText(context);
		input.setSingleLine(true);
		// The search action gives the keyboard a search key, whose press reaches the editor action
		// listener below.
		input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button button = new Button(context);
		button.setText(R.string.search);
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action counts as a search, and returning true marks the action as
				// handled.
				search();
				return true;
			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Edits made before a listener is set are dropped.
				if (listener == null) {
					return;
				}
				listener.onSearchTextChanged(s.toString());
				// Empty means zero characters, so a field of only spaces does not count as
				// cleared, though search would send nothing for it.
				if (s.length() == 0) {
					listener.onSearchCleared();
					listener.onCancel();
				}
			}
		});
	}

	public void search() {
		// Surrounding spaces are trimmed, so "  cat " searches for cat and blank input sends
		// nothing.
		String keyword = input.getText().toString().trim();
		if (keyword.length() > 0 && listener != null) {
			listener.onSearch(keyword);
		}
	}

	public void setHint(String hint) {
		input.setHint(hint);
	}

	public void setSearchListener(SearchListener listener) {
		this.listener = listener;
	}
}
