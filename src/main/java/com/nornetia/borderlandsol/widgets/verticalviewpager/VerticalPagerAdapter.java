/*
 * Declares what a vertical pager needs from its page source: the page count, making and removing
 * the page object for a position, and matching a view to that object.
 */
package com.nornetia.borderlandsol.widgets.verticalviewpager;

import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of a VerticalViewPager, as a PagerAdapter gives them.
 */
public abstract class VerticalPagerAdapter {

	public abstract int getCount();

	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract void destroyItem(ViewGroup container, int position, Object object);

	public abstract boolean isViewFromObject(View view, Object object);
}
