/*
 * Routes a tap on a discover tab either to a built-in screen or to a web page. Local tabs use
 * their Url field as a code: "1" ranking, "2" shake (logged-in users only, otherwise the login
 * dialog), "3" nearby people, "4" the friend list with from set to 6. Any other local code does
 * nothing. Non-local tabs open BaseWebViewActivity with the tab's URL, title and out-link flag.
 */
package com.nornetia.borderlandsol.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.discover.model.BaseWebTab;
import com.nornetia.borderlandsol.dynamic.FriendListActivity;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginManager;

class DiscoverTabClickListener implements AdapterView.OnItemClickListener {

    final DiscoverMainFragment2 fragment;

    DiscoverTabClickListener(DiscoverMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is treated as a position in webTabs; ids at or past the list size are ignored.
        if (id < fragment.webTabs.size()) {
            BaseWebTab tab = fragment.webTabs.get((int) id);
            if (tab.IsLocal) {
                if ("1".equals(tab.Url)) {  //排行
                    fragment.startActivity(new Intent(fragment.activity, RankingListActivity.class));
                } else if ("2".equals(tab.Url)) {   //摇一摇
                    if (LoginManager.isLoggedIn(fragment.activity)) {
                        fragment.startActivity(new Intent(fragment.activity, ShakeActivity.class));
                    } else {
                        fragment.showLoginDialog();
                    }
                } else if ("3".equals(tab.Url)) {   //附近的人
                    fragment.startActivity(new Intent(fragment.activity, NearByFriendListActivity.class));
                } else if ("4".equals(tab.Url)) {
                    new BuilderIntent(fragment.activity, FriendListActivity.class).putExtra("from", 6).start();
                }
            } else {
                // The keys "web_url", "web_name" and "is_outlink" are the extras this web view
                // screen receives.
                new BuilderIntent(fragment.activity, BaseWebViewActivity.class).putExtra("web_url", tab.Url).putExtra("web_name", tab.Title)
                                .putExtra("is_outlink", tab.IsOutLink).start();
            }
        }
    }

}
