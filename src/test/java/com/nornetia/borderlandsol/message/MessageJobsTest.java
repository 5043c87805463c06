/*
 * Exercises the message tab, chat and the message list screens against the stub server, signed in
 * as player1 with player2 as the other party. Counts are set in the store's module counters and
 * chat lines are pushed through the server's chat channel. The test then waits for the tab badges,
 * the unread dot on the main screen, the notification and the lists to catch up. The list screens
 * are checked for paging, for opening their items, and for emptying when a refresh returns
 * nothing.
 */
package com.nornetia.borderlandsol.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.dynamic.DynamicDetailActivity;
import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.model.User;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
  private ApiServer server;
  /**
   * Created before sign-in so the account exists as a sender and room member.
   */
  private Store.User other;
  private Store.User me;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    other = server.store.userOfAccount("player2");
    TestApp.signIn(server);
    me = server.store.userOfAccount("player1");
  }

  @After public void tearDown() {
    server.stop();
  }


  @Test public void tabShowsKeptAndPushedCountsAndConversationsAndDeletesOne() throws Exception {
    server.store.setModule(me.UserId, "2003", 2);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    // The message fragment is page 1 of the global ViewPager, found by the tag that
    // FragmentPagerAdapter gives its pages.
    MessageMainFragment f = (MessageMainFragment) main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.global_viewpager + ":1");
    View root = f.getView();
    // Module "2003" set to 2 shows as the reply count "2"; counting "2002" once then shows the
    // praise count "1".
    TestApp.idleUntil(() -> "2".equals(((android.widget.TextView) root.findViewById(R.id.reply_message_count_tv)).getText().toString())
        && root.findViewById(R.id.reply_message_count_tv).getVisibility() == View.VISIBLE);
    server.store.countModule(me.UserId, "2002");
    TestApp.idleUntil(() -> "1".equals(((android.widget.TextView) root.findViewById(R.id.praise_message_count_tv)).getText().toString())
        && root.findViewById(R.id.praise_message_count_tv).getVisibility() == View.VISIBLE);

    Store.Room room = new Store.Room();
    room.RoomId = "r1";
    room.members.add(other.UserId);
    room.members.add(me.UserId);
    server.store.rooms.put(room.RoomId, room);
    // Holding the store's monitor keeps other code synchronized on the store from running between
    // the two sends.
    synchronized (server.store) {
      server.chat.send(other, room, 0, "{\"UserName\":\"player2\",\"Message\":\"第一句\"}");
      server.chat.send(other, room, 0, "{\"UserName\":\"player2\",\"Message\":\"在吗\"}");
    }
    // Two lines in the same room make one conversation row.
    TestApp.idleUntil(() -> f.adapter.getCount() == 1 && TestApp.shows(root, "player2"));
    View dot = main.findViewById(R.id.point2);
    TestApp.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
    NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    TestApp.idleUntil(() -> shadowOf(notifications).getNotification(10) != null);
    // The notification under id 10 carries a pending intent; replaying its saved intent into main
    // must switch the pager to page 1 and clear that notification.
    Intent tapped = shadowOf(shadowOf(notifications).getNotification(10).contentIntent).getSavedIntent();
    controller.newIntent(tapped);
    assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.global_viewpager)).getCurrentItem());
    TestApp.idleUntil(() -> shadowOf(notifications).getNotification(10) == null);

    ListView rows = f.listView.getRefreshableView();
    // The first conversation row sits right after the list's header views.
    rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
    ActivityController<com.nornetia.borderlandsol.chat.ChatMainActivity> chat = Robolectric.buildActivity(
        com.nornetia.borderlandsol.chat.ChatMainActivity.class, TestApp.next(main)).setup();
    ListView lines = ((com.handmark.pulltorefresh.library.PullToRefreshListView) chat.get().findViewById(R.id.base_lv)).getRefreshableView();
    // Header and footer views are subtracted so that only the two chat lines are counted.
    TestApp.idleUntil(() -> lines.getAdapter().getCount() - lines.getHeaderViewsCount() - lines.getFooterViewsCount() == 2);
    assertTrue(TestApp.shows(lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines), "第一句"));
    // The dot clears while the chat is open; a new line brings it back, and destroying the chat
    // clears it again.
    TestApp.idleUntil(() -> dot.getVisibility() == View.GONE);
    server.chat.send(other, room, 0, "{\"UserName\":\"player2\",\"Message\":\"我先下了\"}");
    TestApp.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
    chat.pause().stop().destroy();
    TestApp.idleUntil(() -> dot.getVisibility() == View.GONE);
    // A long-click on the conversation opens a dialog whose item 0 deletes it, which leaves no
    // rows.
    rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount(), 0);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    TestApp.idleUntil(() -> f.adapter.getCount() == 0);
  }

  @Test public void messageListsPageAndOpenTheirItems() throws Exception {
    Store.Article mine = TestApp.post(server, me, "我的动态");
    // Twelve replies to my article: the first page holds 10, and scrolling to the end loads the
    // last 2.
    for (int i = 0; i < 12; i++) {
      Store.Comment c = new Store.Comment();
      c.ReplyId = server.store.nextId();
      c.ArticleId = mine.ArticleId;
      c.Contents = "回复" + i;
      c.ReplyDate = "2026-12-01T10:00:00";
      c.UserId = other.UserId;
      server.store.comments.add(c);
    }
    server.store.likes.add(other.UserId + ":1:" + mine.ArticleId);

    ReplyDynamicListActivity replies = Robolectric.buildActivity(ReplyDynamicListActivity.class).setup().get();
    TestApp.idleUntil(() -> replies.articles.size() == 10);
    TestApp.scrollToEnd(replies.listView);
    TestApp.idleUntil(() -> replies.articles.size() == 12);
    ListView rows = replies.listView.getRefreshableView();
    rows.setSelection(0);
    // Scrolls back to the top and waits for the first data row to be laid out before clicking it.
    TestApp.idleUntil(() -> rows.getChildCount() > 1 && rows.getFirstVisiblePosition() == 0);
    rows.getChildAt(rows.getHeaderViewsCount()).performClick();
    // The started intent carries the replied article's id.
    assertEquals(mine.ArticleId, TestApp.next(replies).getIntExtra("article_id", 0));

    PraiseDynamicListActivity likes = Robolectric.buildActivity(PraiseDynamicListActivity.class).setup().get();
    TestApp.idleUntil(() -> likes.articles.size() == 1);
    BroadcastListActivity broadcasts = Robolectric.buildActivity(BroadcastListActivity.class).setup().get();
    TestApp.idleUntil(() -> broadcasts.items.size() == 2);
    // The second broadcast links to the stub server's about page.
    assertEquals(server.url() + "/web/blol/aboutus", broadcasts.items.get(1).Url);
    // A refresh that finds none left empties the shown list.
    server.data.remove("systemMessages");
    server.data.add("systemMessages", new com.google.gson.JsonArray());
    broadcasts.listView.setRefreshing();
    ListView shown = broadcasts.listView.getRefreshableView();
    TestApp.idleUntil(() -> !broadcasts.listView.isRefreshing());
    // Gives the list time to apply the empty result after refreshing stops; after that only header
    // and footer views remain.
    TestApp.idleFor(200);
    assertEquals(shown.getHeaderViewsCount() + shown.getFooterViewsCount(), shown.getCount());
    Store.Article at = TestApp.post(server, other, "@player1 看这里");
    AtDynamicListActivity ats = Robolectric.buildActivity(AtDynamicListActivity.class).setup().get();
    TestApp.idleUntil(() -> ats.articles.size() == 1);
    // So does a refresh of the @ list.
    server.store.articles.remove(at);
    ats.listView.setRefreshing();
    ListView atRows = ats.listView.getRefreshableView();
    TestApp.idleUntil(() -> !ats.listView.isRefreshing());
    TestApp.idleFor(200);
    assertEquals(atRows.getHeaderViewsCount() + atRows.getFooterViewsCount(), atRows.getCount());
    // Loading these lists leaves my "2003" count at 0.
    assertEquals(0, (int) server.store.moduleCounts.get(me.UserId).get("2003"));
  }
}
