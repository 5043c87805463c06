/*
 * Lists nearby users: it gets a position from the Baidu location client, uploads it, then requests
 * nearby users and shows them with distances. onCreate builds the views and adapter, then starts
 * locating only when the has_allow_location preference is true, which is its default.
 * MyLocationListener stores latitude and longitude, stops the client, uploads the position and
 * loads the first nearby page, so a nearby query relies on those fields being set. The same loader
 * also builds paged keyword-search URLs, and the more menu leads to deletePosition; every response
 * goes to a callback object built with this activity.
 */
package com.nornetia.borderlandsol.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.adapter.FriendListAdapter;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.nornetia.borderlandsol.dynamic.model.FriendListModel;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.nornetia.borderlandsol.widgets.SearchBarView;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.DialogUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearByFriendListActivity extends SlideBaseActivity
{
	PullToRefreshListView listView;
	private SearchBarView searchBar;
	FriendListAdapter friendAdapter;

	View footerView;
	String keyword;
	int page = 1;
	/**
	 * The adapter keeps this list instance, so results must be added to it rather than replacing
	 * it.
	 */
	ArrayList<BaseFriend> friends = new ArrayList<BaseFriend>();
	boolean hasMore = true;
	boolean endReached = false;
	private static final int PAGE_SIZE = 10;
	private boolean toastShown = false;
	private LocationClient locationClient;
	private double latitude;
	private double longitude;
	private MyLocationListener locationListener;
	/**
	 * Endpoint selectors for getRequestUrl; TYPE_SEARCH is also passed as the "from" extra by
	 * DiscoverMainFragment2.
	 */
	public static final int TYPE_NEARBY = 5;
	public static final int TYPE_SEARCH = 6;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout2);
		initActionBar();
		initViews();
		friendAdapter = new FriendListAdapter(activity, friends);
		friendAdapter.setShowDistance(true);
		listView.setAdapter(friendAdapter);
		// A missing preference counts as true, so locating starts by default.
		if (preferences.getBoolean("has_allow_location", true))
		{
			startLocation();
		}
		else
		{
			skipLocation();
		}
	}

	private void skipLocation()
	{
	}

	private void startLocation()
	{
		locationClient = new LocationClient(this);
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		// Coordinates are requested in GCJ-02, and latitude and longitude are stored and uploaded
		// in that system unchanged.
		option.setCoorType("gcj02");
		locationClient.setLocOption(option);
		// The result arrives asynchronously in MyLocationListener.onReceiveLocation.
		locationClient.start();
	}

	@Override
	public void onDestroy()
	{
		// The listener already stops the client after the first fix, so this stops it only if it
		// is still running.
		if (locationClient != null && locationClient.isStarted())
		{
			locationClient.stop();
		}
		super.onDestroy();
	}

	private void initViews()
	{
		if (actionBarTitle != null)
		{
			actionBarTitle.setVisibility(View.VISIBLE);
			actionBarTitle.setText(getTitleText());
		}
		if (actionBarRightIcon != null)
		{
			actionBarRightIcon.setVisibility(View.VISIBLE);
			actionBarRightIcon.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.actionbar_more_btn_selector));
			actionBarRightIcon.setOnClickListener(new NearByFriendClickListener(
					this));
		}
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		// Pull from start is routed to NearByFriendRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新附近的人");
		ListView itemView = listView.getRefreshableView();
		footerView = LayoutInflater.from(activity).inflate(
				R.layout.global_list_footer_layout, null);
		itemView.addFooterView(footerView);
		listView.setOnRefreshListener(new NearByFriendRefreshListener(this));
		searchBar = (SearchBarView) findViewById(R.id.search_bar_rl);
		// The search bar is hidden but still gets its hint and listener.
		searchBar.setVisibility(View.GONE);
		searchBar.setHint(getResources().getString(R.string.topic_search_hint_label));
		searchBar.setSearchListener(new NearByFriendSearchListener(this));
	}

	private String getTitleText()
	{
		return "附近的人";
	}

	/**
	 * Any type other than TYPE_NEARBY or TYPE_SEARCH returns null, and loadFriends then sends
	 * nothing.
	 */
	private String getRequestUrl(int from, int page)
	{
		String url = null;
		switch (from)
		{
		case TYPE_NEARBY:
			url = UrlBuilder.identity(activity,
					"/api/User/GetUserNearby");
			break;
		case TYPE_SEARCH:
			url = UrlBuilder.identity(activity,
					"/api/User/SearchUserByName");
			break;
		}
		return url;
	}

	private void uploadPosition()
	{
		String url = UrlBuilder.identity(activity,
				DnaApi.buildApiUrl("/api/User/UpdateUserPosition"));
		JSONObject object = new JSONObject();
		// JSONObject.put rejects NaN or infinite values with an exception, which is caught here,
		// and the request is still sent.
		try
		{
			object.put("lat", latitude);
			object.put("lon", longitude);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The response goes to NoOpReturnCallback and no loading dialog is passed.
		DnaApi.requestWithNewClient(activity, url, object.toString(),
				ReturnModel.class, new NoOpReturnCallback(this), null, null);
	}

	final void deletePosition()
	{
		if (loadingDialog != null)
		{
			loadingDialog.show();
		}
		String url = UrlBuilder.identity(activity,
				"/api/User/DeleteUserPosition");
		// The result is handled by NearByFriendCloseCallback.
		DnaApi.post(activity, url, null, new NearByFriendCloseCallback(this),
				null, ReturnModel.class, null);
	}

	public void loadFriends(int type, int page, boolean showLoading)
	{
		String baseUrl = getRequestUrl(type, page);
		if (baseUrl != null)
		{
			String url = null;
			// Nearby queries send only coordinates and ignore page, e.g. "?lon=116.4&lat=39.9";
			// searches send paging and key, e.g. page 2 with keyword "abc" gives
			// "?pageSize=10&page=2&key=abc", and a blank keyword gives "&key=".
			if (type == TYPE_NEARBY)
			{
				url = baseUrl + "?lon=" + longitude + "&lat=" + latitude;
			}
			else
			{
				url = baseUrl + "?pageSize=" + PAGE_SIZE + "&page=" + page;
				if (keyword != null && !"".equals(keyword.trim()))
				{
					url += "&key=" + keyword;
				}
				else
				{
					url += "&key=";
				}
			}

			// Cleared before the request so shouldLoadMore returns false while this load is
			// pending; page is handed to the callback.
			hasMore = false;
			if (loadingDialog != null && showLoading)
			{
				loadingDialog.show();
			}
			DnaApi.post(activity, url, null,
					new NearByFriendListCallback(this, page), null,
					FriendListModel.class, loadingDialog);
		}
	}

	/**
	 * Same rule as the character list: page 3 needs at least 20 friends loaded and endReached
	 * false, otherwise the footer is hidden and the bottom toast shows once.
	 */
	private boolean shouldLoadMore()
	{
		if (hasMore)
		{
			if (friends != null
					&& friends.size() >= (page - 1) * PAGE_SIZE
					&& !endReached)
			{
				return true;
			}
			else
			{
				footerView.setVisibility(View.GONE);
				if (!toastShown)
				{
					ToastUtils.show(activity, getResources().getString(
							R.string.to_bottom));
					toastShown = true;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * 定位回调：保存经纬度，上传位置并加载附近的人
	 */
	public class MyLocationListener implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// On a null location the client is left running and nothing is uploaded or loaded.
			if (location == null)
			{
				ToastUtils.showRes(activity, R.string.fail_to_get_address);
				return;
			}
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// Stops after the first fix, so each start gives one upload and one nearby load.
			locationClient.stop();
			ToastUtils.log(pageName,
					"returncode=" + String.valueOf(location.getLocType()));
			uploadPosition();
			loadFriends(TYPE_NEARBY, 1, true);
		}
	}

	final void showMoreMenu()
	{
		List<String> items = new ArrayList<String>();
		items.add(activity.getString(R.string.clear_location_label));
		// The menu has a single item, and its selection is handled by NearByFriendOptionListener.
		DialogUtils.showOptionDialog(activity, items, true, false,
				new NearByFriendOptionListener(this));
	}

}
