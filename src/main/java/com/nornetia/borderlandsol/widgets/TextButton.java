/*
 * Shows a count and a liked state; a tap asks the listener to toggle the state but changes nothing
 * itself.
 */
package com.nornetia.borderlandsol.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A count with a state (liked or not) that reports a tap to its listener: onPraise(true) when
 * not yet liked, onPraise(false) when liked.
 */
public class TextButton extends TextView implements View.OnClickListener {

	public interface OnPraiseListener {
		void onPraise(boolean add);
	}

	private OnPraiseListener listener;
	private boolean praised;

	public TextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * The state set here is what the next tap is judged against; the selected flag lets the
	 * drawable show liked.
	 */
	public void setCount(int count, boolean praised) {
		this.praised = praised;
		setText(String.valueOf(count));
		setSelected(praised);
	}

	public void setOnPraiseListener(OnPraiseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The view stays unchanged until the owner calls setCount with the new count and state.
		if (listener != null) {
			listener.onPraise(!praised);
		}
	}
}
