/*
 * Shows one news item as a two-page pager, with the article page first and its comment page
 * second. onCreate reads type and news_id from the launching intent, each -1 when absent, and
 * builds both fragments from them. It binds the pager before calling loadNews, so NewsLoadListener
 * gets its response only after the fragments exist. Activity results go to the comment fragment
 * and to the share SSO handler reached through the bottom bar.
 */
package com.nornetia.borderlandsol.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.main.BottomBar;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.main.MainPagerAdapter;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class NewsActivity extends BaseActivityBl {

    private MainPagerAdapter pagerAdapter;
    ViewPager newsViewPager;
    TextView bubbleNumText;
    NewsDetailFragment detailFragment;
    NewsCommentFragment commentFragment;
    int type;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Page titles for the adapter, one per page, in the same order the two fragments are added
     * below.
     */
    private String[] titles = new String[]{"1", "2"};
    private int newsId;
    BottomBar bottomBar;
    public Handler handler = new NewsActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        initActionBar();
        newsViewPager = (ViewPager) findViewById(R.id.news_view_vp);

        commentButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_selector));
        commentButton.setVisibility(View.VISIBLE);
        // The comment button is shown but starts unclickable.
        commentButton.setClickable(false);
        bubbleNumText = (TextView) findViewById(R.id.bubble_num_right);
        commentButton.setOnClickListener(new CommentClickListener(this));

        shareButton.setOnClickListener(new ShareClickListener(this));
        // The listener is given the activity so it can react when the user swipes between the
        // article and comment pages.
        newsViewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        newsId = intent.getIntExtra("news_id", -1);
        String category = intent.getStringExtra("category");
        categoryView.setText(category);
        detailFragment = NewsDetailFragment.newInstance(type, newsId);
        commentFragment = NewsCommentFragment.newInstance(type);
        fragments.add(detailFragment);
        fragments.add(commentFragment);
        bottomBar = (BottomBar)findViewById(R.id.bottom_bar);
        // The bottom bar is hidden but still kept in a field, because onActivityResult reaches the
        // share helper through it.
        bottomBar.setVisibility(View.GONE);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, titles);
        newsViewPager.setAdapter(pagerAdapter);
        loadNews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, is passed on to the comment fragment.
        if(resultCode == RESULT_OK)
        {
            commentFragment.handleResult(10);
        }

        // Each link of the chain is checked because the share helper or its social service may not
        // be set up. The SSO handler is looked up by request code, and a code with no handler is
        // ignored.
        if (bottomBar != null && bottomBar.shareHelper != null
                && bottomBar.shareHelper.socialService != null) {
            UMSsoHandler ssoHandler = bottomBar.shareHelper.socialService
                    .getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    private void loadNews() {
        // Tips are loaded without the progress dialog
        if(type != 4)
        {
            loadingDialog.show();
        }
        // The signed base URL carries the current time in seconds, and type and id are appended
        // after it. For example, type 1 and id 25 make the query end in "&type=1&id=25".
        String url = UrlBuilder.buildSignedUrl("/news/get.aspx", context, System.currentTimeMillis() / 1000) + "&type=" + type + "&id=" + newsId;
        DnaApi.getString(context, url, null, new NewsLoadListener(this), null, loadingDialog);
    }

    @Override
    public void onBackPressed() {
        // From the comment page, Back returns to the article page; only on the article page does
        // it close the activity.
        if(newsViewPager.getCurrentItem() == 0)
        {
            finish();
        }
        else
        {
            newsViewPager.setCurrentItem(0);
        }
    }
}
