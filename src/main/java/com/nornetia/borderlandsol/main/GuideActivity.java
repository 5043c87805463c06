/*
 * Shows a first-run guide as a pager of four full-width images, with an indicator dot per page and
 * a start button on the last page. setupViews sizes the pager to the image aspect ratio, builds
 * one ImageView per drawable, and creates the dot row before attaching the adapter and page
 * listener. The adapter hands back the prebuilt views instead of creating new ones. onPageSelected
 * keeps currentPage, the dot backgrounds and the start button in step with the visible page.
 */
package com.nornetia.borderlandsol.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.ChildViewPager;

import java.util.ArrayList;
import java.util.Timer;

public class GuideActivity extends BaseActivityBl implements
		android.support.v4.view.ViewPager.OnPageChangeListener,
		ChildViewPager.OnSingleTouchListener {
	public static final String TAG = GuideActivity.class.getName();
	Activity activity;
	ChildViewPager viewPager;
	private ArrayList<View> pageViews;
	private GuidePagerAdapter pagerAdapter;
	// 页面指示点
	private ImageView currentDot;
	private ImageView[] dots;
	private static final boolean ENABLED = true;

	private static final int DOT_PADDING = 16;
	/**
	 * Horizontal margin in pixels applied on both sides of every dot.
	 */
	private int dotMargin = 10;
	/**
	 * The page count: one guide page and one dot is made per entry here.
	 */
	private int[] guideImages = {R.drawable.job_0, R.drawable.job_1,
			R.drawable.job_2, R.drawable.job_3 };

	public LinearLayout dotLayout;
	int currentPage;

	public Timer timer;
	/**
	 * Handler bound to this activity; no code in the activity posts to it.
	 */
	public Handler handler = new GuideHandler(this);
	private Button gotoMainButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		activity = this;
		setupViews();
	}
	private void setupViews(){
		currentPage=0;
		gotoMainButton = (Button)findViewById(R.id.goto_main_btn);
		gotoMainButton.setOnClickListener(new GuideStartClickListener(this));
		
		viewPager = (ChildViewPager) findViewById(R.id.advertise_view_pager);
		viewPager.setOnSingleTouchListener(this);

		// Sizes the pager to the 750x1334 artwork ratio. Example: a 720 px wide screen takes the
		// else branch, 720 * 1334 / 750 = 960480 / 750 = 1280 after integer division. Screens
		// wider than 750 px use the utility's scaling instead.
		int screenWidth = DisplayUtils.getScreenWidth(activity);
		int screenHeight = DisplayUtils.getScreenHeight(activity);
		int bmpWidth = 750;
		int bmpHeight = 1334;
		if (bmpWidth < screenWidth) {
			screenHeight = DisplayUtils.scaleByScreenWidth(activity, bmpWidth,
					bmpHeight);
		} else {
			screenHeight = screenWidth * bmpHeight / bmpWidth;
		}
		ToastUtils.log(TAG, "width:" + screenWidth + ", height:" + screenHeight
				+ " | bmpWidth:" + bmpWidth + ",bmpHeight:" + bmpHeight);
		android.widget.FrameLayout.LayoutParams lParams = new android.widget.FrameLayout.LayoutParams(
				screenWidth, screenHeight);
		viewPager.setLayoutParams(lParams);

		pageViews = createPageViews();
		pagerAdapter = new GuidePagerAdapter();

		dotLayout = (LinearLayout) findViewById(R.id.dot_view);
		dotLayout.setVisibility(View.VISIBLE);
		dotLayout.removeAllViews();
		// Sized from guideImages while the loop runs over pageViews; both hold the same count
		// because createPageViews makes one view per image.
		dots = new ImageView[guideImages.length];
		for (int i = 0; i < pageViews.size(); i++) {
			currentDot = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = dotMargin;
			params.rightMargin = dotMargin;
			currentDot.setLayoutParams(params);

			dots[i] = currentDot;
			// Page 0 starts selected, so the first dot gets the highlighted drawable.
			if (i == currentPage) {
				dots[i].setBackgroundResource(R.drawable.dot2_2);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot2);
			}
			// With only one page the dots are created but never added, which leaves the row empty.
			if (pageViews.size() > 1) {
				dotLayout.addView(dots[i]);
			}
		}

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
	}
	private void loadImage(ImageView imageView, String url){
		// Images load asynchronously through Universal Image Loader, so a page may be blank until
		// its bitmap arrives.
		ImageLoader.getInstance().displayImage(url, imageView, new GuidePageAdapter(this));
	}
	private ArrayList<View> createPageViews() {
		ArrayList<View> loadViews = new ArrayList<View>();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView itemImage = new ImageView(activity);
			itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
			itemImage.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			String url = "drawable://" + guideImages[i];
			loadImage(itemImage, url);
			loadViews.add(itemImage);
		}
		return loadViews;
	}

	/**
	 * Serves the prebuilt pageViews list. instantiateItem adds the cached view and returns it as
	 * the page key, which is why isViewFromObject can compare by identity and destroyItem removes
	 * that same view.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Walks every dot so exactly one holds the highlighted background, whichever page was
		// shown before.
		currentPage = position;
		for (int i = 0; i < dots.length; i++) {
			if (position == i) {
				dots[i].setBackgroundResource(R.drawable.dot2_2);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot2);
			}
		}
		// The start button is visible only on the last page, index 3 with four images.
		if(currentPage==guideImages.length-1){
			gotoMainButton.setVisibility(View.VISIBLE); 
		}else{
			gotoMainButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSingleTouch() {

	}

	/**
	 * Marks only the dot at currentPage as enabled. getChildAt returns null when no dot was added
	 * at that index, as with a single page, hence the check.
	 */
	void updateDots() {
		int childCount = dotLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = dotLayout.getChildAt(i);
			child.setEnabled(false);
		}
		View current = dotLayout.getChildAt(currentPage);
		if (current != null)
			current.setEnabled(true);
	}

}
