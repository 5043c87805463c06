/*
 * Shares CollectReportClickListener's behaviour unchanged, so delete also reaches the callback
 * with false.
 */
package com.quararex.dna.utils;

/**
 * The delete row: closes the popup and hands its tag to the callback, as the collect and report rows do.
 */
class DeleteClickListener extends CollectReportClickListener {

	DeleteClickListener(ShareManager owner) {
		super(owner);
	}
}
