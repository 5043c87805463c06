/*
 * Feeds a ViewPager from a list of fragments, one page each, so the page count follows the
 * fragment list and titles are taken by position. The titles may be fewer than the fragments, or
 * null, and a missing title reads as an empty string. setFragments and setTitles swap the lists
 * and notify the pager.
 */
package com.quararex.dna.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages over a list of fragments, each with its title.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
	private List<? extends Fragment> fragments;
	private List<String> titles;

	public MainPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles == null ? new ArrayList<String>() : titles;
	}

	public MainPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
		this(fm, fragments, titles == null ? null : Arrays.asList(titles));
	}

	public void setFragments(List<? extends Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	public void setTitles(String[] titles) {
		// Here a null array throws, while the constructor turns null into an empty list.
		this.titles = Arrays.asList(titles);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position < titles.size() ? titles.get(position) : "";
	}
}
