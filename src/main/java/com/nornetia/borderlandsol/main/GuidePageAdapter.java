/*
 * Image-loading listener for the guide that keeps its activity but overrides no callback, so every
 * load event falls through to the empty defaults.
 */
package com.nornetia.borderlandsol.main;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The guide's pictures need nothing done once loaded. */
class GuidePageAdapter extends SimpleImageLoadingListener {
	final GuideActivity activity;

	GuidePageAdapter(GuideActivity activity) {
		this.activity = activity;
	}
}
