/*
 * Callback that receives a request type and the list position of the item it concerns.
 */
package com.quararex.dna.utility;

public interface RequestActionListener {
	void onRequestAction(int type, int position);
}
