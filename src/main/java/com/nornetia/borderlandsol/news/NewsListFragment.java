/*
 * Shows one category's news in the shared base list fragment, ten items per page, from the list
 * endpoint filtered by type. Only the instance at position 0 builds a header holding an ad banner
 * and a sign-in button. signIn sends the sign request, and its listeners handle the result.
 * checkLoadMore runs on each resume and from the category host. It re-reads the stored login state
 * and user info and enables the button only for a logged-in user who has not signed in yet.
 */
package com.nornetia.borderlandsol.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.AdBannerView;
import com.quararex.dna.request.DnaApi;
import com.android.volley.VolleyError;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.main.BaseListFragment;
import com.quararex.dna.model.News;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.SignIn;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

@SuppressLint("NewApi") 
public class NewsListFragment extends BaseListFragment<News.BaseNews> {
    private int type;
    String title;
    private AdBannerView adView = null;
    Button signButton;
    User.UserInfo userInfo;
    public static int DEFAULT_TYPE = 4;
    int position;
    Handler handler;
    public static NewsListFragment newInstance(int type, String title, int position, Handler handler) {
        NewsListFragment f = new NewsListFragment();
        f.type = type;
        f.title = title;
        f.position = position;
        f.handler = handler;
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // User info is first read here from preferences. checkLoadMore reads it again later, so a
        // changed sign status is picked up.
        userInfo = User.getUserInfo(context, prefs.getString("user_info"));
        // Removes the dividers between list rows.
        listView.setDivider(null);
    }
    
    final void signIn()
    {
    	loadingDialog.show();
        // The signed URL carries the current time in seconds. The loading dialog is also passed to
        // the request along with the success and error listeners.
        String url = UrlBuilder.buildSignedUrl("/UserCenter/Sign.aspx", context, System.currentTimeMillis() / 1000);
        DnaApi.get(context,
                url, null, new SignInListener(this), new SignInErrorListener(this), SignIn.class, loadingDialog);
    
    }

    /**
     * Notifies receivers that the user's score has changed.
     */
    final void sendScoreChangedBroadcast()
    {
    	Intent intent = new Intent("com.quararex.dna.ACTION_USER_SCORE_CHANGED");
    	context.sendBroadcast(intent);
    }

    @Override
    public BaseListAdapter<News.BaseNews> createAdapter() {
        // The category title is handed to the adapter.
        return new NewsListAdapter(getActivity(), title);
    }

    @Override
    public String getBaseUrl() {
        return "/news/GetList.aspx";
    }

    @Override
    public String getQueryParams() {
        return "&type=" + type;
    }

    @Override
    public void onLoadSuccess(ReturnModel response) {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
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

    }

    @Override
    public void onLoadError(VolleyError error) {

    }

    /**
     * Only position 0 owns a sign button. If the login state is 2 and SignStatus is 1, the button
     * is disabled. If the login state is 2 with any other status, it is enabled. Any other login
     * state disables it.
     */
    public void checkLoadMore() {
        if(position == 0)
        {
            // Login state 2 means the user is logged in
            if(prefs.getInt("login_stat") == 2)
            {
                userInfo = User.getUserInfo(context, prefs.getString("user_info"));
                if(userInfo.SignStatus == 1)
                {
                    signButton.setClickable(false);
                    signButton.setEnabled(false);
                    return;
                }
                else
                {
                    signButton.setClickable(true);
                    signButton.setEnabled(true);
                }
            }
            else
            {
                signButton.setClickable(false);
                signButton.setEnabled(false);
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // adView exists only at position 0, after getHeaderView has built it.
        if(adView != null)
        {
            adView.pause();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if(adView != null)
        {
            adView.resume();
        }
        // Rechecking on resume picks up a login or sign-in that happened while the page was
        // paused.
        checkLoadMore();
    }
    
    @Override
    public int getPageSize() {
        return 10;
    }
    
    @Override
    public View getHeaderView() {
        LinearLayout layout = null;
        // Other positions return null and build neither the ad view nor the button, so both fields
        // stay null for them.
        if(position == 0)
        {
            layout = new LinearLayout(context);
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            adView = new AdBannerView(getActivity(), 1);
            signButton = new Button(context);
            // The button spans the full width and takes its height from the navbar_height
            // dimension.
            signButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.navbar_height)));
            signButton.setText("每 日 签 到");
            signButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            signButton.setTextColor(getResources().getColor(R.color.white));
            signButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_selector));
            signButton.setOnClickListener(new SignClickListener(this));
            // Without user info the button keeps its default enabled state until checkLoadMore
            // sets it from the login state.
            if(userInfo != null)
            {
                if(userInfo.SignStatus == 1)
                {
                    ToastUtils.log(tag, "已签到");
                    signButton.setClickable(false);
                    signButton.setEnabled(false);
                }
                else
                {
                    ToastUtils.log(tag, "未签到");
                    signButton.setClickable(true);
                    signButton.setEnabled(true);
                }
            }
            layout.addView(adView);
            layout.addView(signButton);
        }
        return layout;
    }

}
