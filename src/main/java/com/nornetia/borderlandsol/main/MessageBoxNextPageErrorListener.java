/*
 * Error callback for a later message page.
 */
package com.nornetia.borderlandsol.main;

/** A failed later page: the page number goes back so the same page is asked for again. */
class MessageBoxNextPageErrorListener extends MessageBoxLoadErrorListener {
	MessageBoxNextPageErrorListener(MessageBoxActivity activity) {
		super(activity);
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		// pageIndex is decremented before the shared error handling, so an index of 3 becomes 2.
		activity.pageIndex--;
		super.onError(error);
	}
}
