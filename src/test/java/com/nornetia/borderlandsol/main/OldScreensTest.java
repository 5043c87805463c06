/*
 * Runs single screens against the stub API server while signed in as player1: feedback, the news
 * hint for a received reply, privacy switches, friend requests, friend search and players nearby.
 * Most tests seed the server's Store directly, act on the screen, then assert on both the views
 * and the store. The reply test instead posts through the server's HTTP endpoint with a session
 * cookie, as another client would. Screens started for a result are built from the intent the
 * caller recorded, and their result is handed back with receiveResult.
 */
package com.nornetia.borderlandsol.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    TestApp.signIn(server);
  }

  @After public void tearDown() {
    server.stop();
  }

  @Test public void feedbackNeedsFiveCharactersThenIsSent() throws Exception {
    FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    ((EditText) feedback.findViewById(R.id.send_content)).setText(" 好 ");
    feedback.findViewById(R.id.send).performClick();
    assertEquals(feedback.getString(R.string.feeback_short_limit_label), ShadowToast.getTextOfLatestToast());
    ((EditText) feedback.findViewById(R.id.send_content)).setText("希望加入夜间模式");
    feedback.findViewById(R.id.send).performClick();
    TestApp.idleUntil(feedback::isFinishing);
    // The activity finishes once sending succeeds, and the store keeps the text with the prefix
    // asserted here.
    assertEquals("app意见簿: 希望加入夜间模式", server.store.feedbacks.get(0));
  }

  @Test public void anothersReplyShowsTheNewsHintWhichOpensTheMessageBox() throws Exception {
    Store.User me = server.store.userOfAccount("player1");
    Store.User other = server.store.userOfAccount("player2");
    // The article is owned by me, so a reply by other counts as a message for me.
    Store.Article mine = new Store.Article();
    mine.ArticleId = server.store.nextId();
    mine.Title = "我的";
    mine.userId = me.UserId;
    mine.UserInfo = Store.simpleInfo(me);
    server.store.articles.add(mine);
    java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
        server.url() + "/Community/addreply.aspx").openConnection();
    post.setDoOutput(true);
    // The session cookie is opened for other, so the reply is posted as player2.
    post.setRequestProperty("Cookie", Store.SESSION_COOKIE + "=" + server.store.openSession(other));
    post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    // The content is percent-encoded UTF-8 in a form body; the message box later expects that text
    // at the end of the message contents.
    post.getOutputStream().write(("type=0&articleId=" + mine.ArticleId + "&content=%E6%B2%99%E5%8F%91").getBytes());
    assertEquals(200, post.getResponseCode());

    MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
    // The hint appears once the main screen picks up the single pending reply, which gives the
    // count 1 in its text.
    TestApp.idleUntil(() -> main.newsFragment.getView() != null && main.newsFragment.getView().findViewById(R.id.hint).isShown());
    android.widget.TextView hint = (android.widget.TextView) main.newsFragment.getView().findViewById(R.id.hint);
    assertEquals("收到1条消息", hint.getText().toString());
    hint.performClick();
    MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, TestApp.next(main)).setup().get();
    TestApp.idleUntil(() -> box.messages != null && box.messages.size() == 1);
    assertTrue(box.messages.get(0).Contents.endsWith("沙发"));
    // Opening the message box resets my "2003" module count to 0.
    assertEquals(0, (int) server.store.moduleCounts.get(me.UserId).get("2003"));
  }

  @Test public void privacySwitchesAreKeptOnPause() {
    org.robolectric.android.controller.ActivityController<com.nornetia.borderlandsol.personal.PrivateSettingActivity> controller =
        Robolectric.buildActivity(com.nornetia.borderlandsol.personal.PrivateSettingActivity.class).setup();
    android.widget.ListView list = (android.widget.ListView) controller.get().findViewById(R.id.list);
    ((android.widget.CheckBox) list.getAdapter().getView(1, null, list)).setChecked(false);
    // The settings are written on pause; a fresh activity then reads them back and shows item 1
    // still unchecked.
    controller.pause();
    assertEquals("1:1,2:0,3:1", controller.get().preferences.getString("privacy"));
    android.widget.ListView again = (android.widget.ListView) Robolectric.buildActivity(
        com.nornetia.borderlandsol.personal.PrivateSettingActivity.class).setup().get().findViewById(R.id.list);
    assertEquals(false, ((android.widget.CheckBox) again.getAdapter().getView(1, null, again)).isChecked());
  }

  @Test public void friendRequestsAcceptedOrIgnoredReloadTheContacts() throws Exception {
    Store.User me = server.store.userOfAccount("player1");
    Store.User a = server.store.userOfAccount("player2");
    Store.User b = server.store.userOfAccount("player3");
    // Two one-way follows toward me make two pending requests, hence the demand count "2".
    server.store.follows.add(a.UserId + ":" + me.UserId);
    server.store.follows.add(b.UserId + ":" + me.UserId);
    MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
    main.findViewById(R.id.tab_friends).performClick();
    main.friendsFragment.setCurrentTab(1);
    TestApp.idleUntil(() -> main.findViewById(R.id.friend_list_header_demand_num_tv) != null && "2".equals(
        ((android.widget.TextView) main.findViewById(R.id.friend_list_header_demand_num_tv)).getText().toString()));
    main.findViewById(R.id.friend_list_header_demand_rl).performClick();
    // The request list is started for a result; it is built from the recorded intent so its result
    // can be returned to main.
    Intent asked = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
    com.nornetia.borderlandsol.friends.RequestListActivity requests =
        Robolectric.buildActivity(com.nornetia.borderlandsol.friends.RequestListActivity.class, asked).setup().get();
    android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
        requests.findViewById(R.id.friend_lv)).getRefreshableView();
    TestApp.idleUntil(() -> rows.getAdapter().getCount() == 2);
    // Accepting the first row (a) adds the me-to-a follow and leaves one row.
    rows.getAdapter().getView(0, null, rows).findViewById(R.id.accept_btn).performClick();
    TestApp.idleUntil(() -> rows.getAdapter().getCount() == 1);
    assertTrue(server.store.follows(me.UserId, a.UserId));
    // Ignoring the remaining row (b) records "me:b" in ignored instead of adding a follow.
    rows.getAdapter().getView(0, null, rows).findViewById(R.id.ignore_btn).performClick();
    TestApp.idleUntil(() -> rows.getAdapter().getCount() == 0);
    assertTrue(server.store.ignored.contains(me.UserId + ":" + b.UserId));
    // Result code 4 is what main receives below; passing it back makes main reload the contacts
    // and reset the demand count to "0".
    assertEquals(4, org.robolectric.Shadows.shadowOf(requests).getResultCode());

    org.robolectric.Shadows.shadowOf(main).receiveResult(asked, 4, org.robolectric.Shadows.shadowOf(requests).getResultIntent());
    android.widget.ListView contacts = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
        main.findViewById(R.id.contacts_lv)).getRefreshableView();
    TestApp.idleUntil(() -> contacts.getAdapter().getCount() == 2 && "0".equals(
        ((android.widget.TextView) main.findViewById(R.id.friend_list_header_demand_num_tv)).getText().toString()));
    // a is now a friend, shown at position 1 after the row that holds position 0.
    assertTrue(TestApp.shows(contacts.getAdapter().getView(1, null, contacts), a.NickName));
  }

  @Test public void friendSearchPagesAndSendsARequest() throws Exception {
    // Twelve matching accounts: a first page of at least 10, then scrolling to the end loads the
    // rest, 12 in all.
    for (int i = 0; i < 12; i++) server.store.userOfAccount("hunter" + i);
    com.nornetia.borderlandsol.friends.FriendsSearchActivity search =
        Robolectric.buildActivity(com.nornetia.borderlandsol.friends.FriendsSearchActivity.class).setup().get();
    android.view.ViewGroup bar = (android.view.ViewGroup) search.findViewById(R.id.search_bar);
    ((EditText) bar.getChildAt(0)).setText("hunter");
    search.findViewById(R.id.search_text).performClick();
    com.handmark.pulltorefresh.library.PullToRefreshListView list =
        (com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.search_lv);
    TestApp.idleUntil(() -> list.getRefreshableView().getAdapter().getCount() >= 10);
    TestApp.scrollToEnd(list);
    TestApp.idleUntil(() -> list.getRefreshableView().getAdapter().getCount() == 12);
    android.widget.ListView rows = list.getRefreshableView();
    // Accept on the first result sends a request, which shows up as a follow from player1 to
    // hunter0.
    rows.getAdapter().getView(0, null, rows).findViewById(R.id.accept_btn).performClick();
    Store.User first = server.store.userOfAccount("hunter0");
    TestApp.idleUntil(() -> server.store.follows(server.store.userOfAccount("player1").UserId, first.UserId));
  }

  @Test public void playersNearbyAreFoundAndOnesPositionCleared() throws Exception {
    Store.User near = server.store.userOfAccount("player2");
    Store.User far = server.store.userOfAccount("player3");
    // far lies well away from near, yet both appear in the list of 2, with player2 first.
    server.store.positions.put(far.UserId, new double[] {40.0, 116.0});
    server.store.positions.put(near.UserId, new double[] {31.231, 121.474});
    com.nornetia.borderlandsol.friends.FindFriendsActivity find =
        Robolectric.buildActivity(com.nornetia.borderlandsol.friends.FindFriendsActivity.class).setup().get();
    android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
        find.findViewById(R.id.base_lv)).getRefreshableView();
    TestApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    assertTrue(TestApp.shows(rows.getAdapter().getView(0, null, rows), "player2"));
    int me = server.store.userOfAccount("player1").UserId;
    // Opening the screen has stored my own position on the server.
    assertTrue(server.store.positions.containsKey(me));
    find.rightButton.performClick();
    android.widget.ListView menu = (android.widget.ListView) org.robolectric.Shadows.shadowOf(find.getApplication())
        .getLatestPopupWindow().getContentView();
    // Item 1 of the right-button popup clears my position, so my key leaves positions.
    menu.performItemClick(null, 1, 1);
    TestApp.idleUntil(() -> !server.store.positions.containsKey(me));
  }
}
