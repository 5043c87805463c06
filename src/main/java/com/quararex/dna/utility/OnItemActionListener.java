/*
 * Callback that receives an action code and the list position of the item it applies to.
 */
package com.quararex.dna.utility;

public interface OnItemActionListener {
	void onItemAction(int action, int position);
}
