/*
 * Drives the main screen against a stub API server. Each test starts the server, signs in as
 * player1 and seeds follow pairs in the store. It then clicks through tabs, the slide menu and
 * list rows, and waits until both the views and the server's store show each action. Follow
 * entries are strings of the form "follower:followed": a pair in both directions makes a friend,
 * and one direction alone makes a pending request. The tests read the same Store objects the stub
 * serves, so assertions can watch fields such as SignStatus change.
 */
package com.nornetia.borderlandsol.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldMainTest {
  /**
   * Started before each test and stopped after it, so no store state carries between tests.
   */
  private ApiServer server;
  /**
   * The signed-in user's store record; tests read its fields after an action to see what the
   * server recorded.
   */
  private Store.User me;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    TestApp.signIn(server);
    me = server.store.userOfAccount("player1");
  }

  @After public void tearDown() {
    server.stop();
  }

  @Test public void tabsMenuAndMessageCounts() throws Exception {
    // asker follows me only, while friend and me follow each other, so the friends tab should show
    // one request and one friend.
    Store.User asker = server.store.userOfAccount("player2");
    server.store.follows.add(asker.UserId + ":" + me.UserId);
    Store.User friend = server.store.userOfAccount("player3");
    server.store.follows.add(me.UserId + ":" + friend.UserId);
    server.store.follows.add(friend.UserId + ":" + me.UserId);
    MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
    TestApp.idleUntil(() -> main.point4.getVisibility() == View.VISIBLE);
    TestApp.idleUntil(() -> main.newsFragment.getView() != null
        && TestApp.shows(main.newsFragment.getView(), "攻略"));
    // Waits for the loading spinner to clear so later clicks don't land on a screen that is still
    // loading.
    TestApp.idleUntil(() -> !TestApp.spinnerShows(main));

    main.findViewById(R.id.tab_status).performClick();
    TestApp.idleUntil(() -> main.statusFragment.getView() != null
        && ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.statusFragment.getView().findViewById(R.id.base_lv))
            .getRefreshableView().getCount() > 0);
    TestApp.idleUntil(() -> !TestApp.spinnerShows(main));
    // Opening the title popup and choosing item 1 switches the status filter: the title then shows
    // the see_friends string, and the test expects the filtered list to be empty.
    main.titleView.performClick();
    ((ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
    assertEquals(main.getString(R.string.see_friends), main.titleView.getText().toString());
    TestApp.idleUntil(() -> ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.statusFragment.getView()
        .findViewById(R.id.base_lv)).getRefreshableView().getAdapter().getCount() == 0);
    main.findViewById(R.id.tab_friends).performClick();
    // The demand count of 1 comes from the single one-way follow by asker.
    TestApp.idleUntil(() -> main.findViewById(R.id.friend_list_header_demand_num_tv) != null && "1".equals(
        ((android.widget.TextView) main.findViewById(R.id.friend_list_header_demand_num_tv)).getText().toString()));
    ListView contacts = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.contacts_lv))
        .getRefreshableView();
    // Two rows: the friend sits at position 1, as the last check shows, so position 0 holds
    // another row that stays after logout.
    TestApp.idleUntil(() -> contacts.getAdapter().getCount() == 2);

    main.leftButton.performClick();
    View menu = main.slideFragment.getView();
    menu.findViewById(R.id.sign).performClick();
    TestApp.idleUntil(() -> me.SignStatus == 1);
    TestApp.idleUntil(() -> menu.findViewById(R.id.signed_layout).getVisibility() == View.VISIBLE);
    ((android.widget.ToggleButton) menu.findViewById(R.id.push_toggle)).setChecked(false);
    assertEquals(2, main.settings.getInt("push_on"));
    // Each page starts an activity whose web_url must point at the stub server, and fetching that
    // URL must return 200.
    for (int page : new int[] {R.id.score_role, R.id.about_us}) {
      menu.findViewById(page).performClick();
      String url = TestApp.next(main).getStringExtra("web_url");
      assertTrue(url.startsWith(server.url()));
      assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }
    menu.findViewById(R.id.feed_back).performClick();
    assertEquals(FeedBackActivity.class.getName(), TestApp.next(main).getComponent().getClassName());
    menu.findViewById(R.id.logout).performClick();
    // After logout the contacts drop to the single row at position 0 (count 1); logging in again
    // brings the friend back at position 1.
    TestApp.idleUntil(() -> main.settings.getInt("login_stat") != 2);
    TestApp.idleUntil(() -> menu.findViewById(R.id.personal_layout1).getVisibility() == View.VISIBLE);
    TestApp.idleUntil(() -> contacts.getAdapter().getCount() == 1);
    menu.findViewById(R.id.login).performClick();
    TestApp.idleUntil(() -> menu.findViewById(R.id.personal_layout2).getVisibility() == View.VISIBLE);
    TestApp.idleUntil(() -> contacts.getAdapter().getCount() == 2 && TestApp.shows(contacts.getAdapter().getView(1, null, contacts), friend.NickName));
  }

  @Test public void contactsListFriendsAndRemoveOne() throws Exception {
    Store.User friend = server.store.userOfAccount("player2");
    server.store.follows.add(me.UserId + ":" + friend.UserId);
    server.store.follows.add(friend.UserId + ":" + me.UserId);
    MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
    main.findViewById(R.id.tab_friends).performClick();
    // Tab 1 of the friends fragment holds the contacts list.
    main.friendsFragment.setCurrentTab(1);
    TestApp.idleUntil(() -> main.findViewById(R.id.contacts_lv) != null);
    ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.contacts_lv))
        .getRefreshableView();
    TestApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    assertTrue(TestApp.shows(rows.getAdapter().getView(1, null, rows), friend.NickName));
    // A long-click on position 0 is not consumed, so that row offers no removal.
    assertTrue(!rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0));
    View row = rows.getAdapter().getView(1, null, rows);
    // A row from getView is detached and has zero size; giving it 100 by 40 bounds lets it stand
    // in as the long-clicked view.
    row.layout(0, 0, 100, 40);
    rows.getOnItemLongClickListener().onItemLongClick(rows, row, 1, 0);
    // Clicking the popup's content confirms removal: the me-to-friend follow is dropped and the
    // list goes from 2 rows to 1.
    shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().performClick();
    TestApp.idleUntil(() -> !server.store.follows(me.UserId, friend.UserId));
    TestApp.idleUntil(() -> rows.getAdapter().getCount() == 1);
  }

  @Test public void theNewsListsSignTellsTheMenu() throws Exception {
    MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
    TestApp.idleUntil(() -> main.findViewById(R.id.base_lv) != null && TestApp.shows(main.findViewById(R.id.base_lv), "签"));
    // Waits until the first news item's HomeImagePath is in the image loader's disk cache, so the
    // list has loaded its images.
    TestApp.idleUntil(() -> com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()
        .get(server.data.getAsJsonArray("news").get(0).getAsJsonObject().get("HomeImagePath").getAsString()) != null);
    android.widget.Button sign = null;
    ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.base_lv)).getRefreshableView();
    // Takes the first list child that is a ViewGroup whose second child is a Button as the sign
    // button; if none matches, sign stays null and the click below throws.
    for (int i = 0; i < list.getChildCount() && sign == null; i++) {
      View header = list.getChildAt(i);
      if (header instanceof android.view.ViewGroup && ((android.view.ViewGroup) header).getChildAt(1) instanceof android.widget.Button) {
        sign = (android.widget.Button) ((android.view.ViewGroup) header).getChildAt(1);
      }
    }
    sign.performClick();
    TestApp.idleUntil(() -> me.SignStatus == 1);
    View menu = main.slideFragment.getView();
    // Signing from the news list also updates the slide menu, and the button is disabled
    // afterwards.
    TestApp.idleUntil(() -> menu.findViewById(R.id.signed_layout).getVisibility() == View.VISIBLE);
    assertTrue(!sign.isEnabled());
  }
}
