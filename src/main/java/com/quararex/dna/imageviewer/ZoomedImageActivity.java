/*
 * Shows the pictures whose URLs arrive in the intent in a ViewPager, one ImageView per page, each
 * loaded by the shared ImageLoader. A caption view is kept in step with the selected page.
 * onCreate reads the extras, installs the adapter and the page listener, then moves to the clamped
 * start index and sets its caption. Every later page change updates the caption through the same
 * showCaption, and tapping any picture closes the screen.
 */
package com.quararex.dna.imageviewer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.R;

import java.util.ArrayList;

/**
 * Pages through pictures: extras "img_urls", the first one shown "index", and optional
 * "img_titles". The caption is the picture's title, else its place as "n/total".
 */
public class ZoomedImageActivity extends Activity {
	ArrayList<String> urls;
	ArrayList<String> titles;
	TextView captionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoomed_image_activity);
		urls = getIntent().getStringArrayListExtra("img_urls");
		// Without the extra the list is empty rather than null, so getCount and the caption's
		// total read 0 instead of throwing.
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		titles = getIntent().getStringArrayListExtra("img_titles");
		captionView = (TextView) findViewById(R.id.zoomed_image_caption);
		ViewPager pager = (ViewPager) findViewById(R.id.zoomed_image_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCaption(position);
			}
		});
		// The start index is clamped to the pictures: a requested 7 with 3 pictures becomes 2. For
		// an empty list size()-1 is -1, and max turns the result into 0.
		int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), urls.size() - 1));
		pager.setCurrentItem(index);
		// Called directly because setCurrentItem fires onPageSelected only when the page actually
		// changes, so a start index of 0 would otherwise leave the caption blank.
		showCaption(index);
	}

	void showCaption(int position) {
		// The title is used only when the list reaches this position and the entry is non-null;
		// otherwise position 1 of 5 pictures reads "2/5".
		if (titles != null && position < titles.size() && titles.get(position) != null) {
			captionView.setText(titles.get(position));
		} else {
			captionView.setText((position + 1) + "/" + urls.size());
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping any picture closes the whole screen.
					finish();
				}
			});
			container.addView(imageView);
			ImageLoader.getInstance().displayImage(urls.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
