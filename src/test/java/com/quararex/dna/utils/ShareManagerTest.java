/*
 * Robolectric tests of the share popup that ShareManager shows over a BaseWebViewActivity. The
 * activity is pointed at a local stub API server, and each test starts logged in. One test clicks
 * share rows and counts the reports that reach the server's store. The other clicks the owner rows
 * and checks which tags reach the callback and which rows the owner flag hides. Each call to popup
 * opens a fresh popup, so every click uses the view of the latest showSharePopup.
 */
package com.quararex.dna.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
  private ApiServer server;
  private Activity activity;

  /**
   * Each test gets a new server and activity. The login is waited for here, so every test starts
   * with LoginManager.isLoggedIn true.
   */
  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    activity = Robolectric.buildActivity(BaseWebViewActivity.class,
        new Intent().putExtra("web_url", server.url() + "/web/blol/aboutus")).setup().get();
    LoginManager.login(activity, null);
    TestApp.idleUntil(() -> LoginManager.isLoggedIn(activity));
  }

  @After public void tearDown() {
    server.stop();
  }

  /**
   * Shows the popup again and returns the content view of the latest PopupWindow that the
   * application shadow recorded. This is the window just opened, not one from an earlier call.
   */
  private View popup(ShareManager manager) {
    manager.showSharePopup();
    PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    return window.getContentView();
  }

  @Test public void aShareIsReportedOnce() throws Exception {
    // 42 is the value that the server later records as fkeyValue.
    ShareManager manager = ShareManager.create(42, "文字", null, "标题", null, null, activity, 0);
    popup(manager).findViewById(R.id.umeng_share_weixin_ll).performClick();
    // The test waits for the first report before the second click, so any second report could only
    // come after it.
    TestApp.idleUntil(() -> server.store.shares.size() == 1);
    popup(manager).findViewById(R.id.umeng_share_sina_ll).performClick();
    // The two sleeps and the main-looper idle give a second report time to arrive, yet the count
    // must still be 1.
    Thread.sleep(300);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Thread.sleep(300);
    assertEquals(1, server.store.shares.size());
    Store.Share share = server.store.shares.get(0);
    // The one kept report is the first click's: shareCode 2, fkeyValue 42.
    assertEquals(2, share.shareCode);
    assertEquals(42, share.fkeyValue);
  }

  @Test public void ownerRowsReachTheCallback() {
    List<String> results = new ArrayList<>();
    ShareManager manager = ShareManager.create(7, null, null, null, null, null, activity, 0);
    manager.setCallback((tag, ok) -> results.add(tag));
    View report = popup(manager).findViewById(R.id.custom_share_report_ll);
    // By default the report row is present and the delete row is GONE; after setOwner(false) it is
    // the other way round.
    assertEquals(View.GONE, report.getRootView().findViewById(R.id.custom_share_delete_ll).getVisibility());
    report.performClick();
    manager.setOwner(false);
    View root = popup(manager);
    assertEquals(View.GONE, root.findViewById(R.id.custom_share_report_ll).getVisibility());
    root.findViewById(R.id.custom_share_delete_ll).performClick();
    // The callback gets each row's tag in click order.
    assertEquals(List.of("report", "delete"), results);
  }
}
