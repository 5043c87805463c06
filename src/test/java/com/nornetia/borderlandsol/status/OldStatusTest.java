/*
 * Flow tests for the status screens: posting with a topic and picture, topic pages, forwarding,
 * @-mentions, user pages, favourites, and an article's comments, report and forward. Each test
 * runs against a fresh local API server with the test account signed in. post() seeds articles
 * straight into the server's store, then activities are built and polled until their adapters
 * reach the expected counts. Screens that return results are chained by taking the intent one
 * shadow started for a result, building the next activity with it, and feeding that activity's
 * result back.
 */
package com.nornetia.borderlandsol.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.main.FavourActivity;
import com.nornetia.borderlandsol.personal.PersonalStatusActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldStatusTest {
  private ApiServer server;
  /**
   * The server's record of the signed-in account, fetched in setUp; its UserId keys follows,
   * favours and page intents.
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

  private Store.Article post(Store.User by, String title) {
    // The article goes straight into the store with a fresh id from nextId, a fixed creation time
    // and the author's short info. It is appended, so the app's own later post is the list's last
    // element.
    Store.Article a = new Store.Article();
    a.ArticleId = server.store.nextId();
    a.Title = title;
    a.CreateDate = "2026-12-01 10:00:00";
    a.userId = by.UserId;
    a.UserInfo = Store.simpleInfo(by);
    server.store.articles.add(a);
    return a;
  }

  private static ListView rows(Activity screen) {
    // Screens use list_view and fragments use base_lv; both overloads unwrap the pull-to-refresh
    // wrapper to its inner ListView.
    return ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
  }

  private static ListView rows(android.view.View tab) {
    return ((com.handmark.pulltorefresh.library.PullToRefreshListView) tab.findViewById(R.id.base_lv)).getRefreshableView();
  }

  /** A finger's down and up on the one-line text, at the given share of its width. */
  private static void tap(android.widget.TextView text, float share) {
    // For example, share 0.95 on a 200 px wide line gives x = 190, and y is always the vertical
    // middle.
    float x = text.getWidth() * share;
    float y = text.getHeight() / 2f;
    long now = android.os.SystemClock.uptimeMillis();
    text.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    // The up event comes 50 ms after the down event, then the main looper is idled so the click
    // spans react before the caller checks.
    text.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  private static void click(ListView list, int row) {
    // Header rows shift the positions: with one header, row 0 is position 1. The row itself is
    // passed as the id.
    list.performItemClick(null, row + list.getHeaderViewsCount(), row);
  }

  @Test public void aPostWithAPickedTopicAndPictureShowsUnderThatTopic() throws Exception {
    SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
    send.rightView.performClick();
    // Sending with an empty title is refused with the short-title toast.
    assertEquals(send.getString(R.string.title_short_limit_label), ShadowToast.getTextOfLatestToast());

    send.findViewById(R.id.topic_input_btn).performClick();
    Intent pickTopic = shadowOf(send).getNextStartedActivityForResult().intent;
    TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, pickTopic).setup().get();
    TestApp.idleUntil(() -> topics.adapter.getCount() > 1);
    // spinnerShows false confirms the loading indicator went away once the list arrived.
    assertFalse(TestApp.spinnerShows(topics));
    ((EditText) ((ViewGroup) topics.findViewById(R.id.search_bar)).getChildAt(0)).setText("夜战");
    topics.findViewById(R.id.search_text).performClick();
    // Searching for the topic narrows the list to the single match.
    TestApp.idleUntil(() -> topics.adapter.getCount() == 1);
    click(rows(topics), 0);
    assertEquals("夜战", shadowOf(topics).getResultIntent().getStringExtra("topic"));
    // Activities built separately deliver no results to each other, so the topic screen's result
    // is handed to the send screen by hand.
    shadowOf(send).receiveResult(pickTopic, Activity.RESULT_OK, shadowOf(topics).getResultIntent());

    java.io.File png = new java.io.File(send.getCacheDir(), "pick.png");
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
    send.findViewById(R.id.add_image).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    Intent pickPicture = shadowOf(send).getNextStartedActivityForResult().intent;
    shadowOf(send).receiveResult(pickPicture, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    // A non-empty picUrl means the picture upload has finished.
    TestApp.idleUntil(() -> send.picUrl.length() > 0);
    assertFalse(TestApp.spinnerShows(send));
    send.rightView.performClick();
    TestApp.idleUntil(send::isFinishing);
    Store.Article posted = server.store.articles.get(server.store.articles.size() - 1);
    // With no text typed, the title is the picked topic wrapped in # marks.
    assertEquals("#夜战#", posted.Title);
    assertEquals(send.picUrl, posted.Pics.get(0).get("Url"));

    TopicStatusActivity byTopic = Robolectric.buildActivity(TopicStatusActivity.class,
        new Intent().putExtra("topic", "夜战")).setup().get();
    TestApp.idleUntil(() -> byTopic.adapter.getCount() == 1);
    assertFalse(TestApp.spinnerShows(byTopic));
    assertEquals("#夜战#", byTopic.titleView.getText().toString());
  }

  @Test public void sendWaitsForThePictureUpload() {
    SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
    ((EditText) send.findViewById(R.id.send_title)).setText("图还没传完");
    // picReady false keeps the upload pending, so sending must be refused with a toast and without
    // a progress dialog.
    send.picReady = false;
    send.rightView.performClick();
    assertEquals(send.getString(R.string.pic_not_finished), ShadowToast.getTextOfLatestToast());
    assertTrue(!send.progressDialog.isShowing());
  }

  @Test public void aForwardAlsoRepliesToTheOriginalWhenTicked() throws Exception {
    Store.Article original = post(server.store.userOfAccount("player2"), "原帖");
    RepostActivity repost = Robolectric.buildActivity(RepostActivity.class, new Intent()
        .putExtra("parent_id", original.ArticleId).putExtra("repost_content", "原帖").putExtra("parent_name", "player2"))
        .setup().get();
    ((EditText) repost.findViewById(R.id.repost_hint)).setText("说得对");
    // Ticking reply_parent makes the forward also count as a reply on the original.
    repost.findViewById(R.id.reply_parent).performClick();
    repost.rightView.performClick();
    TestApp.idleUntil(repost::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(repost).getResultCode());
    // The original was seeded with no forwards or replies, so one forward with the box ticked
    // gives 1 and 1.
    assertEquals(1, original.ForwardCount);
    assertEquals(1, original.ReplyCount);
    assertEquals(original.ArticleId, server.store.articles.get(server.store.articles.size() - 1).ParentArticleId);
  }

  @Test public void atReturnsTheTickedFriends() throws Exception {
    Store.User friend = server.store.userOfAccount("player2");
    Store.User followed = server.store.userOfAccount("player3");
    // Follow entries are "follower:followee". Only player2 follows back, and the list shows 1 row,
    // so only mutual follows are offered.
    server.store.follows.add(me.UserId + ":" + friend.UserId);
    server.store.follows.add(friend.UserId + ":" + me.UserId);
    server.store.follows.add(me.UserId + ":" + followed.UserId);
    AtActivity at = Robolectric.buildActivity(AtActivity.class).setup().get();
    TestApp.idleUntil(() -> at.adapter.getCount() == 1);
    assertFalse(TestApp.spinnerShows(at));
    click(rows(at), 0);
    at.headerButton.performClick();
    // The result joins each ticked friend as "@" plus the nickname plus a space.
    assertEquals("@" + friend.NickName + " ", shadowOf(at).getResultIntent().getStringExtra("at"));
  }

  @Test public void aUsersPagePagesTheirPostsAndSendsAFriendRequest() throws Exception {
    Store.User other = server.store.userOfAccount("player2");
    // Twelve posts by the other user and one by me: the page first loads 10, scrolling to the end
    // brings it to 12, and my post is never on their page.
    for (int i = 0; i < 12; i++) post(other, "第" + i + "帖");
    post(me, "我的帖");
    PersonalStatusActivity page = Robolectric.buildActivity(PersonalStatusActivity.class,
        new Intent().putExtra("user_id", other.UserId)).setup().get();
    TestApp.idleUntil(() -> page.adapter.getCount() == 10);
    TestApp.idleUntil(() -> TestApp.shows(page.findViewById(R.id.personal_info_header_rl), other.NickName));
    // On another user's page the favourites button is hidden; on one's own page it opens
    // favourites.
    assertEquals(android.view.View.GONE, page.rightTextView.getVisibility());
    TestApp.scrollToEnd((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.list_view));
    TestApp.idleUntil(() -> page.adapter.getCount() == 12);
    page.findViewById(R.id.add_friend_btn).performClick();
    TestApp.idleUntil(() -> server.store.follows(me.UserId, other.UserId));

    PersonalStatusActivity mine = Robolectric.buildActivity(PersonalStatusActivity.class,
        new Intent().putExtra("user_id", me.UserId)).setup().get();
    TestApp.idleUntil(() -> mine.adapter.getCount() == 1);
    assertEquals(android.view.View.GONE, mine.findViewById(R.id.add_friend_btn).getVisibility());
    // A favour entry is "user:article"; articles.get(0) is the other user's first seeded post.
    server.store.favours.add(me.UserId + ":" + server.store.articles.get(0).ArticleId);
    mine.rightTextView.performClick();
    Intent favourites = TestApp.next(mine);
    assertEquals(FavourActivity.class.getName(), favourites.getComponent().getClassName());
    FavourActivity favour = Robolectric.buildActivity(FavourActivity.class, favourites).setup().get();
    TestApp.idleUntil(() -> favour.adapter.getCount() == 1);
    assertFalse(TestApp.spinnerShows(favour));
  }

  @Test public void aPostsTextOpensTheArticleAndItsTopicTheTopicsPageThenCommentsReportRepliesAndForward() throws Exception {
    Store.User author = server.store.userOfAccount("player2");
    // The title ends in the topic, so a tap near the right edge hits the topic link and a tap near
    // the left opens the article.
    Store.Article article = post(author, "今晚开团 #夜战#");
    Store.Comment c = new Store.Comment();
    c.ReplyId = server.store.nextId();
    c.ArticleId = article.ArticleId;
    c.Contents = "算我一个";
    c.ReplyDate = "2026-12-01 11:00:00";
    c.UserId = author.UserId;
    server.store.comments.add(c);
    com.nornetia.borderlandsol.main.MainActivity2 main =
        Robolectric.buildActivity(com.nornetia.borderlandsol.main.MainActivity2.class).setup().get();
    main.findViewById(R.id.tab_status).performClick();
    PositionFragment tab = (PositionFragment) main.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof PositionFragment).findFirst().get();
    // The wait needs more children than the header alone, so that the first post's row exists.
    TestApp.idleUntil(() -> tab.getView() != null && rows(tab.getView()).getChildCount() > 1);
    ListView feed = rows(tab.getView());
    android.widget.TextView text = (android.widget.TextView) feed.getChildAt(feed.getHeaderViewsCount()).findViewById(R.id.title_tv);
    tap(text, 0.95f);
    assertEquals(TopicStatusActivity.class.getName(), TestApp.next(main).getComponent().getClassName());
    // A null next intent shows the topic tap started only one activity.
    org.junit.Assert.assertNull(shadowOf(main).getNextStartedActivity());
    tap(text, 0.05f);
    ArticleActivity screen = Robolectric.buildActivity(ArticleActivity.class, TestApp.next(main)).setup().get();
    TestApp.idleUntil(() -> screen.adapter.getCount() == 1 && screen.titleView.getText().length() > 0);
    assertEquals("今晚开团 #夜战#", screen.titleView.getText().toString());

    ListView comments = rows(screen);
    // getView builds the first comment row; its reply button starts ReplyActivity for a result.
    comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments).findViewById(R.id.reply_btn).performClick();
    com.nornetia.borderlandsol.main.ReplyActivity reply = Robolectric.buildActivity(
        com.nornetia.borderlandsol.main.ReplyActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
    ((EditText) reply.findViewById(R.id.reply_edit)).setText("几点");
    reply.findViewById(R.id.ensure).performClick();
    TestApp.idleUntil(reply::isFinishing);
    // The reply must name the seeded comment as its ParentReplyId.
    assertEquals(c.ReplyId, server.store.repliesTo(author.UserId).get(0).ParentReplyId);

    screen.headerButton.performClick();
    android.app.AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
    report.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(() -> server.store.reports.size() == 1);

    ((EditText) screen.findViewById(R.id.reply_txt)).setText("加油");
    screen.findViewById(R.id.send_layout).performClick();
    // Three rows are expected: the seeded comment, the reply and the new comment.
    TestApp.idleUntil(() -> screen.adapter.getCount() == 3);
    assertFalse(TestApp.spinnerShows(screen));

    screen.findViewById(R.id.share_layout).performClick();
    Intent forward = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(RepostActivity.class.getName(), forward.getComponent().getClassName());
    // The forward carries the article id as parent_id; -1 is read if the extra is missing.
    assertEquals(article.ArticleId, forward.getIntExtra("parent_id", -1));
  }
}
