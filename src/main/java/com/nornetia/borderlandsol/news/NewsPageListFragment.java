/*
 * Shows a pull-to-refresh list of one type of news, paged ten items at a time from the list
 * endpoint. The listeners built in setupList share this fragment's page, hasMore and loading
 * fields. loadPage hands the requested page number to PageLoadListener with each request. Fetched
 * items are kept in newsList, so a recreated view is refilled from it instead of reloading.
 * onDestroy resets page and firstLoad so the next start begins fresh.
 */
package com.nornetia.borderlandsol.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.AdBannerView;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.model.News;
import com.quararex.dna.model.NewsList;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class NewsPageListFragment extends BaseFragment {

    static String TAG = NewsPageListFragment.class.getSimpleName();
    private static final int PAGE_SIZE = 10;
    PullToRefreshListView listView;
    LinearLayout footerLoading;
    NewsListAdapter adapter;
    ArrayList<News.BaseNews> newsList;
    Preferences dataStore;
    /**
     * Page numbers start at 1 and are sent as pageIndex.
     */
    int page = 1;
    int type;
    /**
     * Stays true until the first view creation has issued its request.
     */
    private boolean firstLoad = true;
    boolean hasMore = true;
    boolean loading = false;
    private AdBannerView adView;
    /**
     * Set once the end-of-list toast has been shown, so canLoadMore shows it at most once per
     * instance.
     */
    private boolean bottomHintShown = false;
    Handler handler;

    public static NewsPageListFragment newInstance(int type, Handler handler) {
        NewsPageListFragment newsListFragment = new NewsPageListFragment();
        newsListFragment.type = type;
        newsListFragment.handler = handler;
        return newsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsList = new ArrayList<News.BaseNews>();
        dataStore = Preferences.getInstance(context);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    /**
     * type is set only in newInstance, so it is saved here. It is restored in onCreate, before
     * setupList requests the first page, and again in onViewStateRestored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("type", type);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.base_hint_list_layout,
                container, false);
        listView = (PullToRefreshListView) layout.findViewById(R.id.base_lv);
        footerLoading = (LinearLayout) layout.findViewById(R.id.listview_foot_loading_ll);
        footerLoading.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(context);
        // An ad banner header is added only when the arguments carry showAdvertise as true; an
        // absent key means no banner.
        boolean showAdvertise = getArguments().getBoolean("showAdvertise", false);
        if(showAdvertise)
        {
            adView = new AdBannerView(getActivity(), 1);
            listView.getRefreshableView().addHeaderView(adView);
        }
        setupList();
        return layout;
    }

    private void setupList() {
        listView.setOnRefreshListener(new PageRefreshListener(this));
        listView.setOnLastItemVisibleListener(new PageLastItemListener(this));
        listView.setOnItemClickListener(new PageItemClickListener(this));

        adapter = new NewsListAdapter(context, "");
        adapter.setPagedMode(true);
        listView.setAdapter(adapter);
        
         // The first view creation requests page 1 with the dialog. Later view creations reuse
         // newsList and make no request.
         if (firstLoad) {
             firstLoad = false;
             loadPage(page, true);
         } else {
             adapter.setItems(newsList);
             adapter.notifyDataSetChanged();
         }
    }

    public void loadPage(int page, boolean showLoading) {
        if(showLoading)
        {
            loadingDialog.show();
        }
        // For example, page 2 of type 5 ends with "&pageSize=10&pageIndex=2&Type=5". Here the type
        // key is capitalised, unlike "&type=" elsewhere.
        String url = UrlBuilder.buildSignedUrl("/news/GetList.aspx", context, System.currentTimeMillis() / 1000)
                + "&pageSize=" + PAGE_SIZE + "&pageIndex=" + page + "&Type="
                + type;
        DnaApi.get(context, url, null,
                new PageLoadListener(this, page), null, NewsList.class, loadingDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting these makes a reused instance start again from page 1 with a fresh request.
        page = 1;
        firstLoad = true;
    }
    
    /**
     * Returns true only when hasMore is set and no load is running. While a load is running, it
     * hides the footer and shows the to_bottom toast the first time. With hasMore false it returns
     * false and shows nothing.
     */
    final boolean canLoadMore() {
        boolean canLoad = false;
        if (hasMore) {
            if (loading) {
                footerLoading.setVisibility(View.GONE);
                if (!bottomHintShown) {
                    ToastUtils.showToast(context, getResources().getString(R.string.to_bottom));
                    bottomHintShown = true;
                }
            } else {
                canLoad = true;
            }
        }
        return canLoad;
    }
}
