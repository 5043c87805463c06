/*
 * Builds Universal Image Loader display options in which one placeholder drawable shows while
 * loading, for an empty URI and on failure, with memory and disk caching on. Every getter builds a
 * fresh options object.
 */
package com.nornetia.borderlandsol.utils;

import com.nornetia.borderlandsol.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How pictures are shown: cached, with a placeholder while loading and on failure.
 */
public class ImageOptions {

	public static DisplayImageOptions getResourceOptions(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getAvatarOptions() {
		// Both avatar kinds share the default avatar drawable; background and picture share the
		// default picture.
		return getResourceOptions(R.drawable.default_avatar);
	}

	public static DisplayImageOptions getBigAvatarOptions() {
		return getResourceOptions(R.drawable.default_avatar);
	}

	public static DisplayImageOptions getBackgroundOptions() {
		return getResourceOptions(R.drawable.default_picture);
	}

	public static DisplayImageOptions getPictureOptions() {
		return getResourceOptions(R.drawable.default_picture);
	}
}
