/*
 * Keeps at most one radio button checked across the whole layout tree, not just among direct
 * children. After inflation it walks every nested group, attaches one shared change listener to
 * each radio button and records the one already checked. A user check calls check, which sets
 * every button's state and then reports the id if it changed. The updating flag mutes the shared
 * listener while check itself is setting buttons.
 */
package com.nornetia.borderlandsol.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside other layouts: checking one unchecks the others and
 * tells the listener which is checked.
 */
public class NestRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(NestRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener listener;
	/**
	 * Stays NO_ID until a checked button is found during binding or check is called.
	 */
	private int checkedId = View.NO_ID;
	private boolean updating;
	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Without the updating flag, each setChecked(true) inside check would call check
			// again; unchecking events are ignored because check already handles them.
			if (isChecked && !updating) {
				check(button.getId());
			}
		}
	};

	public NestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binding happens only here, so only buttons present once inflation ends are tracked.
		bind(this);
	}

	private void bind(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(childListener);
				if (((RadioButton) child).isChecked()) {
					// If several buttons are checked in the layout, the last one found wins.
					checkedId = child.getId();
				}
			} else if (child instanceof ViewGroup) {
				bind((ViewGroup) child);
			}
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void check(int id) {
		updating = true;
		setChecked(this, id);
		updating = false;
		// The listener hears only real changes: checking the id that is already checked resets the
		// buttons but reports nothing.
		if (checkedId != id) {
			checkedId = id;
			if (listener != null) {
				listener.onCheckedChanged(this, id);
			}
		}
	}

	private void setChecked(ViewGroup group, int id) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setChecked(child.getId() == id);
			} else if (child instanceof ViewGroup) {
				// Recursion reaches buttons at any depth, each being checked only if its id
				// matches.
				setChecked((ViewGroup) child, id);
			}
		}
	}
}
