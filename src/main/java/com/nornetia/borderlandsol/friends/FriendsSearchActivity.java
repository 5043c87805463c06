/*
 * Searches users by nickname and lists matches with an add-friend action per row. The search bar,
 * the search text and the list are wired to separate listener classes built with this activity.
 * search() sends the encoded keyword with a page index and hands the reply to
 * SearchResultSuccessListener, clearing canLoad first so canLoadMore refuses while a request is
 * out. canLoadMore decides from the result count, page and reachedEnd whether another page may be
 * fetched. Row action 3 sends that row's user id to the add-friend endpoint.
 */
package com.nornetia.borderlandsol.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.widgets.SearchBarView;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.OnItemActionListener;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.EncodeUtils;

import java.util.ArrayList;

public class FriendsSearchActivity extends BaseActivityBl implements OnItemActionListener {

    /**
     * Request code for a selection screen whose result returns the updated list under "models".
     */
    public static final int REQUEST_SEARCH_SELECT = 11;
    private static final int PAGE_SIZE = 10;
    private SearchBarView searchBar;
    PullToRefreshListView listView;
    ArrayList<FriendInfoModel.BaseFriendInfo> results;
    FriendAdapter adapter;
    TextView emptyView;
    LinearLayout loadingFooter;
    String keyword;
    /**
     * One-based page index, compared in canLoadMore against the number of results loaded; reset to
     * 1 in onDestroy.
     */
    int page = 1;
    /**
     * Cleared by search() before each request; while false, canLoadMore returns false quietly.
     */
    boolean canLoad = true;
    boolean reachedEnd = false;
    /**
     * Makes the end-of-list toast appear at most once for this activity.
     */
    private boolean bottomHintShown = false;
    private int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        results = new ArrayList<FriendInfoModel.BaseFriendInfo>();
        setContentView(R.layout.search_list);
        initActionBar();
        leftButton.setVisibility(View.VISIBLE);
        // The title is the find_news string with "好友" appended.
        titleView.setText(context.getResources().getString(R.string.find_news) + "好友");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        page = 1;
    }

    private void initViews() {
        searchBar = (SearchBarView) findViewById(R.id.search_bar);
        
        findViewById(R.id.search_text).setOnClickListener(new SearchTextClickListener(this));
        
        searchBar.setHint(getResources().getString(R.string.search_hint_label));
        searchBar.setSearchListener(new SearchQueryListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.search_lv);
        // Pulling is disabled; results only arrive through search and the last-item listener.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        loadingFooter = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
        loadingFooter.setVisibility(View.GONE);
        emptyView = (TextView) findViewById(R.id.news_empty_tv);

        // The empty view shows whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        initList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH_SELECT:
                    if (data != null) {
                        // The returned list replaces results, and the adapter is rebound before
                        // the scroll position is restored.
                        results = data.getParcelableArrayListExtra("models");
                        adapter.setData(results);
                        adapter.notifyDataSetChanged();
                        listView.getRefreshableView().setSelection(selectedPosition);
                    }
                    break;
            }

        }
    }

    private void initList() {
        listView.setOnRefreshListener(new SearchRefreshListener(this));

        listView.setOnLastItemVisibleListener(new SearchLastItemVisibleListener(this));

        // The adapter gets the results list both in its constructor and through setData.
        adapter = new FriendAdapter(context, results);
        adapter.setData(results);
        adapter.setOnItemActionListener(this);

        listView.setAdapter(adapter);

    }

    public void search(final int pageIndex, final boolean canCancel) {
        // Cleared before the request is sent, so a last-item scroll during the request cannot
        // start a second one.
        canLoad = false;
        if (canCancel) {
            progressDialog.show();
        }

        // The keyword goes through EncodeUtils before being added to the URL, with a fixed page
        // size of 10.
        String url = UrlBuilder.buildSignedUrl("/sns/Search.aspx", context, System.currentTimeMillis() / 1000)
                + "&pageSize=" + PAGE_SIZE
                + "&pageIndex=" + pageIndex
                + "&nickname=" + EncodeUtils.encode(keyword);
        DnaApi.get(context, url, null,
                new SearchResultSuccessListener(this, pageIndex),
                new SearchResultErrorListener(this),
                FriendInfoModel.class, progressDialog);
    }
    
    /**
     * With canLoad true, returns true if at least (page - 1) * PAGE_SIZE results are loaded and
     * reachedEnd is false; page 2 needs 10 or more. If not, it hides the footer and shows the
     * end-of-list toast once.
     */
    final boolean canLoadMore() {
        boolean canLoadMore = false;
        if (canLoad) {
            if (results != null
                    && results.size() >= (page - 1) * PAGE_SIZE
                    && !reachedEnd) {
                canLoadMore = true;
            } else {
                loadingFooter.setVisibility(View.GONE);
                if (!bottomHintShown) {
                    ToastUtils.showToast(
                            context,
                            getResources().getString(
                                    R.string.to_bottom));
                    bottomHintShown = true;
                }
            }
        }

        return canLoadMore;
    }
    @Override
    public void onItemAction(int action, int position) {
        switch (action) {
            // Action 3 adds the row's user as a friend; other actions are ignored.
            case 3:
                // Skips positions past the end of the results.
                if (results != null && results.size() > position) {
                    final int userId = results.get(position).FUser.UserId;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    String url = UrlBuilder.buildSignedUrl("/sns/AddFriend.aspx", context, System.currentTimeMillis() / 1000)
                            + "&fUserId=" + userId + "&type="
                            + 3;
                    DnaApi.get(
                            context,
                            url,
                            null,
                            new SearchAddFriendSuccessListener(this, position),
                            new SearchAddFriendErrorListener(this),
                            ReturnModel.class, progressDialog);
                }
                break;
        }
    }
    
}
