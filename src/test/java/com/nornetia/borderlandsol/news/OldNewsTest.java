/*
 * Opens the news detail screen with type and news_id extras against the stub server. One test
 * praises, favours twice and comments on a known item, another opens a missing item, and a third
 * opens a video item that hands off to the video player. Server effects are checked in the store's
 * like and favour sets, whose keys take the form "userId:news:newsId".
 */
package com.nornetia.borderlandsol.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import apistub.ApiServer;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldNewsTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    TestApp.signIn(server);
  }

  @After public void tearDown() {
    server.stop();
  }

  @Test public void aNewsItemIsPraisedFavouredAndAnswered() throws Exception {
    NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
        new Intent().putExtra("type", 2).putExtra("news_id", 9001).putExtra("category", "新闻")).setup().get();
    TestApp.idleUntil(() -> news.detailFragment.getView() != null && TestApp.shows(news.detailFragment.getView(), "新版本今日上线"));
    // The category extra is shown as passed.
    assertEquals("新闻", news.categoryView.getText().toString());
    int me = server.store.userOfAccount("player1").UserId;
    news.bottomBar.findViewById(R.id.support_layout).performClick();
    // Praising adds my like key and raises the shown count to 1.
    TestApp.idleUntil(() -> news.bottomBar.praised);
    assertTrue(server.store.likes.contains(me + ":news:9001"));
    TestApp.idleUntil(() -> "1".equals(((TextView) news.findViewById(R.id.praise_count)).getText().toString()));
    news.bottomBar.findViewById(R.id.favour_layout).performClick();
    TestApp.idleUntil(() -> news.bottomBar.favoured);
    // A second favour tap undoes the first, so the favour key ends up absent.
    news.bottomBar.findViewById(R.id.favour_layout).performClick();
    TestApp.idleUntil(() -> !news.bottomBar.favoured);
    assertTrue(!server.store.favours.contains(me + ":news:9001"));

    ((EditText) news.findViewById(R.id.reply_txt)).setText("期待");
    // Sending the reply text raises the comment count to 1; the comment button then moves the
    // pager to page 1, where the comment shows.
    news.bottomBar.findViewById(R.id.send_layout).performClick();
    TestApp.idleUntil(() -> "1".equals(((TextView) news.findViewById(R.id.comment_count)).getText().toString()));
    news.commentButton.performClick();
    assertEquals(1, news.newsViewPager.getCurrentItem());
    TestApp.idleUntil(() -> TestApp.shows(news.commentFragment.getView(), "期待"));
    TestApp.idleUntil(() -> !TestApp.spinnerShows(news));
  }

  @Test public void aMissingNewsItemLeavesThePageEmpty() throws Exception {
    NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
        new Intent().putExtra("type", 2).putExtra("news_id", 1)).setup().get();
    TestApp.idleUntil(() -> !news.loadingDialog.isShowing());
    assertEquals("", ((TextView) news.findViewById(R.id.title)).getText().toString());
  }

  @Test public void aVideoNewsItemPlaysOnTheWholeScreen() throws Exception {
    NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
        new Intent().putExtra("type", 4).putExtra("news_id", 9005)).setup().get();
    TestApp.idleUntil(() -> news.detailFragment.news != null);
    // Type 4 loads a video item; the full-screen button starts the video player with the item's
    // file URL, which the stub server answers with 200.
    news.findViewById(R.id.bd_video_fullscreen_play_btn).performClick();
    Intent play = TestApp.next(news);
    assertEquals(com.quararex.common.video.VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
    assertEquals(server.url() + "/files/trailer.mp4", play.getData().toString());
    assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(play.getData().toString()).openConnection()).getResponseCode());
  }
}
