/*
 * Ends a picture upload on the send screen by writing the result into the screen's fields and
 * showing the thumbnail.
 */
package com.nornetia.borderlandsol.status;

import com.android.volley.Response;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ImageUrls;
import com.quararex.dna.utils.ToastUtils;

/** An uploaded picture's address goes with the post and shows as its thumbnail. */
class UploadSuccessListener implements Response.Listener<ReturnModel> {
	final SendActivity activity;

	UploadSuccessListener(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel model) {
		if (activity.progressDialog != null) activity.progressDialog.dismiss();
		// picReady is set even on failure, so it marks that the upload has answered, not that it
		// succeeded.
		activity.picReady = true;
		// Success needs code 0 and a returned object, which is cast to the picture's address; the
		// thumbnail loads from the full image URL built from that address.
		if (model.ReturnCode == 0 && model.ReturnObject != null) {
			activity.picUrl = (String) model.ReturnObject;
			activity.imageLoader.displayImage(ImageUrls.toImageUrl(activity.picUrl, activity), activity.thumbView,
					activity.imageOptions);
		} else {
			ToastUtils.showToast(activity, activity.getString(R.string.pic_upload_failed));
		}
	}
}
