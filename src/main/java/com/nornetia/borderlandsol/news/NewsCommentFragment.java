/*
 * Lists the comments of one news item, ten per page, through BaseListFragment from
 * "/Community/replylist.aspx". The item is named by the host activity's "news_id" extra together
 * with the type given to newInstance. The adapter and the query string both read that id and type.
 * handleResult with code 10 and reloadData both reload from page 1. The load-success and
 * load-error hooks do nothing here, so list handling is left to the base class.
 */
package com.nornetia.borderlandsol.news;

import android.view.View;

import com.android.volley.VolleyError;
import com.nornetia.borderlandsol.main.CommentListAdapter;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.main.BaseListFragment;
import com.quararex.dna.model.Comments;
import com.quararex.dna.model.ReturnModel;

/** The comments page of a news item, 10 a page; a reply that came back reloads it. */
public class NewsCommentFragment extends BaseListFragment<Comments.BaseComment> {
	/**
	 * Set only through newInstance. It goes both to the adapter's setArticle and to the "&type="
	 * query parameter, so the two always match.
	 */
	int type;

	public static NewsCommentFragment newInstance(int type) {
		NewsCommentFragment fragment = new NewsCommentFragment();
		fragment.type = type;
		return fragment;
	}

	int newsId() {
		// Reads the id from the host activity's intent each time, giving -1 when the extra is
		// missing. getActivity() must be non-null, so call this only while the fragment is
		// attached.
		return getActivity().getIntent().getIntExtra("news_id", -1);
	}

	/** 10: a reply was sent, so the comments load again from the first page. */
	public void handleResult(int code) {
		// Skips the reload when the fragment has no view yet or no longer has one.
		if (code == 10 && getView() != null) {
			loadPage(1, false);
		}
	}

	@Override
	public BaseListAdapter<Comments.BaseComment> createAdapter() {
		CommentListAdapter adapter = new CommentListAdapter(getActivity(), ImageOptions.getAvatarOptions());
		adapter.setArticle(type, newsId());
		return adapter;
	}

	@Override
	public String getBaseUrl() {
		return "/Community/replylist.aspx";
	}

	@Override
	public String getQueryParams() {
		// For example, news_id 42 and type 3 give "&articleId=42&type=3".
		return "&articleId=" + newsId() + "&type=" + type;
	}

	@Override
	public int getPageSize() {
		return 10;
	}

	@Override
	public boolean isLazyLoad() {
		return false;
	}

	@Override
	public void onLoadSuccess(ReturnModel returnModel) {
	}

	@Override
	public void onLoadError(VolleyError e) {
	}

	@Override
	public boolean skipLoadOnStart() {
		return false;
	}

	@Override
	public int getLoadMode() {
		return 1;
	}

	@Override
	public int getLayoutRes() {
		return 0;
	}

	@Override
	public void reloadData() {
		loadPage(1, false);
	}

	@Override
	public View getHeaderView() {
		return null;
	}
}
