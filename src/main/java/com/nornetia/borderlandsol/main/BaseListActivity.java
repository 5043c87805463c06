/*
 * Base screen whose subclasses supply an adapter, a request path and optional hooks. onCreate
 * builds the pull-to-refresh list, while loadData and onPageLoaded fetch pages and fill the shared
 * items list. Paging state lives in pageIndex and reachedEnd: each successful page moves pageIndex
 * on and marks the end when a page comes back short. The element type T is read by reflection from
 * the subclass's generic superclass, so a subclass must extend this class with a concrete type
 * argument.
 */
package com.nornetia.borderlandsol.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.main.BaseListFragment;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A screen of the older version that shows one paged list: the signed request path plus
 * "&pageSize=&pageIndex=" and the subclass's parameters; REFRESH reloads the first page,
 * LOAD_MORE fetches the next one when the end of the list shows.
 */
public abstract class BaseListActivity<T> extends BaseActivityBl {
	/**
	 * Modes passed to loadData. REFRESH restarts at page 1 and shows the progress dialog;
	 * LOAD_MORE continues at pageIndex.
	 */
	public static final int REFRESH = 10;
	public static final int LOAD_MORE = 11;

	public ListView listView;
	public PullToRefreshListView refreshListView;
	public BaseListAdapter<T> adapter;
	/** The items of all pages loaded since the last refresh. */
	public ArrayList<T> items = new ArrayList<T>();
	public TextView headerTitle;
	public TextView headerButton;
	public int refreshMode = REFRESH;
	public DisplayImageOptions adapterOptions = ImageOptions.getAvatarOptions();
	View footerView;
	TextView emptyView;
	/**
	 * Next page to ask for in LOAD_MORE mode. It starts at 1 and is set to page + 1 after every
	 * successful load.
	 */
	int pageIndex = 1;
	/**
	 * Recomputed on every successful load. While true, the last-item listener sends no further
	 * load-more requests.
	 */
	boolean reachedEnd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLayoutId returning 0 selects global_list_layout. A custom layout must provide
		// list_view and listview_foot_loading_ll; empty_tv may be missing, since emptyView is
		// null-checked later.
		setContentView(getLayoutId() == 0 ? R.layout.global_list_layout : getLayoutId());
		// initActionBar must run first, because titleView and rightTextView are copied from the
		// bar it sets up.
		initActionBar();
		headerTitle = titleView;
		headerButton = rightTextView;
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = refreshListView.getRefreshableView();
		footerView = findViewById(R.id.listview_foot_loading_ll);
		emptyView = (TextView) findViewById(R.id.empty_tv);
		// The header is added before setAdapter, which ListView on older platforms requires.
		View header = getHeaderView();
		if (header != null) {
			listView.addHeaderView(header);
		}
		adapter = createAdapter();
		listView.setAdapter(adapter);
		// Pulling works only from the top, and only when the subclass allows it; DISABLED turns
		// pulling off entirely.
		refreshListView.setMode(isPullToRefreshEnabled() ? PullToRefreshBase.Mode.PULL_FROM_START
				: PullToRefreshBase.Mode.DISABLED);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> view) {
				loadData(REFRESH);
			}
		});
		refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// After a short page, reachedEnd suppresses further requests until a later load
				// returns a full page again.
				if (isLoadMoreEnabled() && !reachedEnd) {
					footerView.setVisibility(View.VISIBLE);
					loadData(LOAD_MORE);
				}
			}
		});
		// onCreate never loads data itself, so a subclass has to call loadData(REFRESH), for
		// example from this hook.
		afterViewsCreated();
	}

	/** Loads the first page for REFRESH, else the page after the last one loaded. */
	public void loadData(final int mode) {
		// Example: after pages 1 and 2 have loaded, pageIndex is 3. LOAD_MORE then asks for page
		// 3, while REFRESH asks for page 1 and leaves pageIndex alone until its answer arrives.
		final int page = mode == REFRESH ? 1 : pageIndex;
		if (mode == REFRESH) {
			// Only a refresh shows the dialog; a load-more relies on the footer spinner that the
			// last-item listener shows.
			progressDialog.show();
		}
		String params = getRequestParams();
		// The signing takes the current time in whole seconds. The page parameters and the
		// subclass's params are appended after buildSignedUrl returns, e.g.
		// ...&pageSize=10&pageIndex=3&k=v.
		String url = UrlBuilder.buildSignedUrl(getRequestPath(), context, System.currentTimeMillis() / 1000)
				+ "&pageSize=" + getPageSize() + "&pageIndex=" + page + (params == null ? "" : params);
		// mode and page are captured per request, so each answer is applied with the page it asked
		// for.
		DnaApi.get(context, url, null, new Response.Listener<ReturnModel>() {
			@Override
			public void onResponse(ReturnModel model) {
				onPageLoaded(mode, page, model);
			}
		}, new ErrorCallback() {
			@Override
			public void onError(VolleyError error) {
				// On failure both spinners stop, and pageIndex, items and reachedEnd stay as they
				// were, so the next scroll to the end asks for the same page again.
				refreshListView.onRefreshComplete();
				footerView.setVisibility(View.GONE);
				if (mode == REFRESH) {
					onRefreshError(error);
				} else {
					onLoadMoreError(error);
				}
			}
		}, ReturnModel.class, progressDialog);
	}

	/**
	 * Applies one answer. It stops every spinner first; then a ReturnCode other than 0 shows the
	 * server message and leaves items and paging untouched.
	 */
	void onPageLoaded(int mode, int page, ReturnModel model) {
		progressDialog.dismiss();
		refreshListView.onRefreshComplete();
		footerView.setVisibility(View.GONE);
		if (model.ReturnCode != 0) {
			ToastUtils.show(context, model.Message);
			return;
		}
		if (mode == REFRESH) {
			// A refresh drops the earlier pages only once its answer has succeeded, so a failed
			// refresh keeps the old list.
			items.clear();
		}
		int count = 0;
		// A ReturnObject that is not a List counts as zero items, which also marks the end.
		if (model.ReturnObject instanceof List) {
			// T comes from the subclass's declared superclass: class X extends
			// BaseListActivity<Foo> gives Foo. Each raw map in the list is converted to that type.
			Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			for (Object item : (List) model.ReturnObject) {
				items.add((T) BaseListFragment.parseByType(type, (Map) item));
				count++;
			}
		}
		// With the default page size of 10, a page of 10 leaves reachedEnd false and a page of 7
		// sets it true. A full last page therefore costs one more request, which returns nothing.
		reachedEnd = count < getPageSize();
		pageIndex = page + 1;
		// The empty text appears only when the subclass gives a string resource and the first page
		// came back with no items; any later page hides it.
		if (emptyView != null && getEmptyTextResId() != 0) {
			emptyView.setText(getEmptyTextResId());
			emptyView.setVisibility(page == 1 && items.isEmpty() ? View.VISIBLE : View.GONE);
		}
		// The adapter always receives the whole accumulated list, with append mode off, rather
		// than the new page alone.
		adapter.setAppendMode(false);
		adapter.setItems(items);
		// The hooks run last, after items, the paging state and the adapter have been updated.
		if (mode == REFRESH) {
			onRefreshSuccess(model);
		} else {
			onLoadMoreSuccess(model);
		}
	}

	public int getLayoutId() {
		return 0;
	}

	/**
	 * A page holding fewer items than this ends load-more.
	 */
	public int getPageSize() {
		return 10;
	}

	public abstract BaseListAdapter<T> createAdapter();

	public abstract String getRequestPath();

	/** Added to the request as it is: empty, null or "&k=v...". */
	public String getRequestParams() {
		return "";
	}

	/** The first page arrived in items and the adapter. */
	public void onRefreshSuccess(ReturnModel model) {
	}

	/** A further page was added to items and the adapter. */
	public void onLoadMoreSuccess(ReturnModel model) {
	}

	public void onRefreshError(VolleyError error) {
	}

	public void onLoadMoreError(VolleyError error) {
	}

	public boolean isPullToRefreshEnabled() {
		return true;
	}

	public boolean isLoadMoreEnabled() {
		return true;
	}

	public View getHeaderView() {
		return null;
	}

	public int getEmptyTextResId() {
		return 0;
	}

	public void afterViewsCreated() {
	}
}
