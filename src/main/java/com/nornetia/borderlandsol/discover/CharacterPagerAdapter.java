/*
 * Serves the activity's pageViews to a vertical pager: the page count is the list size, and each
 * page is added to or removed from the container by index. Because instantiateItem returns the
 * view itself, isViewFromObject matches by identity.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;
import android.view.ViewGroup;

import com.nornetia.borderlandsol.widgets.verticalviewpager.VerticalPagerAdapter;

class CharacterPagerAdapter extends VerticalPagerAdapter {
	final CharacterDetailActivity3 activity;
    CharacterPagerAdapter(CharacterDetailActivity3 activity) {
    	this.activity=activity;
    }


    @Override
    public int getCount() {
        return activity.pageViews.size();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The modulo maps the position onto the list; for example, position 4 with 3 views removes
        // view 1.
        container.removeView(activity.pageViews.get(position % activity.pageViews.size()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position % activity.pageViews.size()));
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
