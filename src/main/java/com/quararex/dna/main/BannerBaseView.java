/*
 * A FrameLayout holding a ViewPager of ad pictures, with a row of dot indicators laid over its
 * bottom centre. The constructor shows the ads cached under CACHE_KEY, or else the subclass's
 * default URLs, then posts to getUrl() and on a good answer caches and shows the new ads. show
 * rebuilds the image list, the dots and the adapter together. A Handler-posted runnable advances
 * the page every TURN_MS while running, and pause and resume stop and restart it.
 */
package com.quararex.dna.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.model.AdImgModel;
import com.quararex.dna.request.DnaApi;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad banner: pictures that turn every few seconds, with a dot per picture. It shows the ads
 * kept from the last answer (or the subclass's default pictures), asks the server at getUrl() for
 * newer ones and keeps them under "key_header_imgs"; a tap opens the ad's link.
 */
public abstract class BannerBaseView extends FrameLayout {
	static final String CACHE_KEY = "key_header_imgs";
	static final long TURN_MS = 4000;

	protected Activity activity;
	protected Context context;
	protected final int userId;
	final ViewPager pager;
	final LinearLayout dots;
	final List<AdImgModel.BaseAdImg> images = new ArrayList<AdImgModel.BaseAdImg>();
	private final Handler handler = new Handler();
	private boolean running;
	/**
	 * Re-posts itself every TURN_MS even on ticks where it does not turn, so the cycle lasts until
	 * pause removes it. With 3 pictures on page 2 it goes to (2+1)%3 = 0.
	 */
	private final Runnable turner = new Runnable() {
		@Override
		public void run() {
			if (running && images.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
			}
			handler.postDelayed(this, TURN_MS);
		}
	};

	public BannerBaseView(Context context, int userId) {
		super(context);
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		this.userId = userId;
		pager = new ViewPager(context);
		// The banner is a third of the screen width tall, for example 360 px on a 1080 px wide
		// display.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().widthPixels / 3));
		dots = new LinearLayout(context);
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
				onIndicatorChanged(position, position);
			}
		});
		// The cached ads are shown at once, before the request answers; a valid answer later
		// replaces both the cache and the pictures.
		AdImgModel.BaseAd cached = AdImgModel.getBaseAd(context, CACHE_KEY);
		show(cached);
		DnaApi.post(context, getUrl(), null, new Response.Listener<AdImgModel>() {
			@Override
			public void onResponse(AdImgModel model) {
				// Only a ReturnCode of 0 with a non-null image list is taken; any other answer
				// leaves the cached or default pictures showing.
				if (model.ReturnCode == 0 && model.ReturnObject != null && model.ReturnObject.AdImgs != null) {
					AdImgModel.setBaseAd(BannerBaseView.this.context, model.ReturnObject, CACHE_KEY);
					show(model.ReturnObject);
				}
			}
		}, null, AdImgModel.class, null);
		// Auto-turning starts with the view, without waiting for a caller's resume.
		resume();
	}

	void show(AdImgModel.BaseAd ad) {
		images.clear();
		if (ad != null && ad.AdImgs != null && !ad.AdImgs.isEmpty()) {
			images.addAll(ad.AdImgs);
		} else {
			for (String url : getDefaultImageUrls()) {
				AdImgModel.BaseAdImg img = new AdImgModel.BaseAdImg();
				img.Pic = url;
				images.add(img);
			}
		}
		dots.removeAllViews();
		for (int i = 0; i < images.size(); i++) {
			ImageView dot = new ImageView(context);
			dot.setPadding(4, 4, 4, 4);
			dots.addView(dot);
		}
		// A fresh adapter is set after every change of images, and the dots are reset to page 0 to
		// match.
		pager.setAdapter(new BannerAdapter());
		showDot(0);
	}

	void showDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position ? getIndicatorOn() : getIndicatorOff());
		}
	}

	public void pause() {
		running = false;
		handler.removeCallbacks(turner);
	}

	public void resume() {
		running = true;
		// Removing first keeps repeated resume calls from queueing a second turner, which would
		// turn pages twice as often.
		handler.removeCallbacks(turner);
		handler.postDelayed(turner, TURN_MS);
	}

	public abstract int getIndicatorOn();

	public abstract int getIndicatorOff();

	public abstract void openAdUrl(String url);

	public abstract void onIndicatorChanged(int index, int position);

	public abstract String getUrl();

	public abstract String[] getDefaultImageUrls();

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final AdImgModel.BaseAdImg img = images.get(position);
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(img.Pic, view);
			// A picture with no link gets no click listener, so tapping it does nothing.
			if (img.Url != null && img.Url.length() > 0) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openAdUrl(img.Url);
					}
				});
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
