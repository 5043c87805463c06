/*
 * Abstract fragment that shows items of type T in a pull-to-refresh grid and loads them page by
 * page. onCreateView wires the views and listeners, installs the subclass's adapter and requests
 * page 1. loadPage signs the subclass URL, appends paging and query text, and hands this fragment
 * to the success and error callbacks. checkLoadMore uses items, pageIndex and isEnd to decide
 * whether another page may be asked for.
 */
package com.quararex.dna.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quararex.dna.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.StringUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public abstract class BaseGridFragment<T> extends BaseFragment {
	protected GridView gridView;
	PullToRefreshGridView refreshGridView;
	/**
	 * Items asked for per request; checkLoadMore also uses it to tell whether the earlier pages
	 * came back full.
	 */
	static final int PAGE_SIZE = 10;
	ArrayList<T> items;
	/** gridview的适配器 **/
	BaseListAdapter<T> adapter;
	/** 上拉加载更多 **/
	LinearLayout footLoadingLayout;

	Type dataType;

	Activity activity;

	/** 当前页面 **/
	int pageIndex = 1;
	/** 是否可上拉加载更多 **/
	boolean canLoadMore = true;

	boolean isEnd = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(getActivity());
		items = new ArrayList<T>();
		// Resolves to Foo only when the runtime class directly extends BaseGridFragment<Foo>; a
		// further subclass sees a non-parameterized superclass and gets Object.class.
		dataType = getTypeArgument(this.getClass(), 0);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.base_grid_layout,
				container, false);
		initViews(view);
		// Created after initViews so that refreshGridView exists; a null adapter still lets page 1
		// load.
		adapter = createAdapter();
		if (adapter != null) {
			adapter.setActive(true);
			refreshGridView.setAdapter(adapter);
		}
		loadPage(1, true);
		return view;
	}

	private void initViews(View view) {
		refreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.base_lv);
		gridView = refreshGridView.getRefreshableView();
		refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		footLoadingLayout = (LinearLayout) view
				.findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);
		refreshGridView.setOnRefreshListener(new GridRefreshListener(this));
		refreshGridView.setOnLastItemVisibleListener(new GridLastItemListener(
				this));
	}

	/**
	 * 根据所给类型解析json数据，返回所需对象
	 */
	public static <T> T parseByClass(Class<T> cls,
			Map jsonObjData) {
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
	 * Reads the index-th type argument of clazz's direct generic superclass, falling back to
	 * Object.class when there is none or it is not a plain class; for class F extends
	 * BaseGridFragment<Foo>, index 0 gives Foo.class and index 1 gives Object.class.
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
		String loadUrl = UrlBuilder.buildSignedUrl(getBaseUrl(), activity, System.currentTimeMillis() / 1000);
		if (StringUtils.isEmpty(loadUrl)) {
			return;
		}
		if (showDialog) {
			loadingDialog.show();
		}
		// Parameters are appended with '&', so the signed URL must already carry a query; page 3
		// adds &pageSize=10&pageIndex=3, then the getQueryParams text, which should be empty or
		// begin with '&'.
		loadUrl += "&pageSize=" + PAGE_SIZE + "&pageIndex=" + currentPageIndex
				+ getQueryParams();
		DnaApi.get(getActivity(), loadUrl, null,
				new GridLoadSuccessCallback(this, currentPageIndex),
				new GridLoadErrorCallback(this), ReturnModel.class, loadingDialog);
	}

	public abstract String getBaseUrl();

	public abstract String getQueryParams();

	public abstract BaseListAdapter<T> createAdapter();

	/**
	 * Keeps the end-of-list toast to once per instance; nothing in this class resets it.
	 */
	private boolean toastShown = false;

	final boolean checkLoadMore() {
		// True only when paging is enabled, isEnd is false and items holds at least (pageIndex -
		// 1) * PAGE_SIZE entries. Example: pageIndex 3 needs 20 items; with 17, the footer is
		// hidden, the toast shows unless already shown, and false is returned.
		if (canLoadMore) {
			if (items == null || items.size() < (pageIndex - 1) * PAGE_SIZE
					|| isEnd) {
				footLoadingLayout.setVisibility(View.GONE);
				if (!toastShown) {
					ToastUtils.show(
							activity,
							getResources().getString(
									R.string.to_bottom));
					toastShown = true;
				}
				return false;
			}
		} else {
			// Disabled paging returns false without the toast and without touching the footer.
			return false;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pageIndex = 1;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			if (menuVisible == true) {
				getView().setVisibility(View.VISIBLE);
			} else {
				getView().setVisibility(View.GONE);
			}
		}
	}
}
