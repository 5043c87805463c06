package com.nornetia.borderlandsol.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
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
  private Store.User other;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    other = server.store.userOfAccount("player2");
  }

  @After public void tearDown() {
    server.stop();
  }

  private Store.Article post(Store.User by, String title) {
    Store.Article a = new Store.Article();
    a.ArticleId = server.store.nextId();
    a.Title = title;
    a.CreateDate = "2026-12-01T10:00:00";
    a.UserInfo = Store.simpleInfo(by);
    a.userId = by.UserId;
    server.store.articles.add(a);
    return a;
  }

  private <T extends Activity> T signedIn(Class<T> type, Intent intent) throws Exception {
    TestApp.signIn(Robolectric.buildActivity(BaseWebViewActivity.class,
        new Intent().putExtra("web_url", server.url() + "/web/blol/aboutus")).setup().get());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private Intent next(Activity from) throws InterruptedException {
    Intent[] next = new Intent[1];
    TestApp.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
    return next[0];
  }

  private View popupView(Activity a) {
    return shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
  }

  /** Types into the open reply popup and sends it. */
  private void reply(Activity a, String text) {
    View popup = popupView(a);
    ((android.widget.EditText) popup.findViewById(R.id.reply_content_et)).setText(text);
    popup.findViewById(R.id.reply_ok).performClick();
  }

  private DynamicMainFragment timeline(MainActivity main) {
    return (DynamicMainFragment) main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.global_viewpager + ":0");
  }

  @Test public void timelineBoardsPageSignAndOpenTopics() throws Exception {
    for (int i = 0; i < 12; i++) post(other, "帖子" + i);
    MainActivity main = signedIn(MainActivity.class, new Intent());
    DynamicMainFragment f = timeline(main);
    View root = f.getView();
    TestApp.idleUntil(() -> f.publicArticles.size() == 10 && f.readyToLoad);
    assertEquals("帖子11", f.publicArticles.get(0).Title);
    f.listView.getRefreshableView().setSelection(11);
    TestApp.idleUntil(() -> f.publicArticles.size() == 14 && f.readyToLoad);
    f.listView.getRefreshableView().setSelection(0);
    TestApp.idleUntil(() -> f.listView.getRefreshableView().getLastVisiblePosition() < 15);
    f.listView.getRefreshableView().setSelection(15);
    TestApp.idleUntil(() -> f.publicLoaded);

    server.store.follows.add(User.getUserInfo(main).UserId + ":" + other.UserId);
    root.findViewById(R.id.title_tv).performClick();
    ListView boards = (ListView) popupView(main);
    assertEquals(4, boards.getAdapter().getCount());
    boards.performItemClick(null, 1, 0);
    TestApp.idleUntil(() -> f.friendsArticles.size() == 10);
    root.findViewById(R.id.title_tv).performClick();
    ((ListView) popupView(main)).performItemClick(null, 2, 0);
    TestApp.idleUntil(() -> f.officialArticles.size() == 2);
    assertEquals(f.officialArticles, f.adapter.articles);
    root.findViewById(R.id.title_tv).performClick();
    ((ListView) popupView(main)).performItemClick(null, 3, 0);
    assertEquals(TopicListActivity.class.getName(), next(main).getComponent().getClassName());

    root.findViewById(R.id.left_btn).performClick();
    TestApp.idleUntil(() -> User.getUserInfo(main).SignKeepDays == 1);
    assertEquals(5, server.store.user(User.getUserInfo(main).UserId).Score);
    root.findViewById(R.id.left_btn).performClick();
    assertEquals(5, server.store.user(User.getUserInfo(main).UserId).Score);
  }

  @Test public void friendsBoardIsOfferedAfterSignIn() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    DynamicMainFragment f = timeline(main);
    TestApp.idleUntil(() -> f.readyToLoad);
    f.getView().findViewById(R.id.title_tv).performClick();
    assertEquals(3, ((ListView) popupView(main)).getAdapter().getCount());
    f.titleView.setText(R.string.dynamic_category_friends);
    f.loadCurrentCategory();
    TestApp.idleUntil(() -> com.quararex.dna.utils.LoginManager.isLoggedIn(main) && f.friendsLoaded);
  }

  @Test public void rowActionsLikeFollowDeleteReportAndComment() throws Exception {
    Store.Article theirs = post(other, "别人的");
    MainActivity main = signedIn(MainActivity.class, new Intent());
    DynamicMainFragment f = timeline(main);
    int me = User.getUserInfo(main).UserId;
    Store.Article mine = post(server.store.user(me), "我的");
    f.clearCurrentCategory();
    f.loadCurrentCategory();
    TestApp.idleUntil(() -> f.publicArticles.size() == 4);
    android.widget.FrameLayout parent = new android.widget.FrameLayout(main);
    View row = f.adapter.getView(1, null, parent);
    row.findViewById(R.id.praise_btn).performClick();
    TestApp.idleUntil(() -> theirs.LikeCount == 1);
    row.findViewById(R.id.more_btn).performClick();
    popupView(main).findViewById(R.id.focus_tv).performClick();
    TestApp.idleUntil(() -> server.store.follows(me, other.UserId));
    row = f.adapter.getView(1, null, parent);
    row.findViewById(R.id.more_btn).performClick();
    popupView(main).findViewById(R.id.report_tv).performClick();
    shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    TestApp.idleUntil(() -> server.store.reports.size() == 1);
    row.findViewById(R.id.comment_btn).performClick();
    Intent detail = next(main);
    assertEquals(theirs.ArticleId, detail.getIntExtra("article_id", 0));
    assertTrue(detail.getBooleanExtra("do_reply", false));

    View mineRow = f.adapter.getView(0, null, parent);
    mineRow.findViewById(R.id.more_btn).performClick();
    View menu = popupView(main);
    assertEquals(View.GONE, menu.findViewById(R.id.report_tv).getVisibility());
    menu.findViewById(R.id.delete_tv).performClick();
    TestApp.idleUntil(() -> f.publicArticles.size() == 3);
    assertFalse(server.store.articles.contains(mine));
  }
}
