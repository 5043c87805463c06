/*
 * Inherits onError, so the hint shows the generic error and shaking restarts.
 */
package com.nornetia.borderlandsol.shake;

/** A failed purchase is told like a failed draw. */
class BuyCodeErrorListener extends DrawCodeErrorListener {
	BuyCodeErrorListener(ShakeFragment fragment) {
		super(fragment);
	}
}
