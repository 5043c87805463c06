package com.nornetia.borderlandsol.discover;

import android.view.View;
import android.view.ViewGroup;

import com.nornetia.borderlandsol.widgets.verticalviewpager.VerticalPagerAdapter;

class CharacterPagerAdapter extends VerticalPagerAdapter {

	final CharacterDetailActivity3 activity;
	
	CharacterPagerAdapter(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Page count equals pageViews, so positions run from 0 to size-1.
		return activity.pageViews.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The modulo keeps the index inside pageViews.
		container.removeView(activity.pageViews.get(position % activity.pageViews.size()));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pageViews.get(position % activity.pageViews.size()));
		// The returned view is what isViewFromObject matches against.
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view.
		return view == object;
	}
}
