/*
 * Fills in the app-specific parts of a BannerBaseView: the selected and unselected indicator
 * drawables, the URL the banner images are requested from, two fallback image URIs, and how a
 * tapped banner link is opened.
 */
package com.nornetia.borderlandsol.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.main.BannerBaseView;
import com.quararex.dna.model.AdImgModel;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;

@SuppressLint("ViewConstructor")
public class AdBannerView extends BannerBaseView {

	public AdBannerView(Context context, int userId) {
		super(context, userId);
	}
	
	@Override
	public int getIndicatorOn() {
		return R.drawable.dot2_2;
	}

	@Override
	public int getIndicatorOff() {
		return R.drawable.dot2;
	}
	
	@Override
	public void openAdUrl(String url) {
		// Opens the link in BaseWebViewActivity, passing the URL as "web_url" and a localized page
		// title as "web_name".
		new BuilderIntent(activity, BaseWebViewActivity.class).putExtra("web_url", url).putExtra("web_name", activity.getResources().getString(R.string.web_inquire)).start();
	}

	@Override
	public void onIndicatorChanged(int index, int position) {
		
	}

	@Override
	public String getUrl() {
		// The Version of the ad stored under "key_header_imgs" is sent along; with nothing stored
		// it is 0, so the URL ends in ?version=0.
		AdImgModel.BaseAd ad = AdImgModel.getBaseAd(context, "key_header_imgs");
		int version = ad != null ? ad.Version : 0;
		String url = UrlBuilder.identity(context, "/api/Home/GetAdImgs");
		url = url + "?version=" + version;
		return url;
	}

	@Override
	public String[] getDefaultImageUrls() {
		return new String[]{
				"drawable://2130837640",
				"drawable://2130837640"
		};
	}
}
