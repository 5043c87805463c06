/*
 * Behaves exactly like SendClickListener, opening SendActivity for a result from MainActivity2.
 */
package com.nornetia.borderlandsol.main;

/** The status tab's send button after a forward came back. */
class RepostResultClickListener extends SendClickListener {

	RepostResultClickListener(MainActivity2 activity) {
		super(activity);
	}
}
