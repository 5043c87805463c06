/*
 * Blends the text colour channel by channel between two colour resources and toggles the selected
 * state that state-based drawables follow.
 */
package com.nornetia.borderlandsol.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;

/** A tab whose text and icon turn from the plain colour (alpha 0) to the selected one (alpha 1). */
public class ColorTextView extends TextView {

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIconAlpha(float alpha) {
		int plain = getResources().getColor(R.color.main_font_color);
		int selected = getResources().getColor(R.color.global_blue);
		// Each channel is from + (to - from) * alpha, rounded, so a channel going from 0 to 200 at
		// alpha 0.25 gives 50; alpha is meant to run from 0 to 1.
		int color = Color.rgb(mix(Color.red(plain), Color.red(selected), alpha),
				mix(Color.green(plain), Color.green(selected), alpha), mix(Color.blue(plain), Color.blue(selected), alpha));
		setTextColor(color);
		// The selected state switches at the halfway point, so it turns on once alpha reaches 0.5.
		setSelected(alpha >= 0.5f);
	}

	private static int mix(int from, int to, float alpha) {
		return Math.round(from + (to - from) * alpha);
	}
}
