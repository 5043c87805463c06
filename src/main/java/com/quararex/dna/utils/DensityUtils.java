/*
 * Converts dp to pixels with the screen density, rounding half up: 3dp at density 1.5 gives 5px.
 */
package com.quararex.dna.utils;

import android.content.Context;

public class DensityUtils {

	/** Density-independent pixels to pixels, rounded. */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}
}
