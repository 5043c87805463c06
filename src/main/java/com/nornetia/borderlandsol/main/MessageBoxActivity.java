/*
 * Shows a paged list of message box entries for one module, fetched from a signed server URL.
 * onCreate reads the module id and any messages passed in the intent, wires the pull-to-refresh
 * list and starts the first load, after which the refresh and last-item listeners drive
 * loadMessages and loadNextPage. Both loaders clear hasMore before requesting, so canLoadMore
 * refuses further pages until the response listeners, which receive this activity, update the
 * shared paging fields.
 */
package com.nornetia.borderlandsol.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.model.MessageBox;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 信箱展示页面
 * 
 */
public class MessageBoxActivity extends BaseActivityBl {
	ArrayList<MessageBox.BaseMessageBox> messages;
	/**
	 * One-based page number sent to the server; loadNextPage increments it before each request.
	 */
	int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Cleared at the start of every request, so canLoadMore returns false while one is in flight.
	 */
	boolean hasMore = true;
	/**
	 * When true, canLoadMore stops paging even if hasMore is set.
	 */
	boolean loadFinished = false;
	int moduleId;

	public Handler handler = new MessageBoxHandler(this);

	MessageBoxAdapter adapter;
	PullToRefreshListView listView;

	TextView emptyView;
	LinearLayout loadingFooter;

	/**
	 * Makes the end-of-list toast appear at most once per activity.
	 */
	private boolean toBottomShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout);
		initActionBar();
		Intent intent = getIntent();
		moduleId = intent.getIntExtra("module_id", 0);
		// May be null if the extra is absent; canLoadMore treats null as having no further pages.
		messages = intent.getParcelableArrayListExtra("messages");
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		titleText.setText(getResources().getString(R.string.message_box));
		loadingFooter = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		loadingFooter.setVisibility(View.GONE);
		emptyView = (TextView) findViewById(R.id.empty_tv);
		loadMessages(moduleId);
		listView.setOnRefreshListener(new MessageBoxRefreshListener(this,
				moduleId));
		listView.setOnLastItemVisibleListener(new MessageBoxLastItemListener(
				this));

	}

	final void loadMessages(int moduleId) {
		loadingDialog.show();
		hasMore = false;
		StringBuilder sb = new StringBuilder();
		String url = UrlBuilder.buildSignedUrl("/MessageBox/MessageBoxList.aspx", context, System.currentTimeMillis() / 1000);
		sb.append(url).append("&pageSize=").append(pageSize)
				.append("&pageIndex=").append(pageIndex).append("&moduleId=")
				.append(moduleId);
		DnaApi.get(context, sb.toString(), null,
				new MessageBoxLoadSuccessListener(this),
				new MessageBoxLoadErrorListener(this), MessageBox.class, null);
	}

	final void loadNextPage() {
		hasMore = false;
		loadingDialog.show();
		// Incremented before the URL is built, so the first call after the initial load asks for
		// page 2.
		pageIndex++;
		StringBuilder sb = new StringBuilder();
		String url = UrlBuilder.buildSignedUrl("/MessageBox/MessageBoxList.aspx", context, System.currentTimeMillis() / 1000);
		sb.append(url).append("&pageSize=").append(pageSize)
				.append("&pageIndex=").append(pageIndex).append("&moduleId=").append(moduleId);
		DnaApi.get(context, sb.toString(), null,
				new MessageBoxNextPageSuccessListener(this),
				new MessageBoxNextPageErrorListener(this), MessageBox.class,
				null);
	}

	final boolean canLoadMore() {

		if (hasMore) {
			// A page is full only if the list holds at least pageIndex times pageSize items; with
			// pageIndex 2 and pageSize 10, 15 messages means the last page was short, so paging
			// stops.
			if (messages == null || messages.size() < pageIndex * pageSize
					|| loadFinished) {
				loadingFooter.setVisibility(View.GONE);
				if (!toBottomShown) {
					ToastUtils.showToast(context, getResources().getString(
							R.string.to_bottom));
					toBottomShown = true;
				}
				return false;
			}
			return true;
		}
		return false;

	}
}
