/*
 * Lays out a vertical panel whose row of cancel and confirm buttons is added first, so it sits
 * above the wheel. The buttons only forward to hide and finish listeners that the owner sets.
 * Turns of a list wheel reach an address listener as the new index. A subclass may pass any wheel
 * view, and the wheel field holds it only when it is a list wheel; otherwise the field is null.
 */
package com.nornetia.borderlandsol.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nornetia.borderlandsol.R;

/**
 * A picker for a screen's bottom area: a wheel of names above cancel (hide) and confirm (finish)
 * buttons; each turn of the wheel is reported at once.
 */
public class AddressPickerView extends LinearLayout {
	public interface AddressListener {
		void onAddressChanged(int index);
	}

	public interface HideBottomListener {
		void onHide();
	}

	public interface FinishBottomListener {
		void onFinish();
	}

	HideBottomListener hideListener;
	FinishBottomListener finishListener;
	final WheelDialog.Wheel wheel;

	/**
	 * Builds a list wheel over the names with the given start position, which the wheel clamps
	 * into range.
	 */
	public AddressPickerView(Context context, String[] names, int position) {
		this(context, new WheelDialog.Wheel(context, names, position));
	}

	/**
	 * Package-level so that a subclass can pass a different wheel view, such as a date wheel.
	 */
	AddressPickerView(Context context, View wheelView) {
		super(context);
		setOrientation(VERTICAL);
		wheel = wheelView instanceof WheelDialog.Wheel ? (WheelDialog.Wheel) wheelView : null;
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button does nothing until its listener is set.
				if (hideListener != null) {
					hideListener.onHide();
				}
			}
		});
		Button ok = new Button(context);
		ok.setText(R.string.ensure);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finishListener != null) {
					finishListener.onFinish();
				}
			}
		});
		// Zero width with equal weights splits the row evenly between the two buttons.
		buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(buttons);
		addView(wheelView);
	}

	/**
	 * Replaces any earlier change listener on the wheel; the index passed on is the wheel's new
	 * value, counted from 0.
	 */
	public void setAddressListener(final AddressListener listener) {
		wheel.setOnWheelChangedListener(new WheelDialog.OnWheelChangedListener() {
			@Override
			public void onChanged(int position) {
				listener.onAddressChanged(position);
			}
		});
	}

	public void setHideBottomListener(HideBottomListener listener) {
		hideListener = listener;
	}

	public void setFinishBottomListener(FinishBottomListener listener) {
		finishListener = listener;
	}
}
