/*
 * Abstract fragment that shows items of type T in a pull-to-refresh list and loads them page by
 * page; the subclass chooses the page size, layout, header view, whether the first load runs and
 * when the dialog appears. onCreateView inflates the views, caches the page size, installs the
 * adapter and may request page 1. loadPage signs the subclass URL, appends paging and query text,
 * and passes this fragment to the callbacks. checkLoadMore gates further pages using items,
 * pageIndex and isEnd.
 */
package com.quararex.dna.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dna.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.android.volley.VolleyError;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.StringUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public abstract class BaseListFragment<T> extends BaseFragment {
	protected ListView listView;
	PullToRefreshListView refreshListView;
	/** 请求的条目数据列表 **/
	ArrayList<T> items;
	/** listview的适配器 **/
	BaseListAdapter<T> adapter;
	/** 上拉加载更多 **/
	LinearLayout footLoadingLayout;

	Type dataType;

	/** 当前页面 **/
	int pageIndex = 1;
	/** 是否可上拉加载更多 **/
	public boolean canLoadMore = true;

	boolean isEnd = false;

	public boolean toastShown = false;

	/**
	 * Cached from getPageSize() in onCreateView and stays 0 until then; loadPage and checkLoadMore
	 * use this copy.
	 */
	private int pageSize;

	Activity hostActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(getActivity());
		items = new ArrayList<T>();
		dataType = getTypeArgument(this.getClass(), 0);
		hostActivity = getActivity();
	}

	public PullToRefreshListView getRefreshListView() {
		return refreshListView;
	}

	public abstract int getPageSize();

	public abstract boolean isLazyLoad();

	public abstract void onLoadSuccess(ReturnModel returnModel);

	public abstract void onLoadError(VolleyError e);

	public abstract boolean skipLoadOnStart();

	/**
	 * @return 加载模式： 0 FULL_LOADING, 1 PULL_DOWN_LOADING, 2 PULL_UP_LOADING
	 **/
	public abstract int getLoadMode();

	/**
	 * Any other getLoadMode value means loadPage never shows the dialog.
	 */
	private static final int FULL_LOADING = 0;
	private static final int PULL_DOWN_LOADING = 1;
	private static final int PULL_UP_LOADING = 2;

	public abstract int getLayoutRes();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		// 0 picks the default layout; a custom layout must still hold base_lv and
		// listview_foot_loading_ll, which initViews casts without checks.
		if (getLayoutRes() == 0) {
			view = inflater.inflate(R.layout.base_list_layout,
					container, false);
		} else {
			view = inflater.inflate(getLayoutRes(), container, false);
		}
		// Runs before setAdapter, which also keeps addHeaderView ahead of it, an order older
		// ListView versions require.
		initViews(view);
		pageSize = getPageSize();
		adapter = createAdapter();
		if (adapter != null) {
			adapter.setActive(true);
			refreshListView.setAdapter(adapter);
		}
		// The first page is loaded here only when skipLoadOnStart() returns false.
		if (!skipLoadOnStart()) {
			loadPage(1, true);
		}
		return view;
	}

	public abstract void reloadData();

	public abstract View getHeaderView();

	private void initViews(View view) {
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.base_lv);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		footLoadingLayout = (LinearLayout) view
				.findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);
		// getHeaderView is called twice, so it should return the same view on both calls.
		if (getHeaderView() != null) {
			listView.addHeaderView(getHeaderView());
		}
		refreshListView.setOnRefreshListener(new ListRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new ListLastItemListener(
				this));
	}

	/**
	 * 根据所给类型解析json数据，返回所需对象
	 */
	public static <T> T parseByClass(Class<T> cls,
			Map jsonObjData) {
		// Round-trips through JSON text, so the map keys must match the field names of cls.
		Gson gson = new Gson();
		String jsonStr = gson.toJson(jsonObjData);
		if (jsonStr == null) {
			return null;
		}
		T objectModel = gson.fromJson(jsonStr, cls);
		return objectModel;
	}

	/**
	 * 根据所给类型解析json数据，返回所需对象
	 */
	public static <T> T parseByType(Type type, Map jsonObjData) {
		Gson gson = new Gson();
		String jsonStr = gson.toJson(jsonObjData);
		if (jsonStr == null) {
			return null;
		}
		T objectModel = gson.fromJson(jsonStr, type);
		return objectModel;
	}

	/**
	 * Same resolution as the grid version: Object.class unless the direct superclass's argument at
	 * index is a plain class.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Type getTypeArgument(Class clazz, int index) {
		Type type = clazz.getGenericSuperclass();
		Type result = null;
		if (!(type instanceof ParameterizedType)) {
			result = Object.class;
		} else {
			Type[] params = ((ParameterizedType) type)
					.getActualTypeArguments();
			if (index >= params.length || index < 0) {
				result = Object.class;
			} else {
				if (!(params[index] instanceof Class)) {
					result = Object.class;
				} else {
					result = params[index];
				}
			}
		}
		return result;
	}

	public void loadPage(int currentPageIndex, final boolean showDialog) {
		String loadUrl = UrlBuilder.buildSignedUrl(getBaseUrl(), hostActivity, System.currentTimeMillis() / 1000);
		if (StringUtils.isEmpty(loadUrl)) {
			return;
		}
		if (showDialog) {
			// With showDialog true, the dialog shows for modes 0 and 1; with false, for modes 0
			// and 2. Example: under PULL_UP_LOADING, the first load from onCreateView shows no
			// dialog, while loadPage(n, false) does.
			if (getLoadMode() == FULL_LOADING
					|| getLoadMode() == PULL_DOWN_LOADING) {
				loadingDialog.show();
			}
		} else {
			if (getLoadMode() == FULL_LOADING
					|| getLoadMode() == PULL_UP_LOADING) {
				loadingDialog.show();
			}
		}
		// Parameters are appended with '&', so the signed URL must already carry a query; a
		// pageSize of 20 and page 2 add &pageSize=20&pageIndex=2, followed by the getQueryParams
		// text.
		loadUrl += "&pageSize=" + pageSize + "&pageIndex=" + currentPageIndex
				+ getQueryParams();
		DnaApi.get(getActivity(), loadUrl, null,
				new ListLoadSuccessCallback(this, currentPageIndex),
				new ListLoadErrorCallback(this), ReturnModel.class, loadingDialog);
	}

	public abstract BaseListAdapter<T> createAdapter();

	public abstract String getBaseUrl();

	public abstract String getQueryParams();

	/** 供同包的监听器调用 checkLoadMore **/
	static boolean isLoadMoreAvailable(BaseListFragment fragment) {
		return fragment.checkLoadMore();
	}

	private boolean checkLoadMore() {
		if (canLoadMore) {
			// True only when paging is on, isEnd is false and items holds at least (pageIndex - 1)
			// * pageSize entries; for example, pageSize 20 and pageIndex 3 need 40, and 35 hides
			// the footer and shows the toast unless already shown.
			if (items == null || items.size() < (pageIndex - 1) * pageSize
					|| isEnd) {
				footLoadingLayout.setVisibility(View.GONE);
				if (!toastShown) {
					ToastUtils.show(
							hostActivity,
							getResources().getString(
									R.string.to_bottom));
					toastShown = true;
				}
				return false;
			}
		} else {
			// Disabled paging returns false silently.
			return false;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The page counter goes back to the start; items is rebuilt in onCreate.
		pageIndex = 1;
	}
}
