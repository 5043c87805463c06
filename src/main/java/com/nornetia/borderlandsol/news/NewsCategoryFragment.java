/*
 * Hosts the news section: a tab strip over a pager whose pages come from a category list fetched
 * from the server. onCreateView binds an empty adapter first and then requests the categories.
 * updateCategories later turns the categories into titles and child fragments and pushes both into
 * that same adapter. Type 3 categories become grid pages and the rest become list pages. Only a
 * list at index 0 gets the parent handler and is kept for refreshFirstList. An unread count
 * reported through onPositionChanged is stored and shown as a tappable hint once the view exists.
 */
package com.nornetia.borderlandsol.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.MainActivity2;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.main.MainPagerAdapter;
import com.quararex.dna.model.NewsType;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NewsCategoryFragment extends BaseFragment implements MainActivity2.PositionListener {

    /**
     * Filled by the category load listener. updateCategories reads it, so it must already hold the
     * response when that method runs.
     */
    ArrayList<NewsType.BaseType> categories;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    int currentIndex = 0;
    NewsListFragment firstListFragment;
    private MainPagerAdapter pagerAdapter;
    public static final String LAYOUT_KEY = "layout";
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private RelativeLayout indicatorLayout;
    /**
     * Starts empty, so the first adapter has no pages until the categories arrive.
     */
    private String[] titles = new String[] {};
    private TextView hintView;
    private int unreadCount;
    Handler parentHandler;

    /**
     * The position goes into the arguments bundle. The handler is kept only in a field and is
     * later handed to the first list page.
     */
    public static NewsCategoryFragment newInstance(int position, Handler handler) {

        NewsCategoryFragment f = new NewsCategoryFragment();

        Bundle b = new Bundle();
        b.putInt("position", position);

        f.setArguments(b);
        f.parentHandler = handler;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<NewsType.BaseType>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.news_category_fragment,
                container, false);
        viewPager = (ViewPager) layout.findViewById(R.id.news_view_vp);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on every swipe.
        viewPager.setOffscreenPageLimit(3);
        tabIndicator = (TabPageIndicator) layout
                .findViewById(R.id.news_indicator);
        indicatorLayout = (RelativeLayout) layout
                .findViewById(R.id.news_indicator_rl);
        hintView = (TextView) layout.findViewById(R.id.hint);
        // A count that arrived before the view shows now.
        updateUnreadHint();
        // setupPager runs before loadCategories, so the adapter and indicator already exist when
        // the response updates them.
        setupPager();
        loadCategories(true);
        return layout;
    }

    private void loadCategories(boolean showLoading) {
        if (showLoading) {
            loadingDialog.show();
        }
        String url = UrlBuilder.buildSignedUrl("/news/category.aspx", context, System.currentTimeMillis() / 1000);
        DnaApi.get(context, url, null,
                new CategoryLoadListener(this), null, NewsType.class, loadingDialog);
    }

    private void setupPager() {
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    /**
     * After detaching, the support Fragment's private mChildFragmentManager field is set to null
     * by reflection. A missing or inaccessible field is rethrown as a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    final void updateCategories() {
        // titles is rebuilt from categories first, because buildFragments loops to titles.length
        // and indexes categories with the same index.
        titles = new String[categories.size()];
        NewsType.BaseType category;
        for (int i = 0; i < categories.size(); i++) {
            category = categories.get(i);
            titles[i] = category.Name;
        }
        // With zero or one category the tab strip is hidden; two or more show it.
        if (titles.length <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        fragments = buildFragments();
        // The adapter gets the new titles and fragments, then both the adapter and the indicator
        // are notified so the tabs and pages refresh together.
        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
    }

    private ArrayList<Fragment> buildFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < titles.length; i++) {
            // Type 3 categories are shown as a grid
            if (categories.get(i).Type == 3) {
                fragments.add(NewsGridFragment
                        .newInstance(categories.get(i).Type));
            } else {
                // Only index 0 gets parentHandler and becomes firstListFragment. If category 0 is
                // type 3 it becomes a grid page, and firstListFragment keeps whatever it held
                // before, possibly null.
                if (i == 0) {
                    firstListFragment = NewsListFragment.newInstance(
                            categories.get(0).Type, categories.get(0).Name, 0,
                            parentHandler);
                    fragments.add(firstListFragment);
                } else {
                    NewsListFragment listFragment = NewsListFragment
                            .newInstance(categories.get(i).Type,
                                    categories.get(i).Name, i, null);
                    Bundle b = new Bundle();
                   
                    // Non-first list pages get an empty arguments bundle.
                    listFragment.setArguments(b);
                    fragments.add(listFragment);
                }
            }
        }
        return fragments;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The root view is hidden while this fragment is not menu-visible and shown again when it
        // is. getView is null before onCreateView, so that case is skipped.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }



    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new CategoryHandler(this);

    @Override
    public void onPositionChanged(int unreadCount) {
        // The count is stored even when the view does not exist yet, so onCreateView can show it
        // later.
        this.unreadCount = unreadCount;
        if (hintView != null) {
            updateUnreadHint();
        }
    }

    private void updateUnreadHint() {
        // For example, a count of 3 shows the hint with 3 in its text and makes it clickable; zero
        // or less hides it. hintView must be non-null, and both callers make sure of that.
        if (unreadCount > 0) {
            hintView.setText("收到" + unreadCount + "条消息");
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(new HintClickListener(this));
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the first list page. It does nothing until buildFragments has set
     * firstListFragment.
     */
    public void refreshFirstList() {
        if (firstListFragment != null) {
            firstListFragment.checkLoadMore();
        }
    }
}
