/*
 * Runs the dynamic-feed screens under Robolectric against a local stub API server. Each test seeds
 * the server's store with articles, comments, likes and follows, then drives the views and checks
 * both the screen and the store. setUp starts a fresh server for every test and tearDown stops it,
 * so nothing seeded in one test is seen by another. The helpers sign in before building an
 * activity, find the timeline fragment held by the main pager, and type into whichever popup
 * opened last.
 */
package com.nornetia.borderlandsol.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.model.User;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {
  private ApiServer server;
  /**
   * A second account from the store that authors the seeded content, so its posts differ from the
   * signed-in user's own and show the report entry that the user's own rows hide.
   */
  private Store.User other;

  /**
   * Starts a new server per test, so store ids and counts begin from the same seeded state each
   * time.
   */
  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    other = server.store.userOfAccount("player2");
  }

  @After public void tearDown() {
    server.stop();
  }

  private Store.Article post(Store.User by, String title) {
    return TestApp.post(server, by, title);
  }

  /**
   * Signs in on the server before the activity is built and taken through setup(), so the activity
   * is created with the session already in place; the board count in the second test differs when
   * this step is skipped.
   */
  private <T extends Activity> T signedIn(Class<T> type, Intent intent) throws Exception {
    TestApp.signIn(server);
    return Robolectric.buildActivity(type, intent).setup().get();
  }


  /**
   * Returns the content of the latest popup the application showed, so it must be called right
   * after the click that opens the wanted popup; any later popup replaces it.
   */
  private View popupView(Activity a) {
    return shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
  }

  /** Types into the open reply popup and sends it. */
  private void reply(Activity a, String text) {
    View popup = popupView(a);
    ((android.widget.EditText) popup.findViewById(R.id.reply_content_et)).setText(text);
    popup.findViewById(R.id.reply_ok).performClick();
  }

  /**
   * Finds the fragment by the tag FragmentPagerAdapter gives each page, "android:switcher:" +
   * pager id + ":" + position, here position 0; it returns null until the pager has attached that
   * page.
   */
  private DynamicMainFragment timeline(MainActivity main) {
    return (DynamicMainFragment) main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.global_viewpager + ":0");
  }

  @Test public void timelineBoardsPageSignAndOpenTopics() throws Exception {
    // Posts twelve titles from the other account; the newest, index 11, is expected at the top of
    // the first page.
    for (int i = 0; i < 12; i++) post(other, "帖子" + i);
    MainActivity main = signedIn(MainActivity.class, new Intent());
    DynamicMainFragment f = timeline(main);
    View root = f.getView();
    TestApp.idleUntil(() -> f.publicArticles.size() == 10 && f.readyToLoad);
    assertEquals("帖子11", f.publicArticles.get(0).Title);
    TestApp.scrollToEnd(f.listView);
    // Fourteen after the second page: the twelve posts plus the two articles the store already
    // holds, which matches the count of three after one post in the row-actions test.
    TestApp.idleUntil(() -> f.publicArticles.size() == 14 && f.readyToLoad);
    TestApp.scrollToEnd(f.listView);
    // A further scroll finds no more rows, so the public board is marked fully loaded.
    TestApp.idleUntil(() -> f.publicLoaded);
    // A pull to refresh while the next page is on its way shows the first page alone.
    f.listView.setRefreshing();
    TestApp.idleUntil(() -> f.publicArticles.size() == 10 && f.readyToLoad);
    TestApp.scrollToEnd(f.listView);
    // Gives the page requested by the scroll time to be in flight, so the refresh below races it;
    // the result must still be the first page of ten with the newest on top.
    Thread.sleep(1500);
    f.listView.setRefreshing();
    TestApp.idleUntil(() -> f.readyToLoad);
    TestApp.idleFor(500);
    assertEquals(10, f.publicArticles.size());
    assertEquals("帖子11", f.publicArticles.get(0).Title);

    // Follow keys are "follower:followed", here the signed-in user following the other account, so
    // the friends board has articles to show.
    server.store.follows.add(User.getUserInfo(main).UserId + ":" + other.UserId);
    root.findViewById(R.id.title_tv).performClick();
    ListView boards = (ListView) popupView(main);
    // Signed in, the title popup offers four boards; position 1 is friends, 2 official, 3 opens
    // the topic list.
    assertEquals(4, boards.getAdapter().getCount());
    boards.performItemClick(null, 1, 0);
    TestApp.idleUntil(() -> f.friendsArticles.size() == 10);
    root.findViewById(R.id.title_tv).performClick();
    ((ListView) popupView(main)).performItemClick(null, 2, 0);
    TestApp.idleUntil(() -> f.officialArticles.size() == 2);
    // The adapter must show the official list itself once that board is chosen.
    assertEquals(f.officialArticles, f.adapter.articles);
    root.findViewById(R.id.title_tv).performClick();
    ((ListView) popupView(main)).performItemClick(null, 3, 0);
    assertEquals(TopicListActivity.class.getName(), TestApp.next(main).getComponent().getClassName());

    // The first sign press gives a keep-days count of 1 and a score of 5; the second press leaves
    // the score at 5, so signing twice earns nothing more.
    root.findViewById(R.id.left_btn).performClick();
    TestApp.idleUntil(() -> User.getUserInfo(main).SignKeepDays == 1);
    assertEquals(5, server.store.user(User.getUserInfo(main).UserId).Score);
    root.findViewById(R.id.left_btn).performClick();
    assertEquals(5, server.store.user(User.getUserInfo(main).UserId).Score);
  }

  /**
   * Built without signing in, the title popup offers three boards instead of four.
   */
  @Test public void friendsBoardIsOfferedAfterSignIn() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    DynamicMainFragment f = timeline(main);
    TestApp.idleUntil(() -> f.readyToLoad);
    f.getView().findViewById(R.id.title_tv).performClick();
    assertEquals(3, ((ListView) popupView(main)).getAdapter().getCount());
    // Sets the title to the friends board and loads it directly; the test then expects a login to
    // have happened and the friends list to have loaded.
    f.titleView.setText(R.string.dynamic_category_friends);
    f.loadCurrentCategory();
    TestApp.idleUntil(() -> com.quararex.dna.utils.LoginManager.isLoggedIn(main) && f.friendsLoaded);
  }

  @Test public void rowActionsLikeFollowDeleteReportAndComment() throws Exception {
    Store.Article theirs = post(other, "别人的");
    MainActivity main = signedIn(MainActivity.class, new Intent());
    DynamicMainFragment f = timeline(main);
    int me = User.getUserInfo(main).UserId;
    // Three rows: the other account's post plus the two seeded articles.
    TestApp.idleUntil(() -> f.publicArticles.size() == 3 && f.readyToLoad);
    Store.Article mine = post(server.store.user(me), "我的");
    // Clears before loading so the list is fetched anew and picks up the post just added, bringing
    // the count to four with it on top.
    f.clearCurrentCategory();
    f.loadCurrentCategory();
    TestApp.idleUntil(() -> f.publicArticles.size() == 4);
    android.widget.FrameLayout parent = new android.widget.FrameLayout(main);
    // Row 1 is the other account's article, since the user's own newer post takes row 0.
    View row = f.adapter.getView(1, null, parent);
    row.findViewById(R.id.praise_btn).performClick();
    // The like is checked on the store's own article object, whose count the server updates.
    TestApp.idleUntil(() -> theirs.LikeCount == 1);
    row.findViewById(R.id.more_btn).performClick();
    popupView(main).findViewById(R.id.focus_tv).performClick();
    // The follow entry in the popup must add the follow in the store.
    TestApp.idleUntil(() -> server.store.follows(me, other.UserId));
    row = f.adapter.getView(1, null, parent);
    row.findViewById(R.id.more_btn).performClick();
    popupView(main).findViewById(R.id.report_tv).performClick();
    // Reporting takes a reason chosen from a dialog list, here its second item.
    shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    TestApp.idleUntil(() -> server.store.reports.size() == 1);
    row.findViewById(R.id.comment_btn).performClick();
    // Comment on a row opens the detail screen with the article id and a flag asking it to open
    // the reply input.
    Intent detail = TestApp.next(main);
    assertEquals(theirs.ArticleId, detail.getIntExtra("article_id", 0));
    assertTrue(detail.getBooleanExtra("do_reply", false));

    View mineRow = f.adapter.getView(0, null, parent);
    mineRow.findViewById(R.id.more_btn).performClick();
    View menu = popupView(main);
    // On the user's own article the menu hides report and offers delete, which removes the row and
    // the store article.
    assertEquals(View.GONE, menu.findViewById(R.id.report_tv).getVisibility());
    menu.findViewById(R.id.delete_tv).performClick();
    TestApp.idleUntil(() -> f.publicArticles.size() == 3);
    assertFalse(server.store.articles.contains(mine));

    // A link without picture still shows its title; an article without author info still binds.
    com.nornetia.borderlandsol.dynamic.model.BaseArticle shown = f.publicArticles.get(0);
    shown.Link = new com.nornetia.borderlandsol.dynamic.model.BaseLink();
    shown.Link.Title = "活动公告";
    shown.Link.Url = server.url() + "/web/blol/aboutus";
    assertTrue(TestApp.shows(f.adapter.getView(0, null, parent).findViewById(R.id.news_dynamic_rl), "活动公告"));
    // With no author info, binding still works and tapping the avatar starts no activity.
    shown.UserInfo = null;
    f.adapter.getView(0, null, parent).findViewById(R.id.avatarlayout).performClick();
    assertNull(shadowOf(main).getNextStartedActivity());
    // A picture list with an empty entry still binds its grid, the entry hidden.
    com.nornetia.borderlandsol.dynamic.model.BaseFileOption pic = new com.nornetia.borderlandsol.dynamic.model.BaseFileOption();
    pic.Url = server.url() + "/files/placeholder.png";
    // The null second entry must still bind, as a hidden cell in the picture grid.
    shown.Pics = java.util.Arrays.asList(pic, null);
    android.widget.GridView grid = (android.widget.GridView) f.adapter.getView(0, null, parent).findViewById(R.id.dynamic_pics_gv);
    assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).getVisibility());
  }

  /**
   * Adds a comment straight into the store; a TopReplyId of 0 makes it a top-level comment, any
   * other value a reply under that comment. The content embeds the new id, so each text is unique
   * and can be found on screen.
   */
  private Store.Comment comment(Store.User by, Store.Article on, int topReplyId) {
    Store.Comment c = new Store.Comment();
    c.ReplyId = server.store.nextId();
    c.ArticleId = on.ArticleId;
    c.TopReplyId = topReplyId;
    c.Contents = "评论" + c.ReplyId;
    c.ReplyDate = "2026-12-01T10:00:00";
    c.UserId = by.UserId;
    server.store.comments.add(c);
    return c;
  }

  @Test public void detailShowsSectionsTakesCommentsAndSharesMenu() throws Exception {
    Store.Article theirs = post(other, "原文 #新版本#");
    // A post by a third account that forwards the other account's article, so the detail's forward
    // section has one entry.
    Store.Article forward = post(server.store.userOfAccount("player3"), "转发");
    forward.OriginalArticleId = theirs.ArticleId;
    // Like keys are "user:kind:target"; kind 1 is used here on an article and kind 2 later on a
    // comment.
    server.store.likes.add(server.store.userOfAccount("player4").UserId + ":1:" + theirs.ArticleId);
    // Twelve top-level comments so the first page holds ten and more remain.
    for (int i = 0; i < 12; i++) comment(other, theirs, 0);
    DynamicDetailActivity detail = signedIn(DynamicDetailActivity.class,
        new Intent().putExtra("article_id", theirs.ArticleId).putExtra("do_reply", true));
    TestApp.idleUntil(() -> detail.comments.size() == 10);
    // Blanks the first comment's author and gives it two replies; its reply button must then open
    // the reply list.
    detail.comments.get(0).UserInfo = null;
    detail.comments.get(0).ReplyCount = 2;
    detail.listAdapter.getView(0, null, new android.widget.FrameLayout(detail)).findViewById(R.id.reply_btn).performClick();
    assertEquals(ReplyListActivity.class.getName(), TestApp.next(detail).getComponent().getClassName());
    // Sends a reply through the open reply popup; the counts of the store article and the loaded
    // one both reach 1.
    reply(detail, "沙发");
    TestApp.idleUntil(() -> theirs.ReplyCount == 1 && detail.article.ReplyCount == 1);
    // Section 0 must show the forwarding account and section 1 the liking account.
    detail.onChanged(0, 0);
    View root = detail.getWindow().getDecorView();
    TestApp.idleUntil(() -> TestApp.shows(root, "player3"));
    detail.onChanged(1, 0);
    TestApp.idleUntil(() -> TestApp.shows(root, "player4"));
    detail.findViewById(R.id.praise_btn).performClick();
    TestApp.idleUntil(() -> theirs.LikeCount == 1);

    // The title-bar button opens the share menu, whose report entry takes the first reason in the
    // dialog.
    detail.rightButton.performClick();
    popupView(detail).findViewById(R.id.custom_share_report_ll).performClick();
    shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    TestApp.idleUntil(() -> server.store.reports.size() == 1);

    // A section whose first page is empty shows none of the section before it.
    Store.Article quiet = post(other, "无人转发");
    Store.Comment only = comment(other, quiet, 0);
    DynamicDetailActivity second = Robolectric.buildActivity(DynamicDetailActivity.class,
        new Intent().putExtra("article_id", quiet.ArticleId)).setup().get();
    TestApp.idleUntil(() -> second.comments.size() == 1 && TestApp.shows(second.getWindow().getDecorView(), only.Contents));
    second.findViewById(R.id.section_item_1_ll).performClick();
    TestApp.idleUntil(() -> second.listEnded);
    // Switching to a section whose first page is empty must clear the rows of the previous section
    // rather than keep them.
    assertFalse(TestApp.shows(second.getWindow().getDecorView(), only.Contents));
    second.findViewById(R.id.section_item_3_ll).performClick();
    TestApp.idleUntil(() -> TestApp.shows(second.getWindow().getDecorView(), only.Contents));
  }

  @Test public void repliesOfACommentPageReplyAndLike() throws Exception {
    Store.Article theirs = post(other, "原文");
    // One top comment and eleven replies under it, so replies fill a page of ten and then one
    // more.
    Store.Comment top = comment(other, theirs, 0);
    for (int i = 0; i < 11; i++) comment(other, theirs, top.ReplyId);
    ReplyListActivity list = signedIn(ReplyListActivity.class, new Intent().putExtra("reply_id", top.ReplyId));
    TestApp.idleUntil(() -> list.replies.size() == 10 && list.isIdle());
    assertTrue(TestApp.shows(list.getWindow().getDecorView(), top.Contents));
    TestApp.scrollToEnd(list.listView);
    TestApp.idleUntil(() -> list.replies.size() == 11 && list.isIdle());
    list.findViewById(R.id.reply_btn).performClick();
    reply(list, "回复你");
    // Thirteen stored comments: the top one, its eleven replies and the reply just sent, which is
    // therefore at index 12.
    TestApp.idleUntil(() -> server.store.comments.size() == 13);
    Store.Comment sent = server.store.comments.get(12);
    assertEquals(top.ReplyId, sent.TopReplyId);
    list.findViewById(R.id.praise_btn).performClick();
    // A like on the top comment is stored with kind 2 under the sender's id, the signed-in user.
    TestApp.idleUntil(() -> server.store.likes.contains(sent.UserId + ":2:" + top.ReplyId));
  }

  @Test public void postingUploadsPicturesAndForwardsButRefusesEmpty() throws Exception {
    MainActivity main = signedIn(MainActivity.class, new Intent());
    timeline(main).getView().findViewById(R.id.right_btn).performClick();
    Intent open = TestApp.next(main);
    assertEquals(DynamicSendActivity.class.getName(), open.getComponent().getClassName());
    DynamicSendActivity send = Robolectric.buildActivity(DynamicSendActivity.class, open).setup().get();
    send.rightTextView.performClick();
    // Sending with no text and no picture is refused with a toast.
    assertEquals(send.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());

    java.io.File png = new java.io.File(send.getCacheDir(), "pick.png");
    // Writes a real 40 by 30 PNG to the cache so the picker result points to a file that can be
    // read and measured.
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
    javax.imageio.ImageIO.write(img, "png", png);
    android.widget.GridView grid = (android.widget.GridView) send.findViewById(R.id.pics_gv);
    // Cell 0 of the picture grid starts the picker for a result, answered with the file's uri.
    grid.performItemClick(null, 0, 0);
    Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
    shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    send.findViewById(R.id.topic_btn).performClick();
    // The topic button opens the topic list in pick mode, and the chosen topic comes back in the
    // result.
    Intent topics = shadowOf(send).getNextStartedActivityForResult().intent;
    assertTrue(topics.getBooleanExtra("get_topic", false));
    shadowOf(send).receiveResult(topics, Activity.RESULT_OK, new Intent().putExtra("topic", "新版本"));
    send.rightTextView.performClick();
    TestApp.idleUntil(send::isFinishing);
    Store.Article posted = server.store.articles.get(server.store.articles.size() - 1);
    // With no typed text the post's title becomes the topic wrapped in hash marks.
    assertEquals("#新版本#", posted.Title);
    // The upload records the picture's width, 40.
    assertEquals(40.0, ((Number) posted.Pics.get(0).get("Width")).doubleValue(), 0);

    DynamicSendActivity forward = Robolectric.buildActivity(DynamicSendActivity.class,
        new Intent().putExtra("article", new com.google.gson.Gson().fromJson(
            new com.google.gson.Gson().toJson(posted), com.nornetia.borderlandsol.dynamic.model.BaseArticle.class))).setup().get();
    forward.contentEdit.setText("转一下");
    forward.rightTextView.performClick();
    TestApp.idleUntil(forward::isFinishing);
    // The new post must carry the forwarded article's id as its original.
    assertEquals(posted.ArticleId, server.store.articles.get(server.store.articles.size() - 1).OriginalArticleId);
  }

  /**
   * Types into the first child of the search bar and fires the search editor action, which is how
   * the screens start a search.
   */
  static void search(Activity a, String key) {
    android.widget.EditText input = (android.widget.EditText)
        ((android.view.ViewGroup) a.findViewById(R.id.search_bar_rl)).getChildAt(0);
    input.setText(key);
    input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
  }

  @Test public void friendListsSearchPickFollowsAndFans() throws Exception {
    // The "from" extra picks the list; the test pairs 6 with search, 3 with follows, 2 with fans
    // and 1 with picking a user.
    FriendListActivity searching = signedIn(FriendListActivity.class, new Intent().putExtra("from", 6));
    int me = User.getUserInfo(searching).UserId;
    search(searching, "player");
    TestApp.idleUntil(() -> searching.friends.size() == 1 && searching.loaded);
    assertEquals("player2", searching.friends.get(0).UserName);

    // Follows both ways, so the follows list shows the other account with status code 2.
    server.store.follows.add(me + ":" + other.UserId);
    server.store.follows.add(other.UserId + ":" + me);
    FriendListActivity follows = Robolectric.buildActivity(FriendListActivity.class, new Intent().putExtra("from", 3)).setup().get();
    TestApp.idleUntil(() -> follows.friends.size() == 1);
    assertEquals(2, follows.friends.get(0).FriendStatusCode);
    FriendListActivity fans = Robolectric.buildActivity(FriendListActivity.class, new Intent().putExtra("from", 2)).setup().get();
    TestApp.idleUntil(() -> fans.friends.size() == 1);

    FriendListActivity at = Robolectric.buildActivity(FriendListActivity.class, new Intent().putExtra("from", 1)).setup().get();
    TestApp.idleUntil(() -> at.friends.size() == 1 && at.loaded);
    ListView rows = at.friendListView.getRefreshableView();
    TestApp.idleUntil(() -> rows.getChildCount() > 1);
    // Clicks the first data row, just after the headers, then confirms with the action-bar text.
    rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
    at.actionBarRightText.performClick();
    // The picked name comes back as "@" plus the name and a trailing space.
    assertEquals("@player2 ", shadowOf(at).getResultIntent().getStringExtra("at"));
  }

  @Test public void personalPageShowsUserArticlesAlbumAndFollows() throws Exception {
    Store.Article a = post(other, "我的图");
    // A picture entry as a map with Id and Url, so the album tab has one item.
    java.util.Map<String, Object> pic = new java.util.HashMap<>();
    pic.put("Id", 1);
    pic.put("Url", server.url() + "/files/placeholder.png");
    a.Pics.add(pic);
    PersonalDynamicActivity page = signedIn(PersonalDynamicActivity.class, new Intent().putExtra("user_name", "player2"));
    TestApp.idleUntil(() -> page.userInfo != null && page.articles.size() == 1);
    assertEquals(View.VISIBLE, page.findViewById(R.id.personal_action_bottom_ll).getVisibility());
    page.findViewById(R.id.attention_btn).performClick();
    TestApp.idleUntil(() -> server.store.follows(User.getUserInfo(page).UserId, other.UserId));
    // The attention button toggles: status code 1 after following, 0 after the second press, with
    // the store follow removed.
    TestApp.idleUntil(() -> page.userInfo.FriendStatusCode == 1);
    page.findViewById(R.id.attention_btn).performClick();
    TestApp.idleUntil(() -> page.userInfo.FriendStatusCode == 0);
    assertFalse(server.store.follows(User.getUserInfo(page).UserId, other.UserId));
    page.findViewById(R.id.personal_dynamic_img_lable).performClick();
    TestApp.idleUntil(() -> page.albums.size() == 1);
    // Waits for the avatar to be in the image loader's disk cache before tapping it, which must
    // open the zoom screen.
    TestApp.idleUntil(() -> com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(other.HeadImage) != null);
    page.findViewById(R.id.avatar).performClick();
    assertEquals(com.quararex.dna.widgets.ImageZoomDialog.class.getName(), TestApp.next(page).getComponent().getClassName());

    PersonalDynamicActivity missing = Robolectric.buildActivity(PersonalDynamicActivity.class,
        new Intent().putExtra("user_name", "nobody")).setup().get();
    // An unknown user name ends in a toast and no page data.
    TestApp.idleUntil(() -> "用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
  }

  @Test public void topicsListSearchPickAndTimeline() throws Exception {
    post(other, "#新版本# 好玩");
    TopicListActivity list = signedIn(TopicListActivity.class, new Intent());
    TestApp.idleUntil(() -> list.topics.size() >= 1 && list.idle);
    // The topic is taken from between the hash marks of the post's title.
    assertEquals("新版本", list.topics.get(0).Topic);
    ListView rows = list.listView.getRefreshableView();
    rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
    Intent open = TestApp.next(list);
    assertEquals("新版本", open.getStringExtra("topic"));
    TopicDynamicActivity topic = Robolectric.buildActivity(TopicDynamicActivity.class, open).setup().get();
    // The topic timeline holds two articles, one more than this test posted.
    TestApp.idleUntil(() -> topic.articles.size() == 2);
    post(other, "#新版本&老玩家# 回归");
    // A topic containing an ampersand is searched whole and returns exactly one match.
    search(list, "新版本&老玩家");
    TestApp.idleUntil(() -> list.idle);
    assertEquals(1, list.topics.size());
    assertEquals("新版本&老玩家", list.topics.get(0).Topic);

    // In pick mode a search for a topic with no posts still offers it as a row, and choosing it
    // returns it as the result.
    TopicListActivity pick = Robolectric.buildActivity(TopicListActivity.class, new Intent().putExtra("get_topic", true)).setup().get();
    search(pick, "新话题");
    TestApp.idleUntil(() -> pick.idle && pick.topics.size() == 1);
    ListView pickRows = pick.listView.getRefreshableView();
    pickRows.performItemClick(null, pickRows.getHeaderViewsCount(), 0);
    assertEquals("新话题", shadowOf(pick).getResultIntent().getStringExtra("topic"));
  }

  @Test public void linksOpenTopicPersonAndWebPage() throws Exception {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    android.widget.TextView text = new android.widget.TextView(a);
    text.setText("看 #新版本# 找 @player2 去 http://example.com/a");
    com.nornetia.borderlandsol.dynamic.timeline.DynamicTextLinkifier.linkify(text);
    android.text.Spanned spanned = (android.text.Spanned) text.getText();
    com.nornetia.borderlandsol.dynamic.timeline.MyURLSpan[] spans = spanned.getSpans(0, spanned.length(),
        com.nornetia.borderlandsol.dynamic.timeline.MyURLSpan.class);
    // Sorts by start offset because getSpans gives no guaranteed order, so index 0 is the topic, 1
    // the user and 2 the web link.
    java.util.Arrays.sort(spans, (x, y) -> spanned.getSpanStart(x) - spanned.getSpanStart(y));
    assertEquals(3, spans.length);
    spans[0].onClick(text);
    assertEquals("新版本", TestApp.next(a).getStringExtra("topic"));
    spans[1].onClick(text);
    assertEquals("player2", TestApp.next(a).getStringExtra("user_name"));
    spans[2].onClick(text);
    assertEquals("http://example.com/a", TestApp.next(a).getStringExtra("web_url"));
  }
}
