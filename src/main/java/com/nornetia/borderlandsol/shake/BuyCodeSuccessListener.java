/*
 * Inherits onResponse, so the code and the new score show and shaking restarts.
 */
package com.nornetia.borderlandsol.shake;

/** A bought code is shown like a drawn one. */
class BuyCodeSuccessListener extends DrawCodeSuccessListener {
	BuyCodeSuccessListener(ShakeFragment fragment) {
		super(fragment);
	}
}
