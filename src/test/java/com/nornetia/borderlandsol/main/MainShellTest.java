/*
 * Tests the app shell under Robolectric: the splash, the boot advert, the guide pages and the main
 * screen with its tabs, unread badge and exit prompt. Each test runs against a fresh stub server
 * whose data decides whether the splash shows an advert. The advert is passed through a stored
 * preference value, so the advert tests store one before building the activity.
 */
package com.nornetia.borderlandsol.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import apistub.ApiServer;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.widgets.NestRadioGroup;
import com.quararex.dna.model.AdImgModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.DeviceUtils;
import com.quararex.dna.widgets.ChildViewPager;
import com.quararex.dna.widgets.NoScrollViewPager;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
  }

  @After public void tearDown() {
    server.stop();
  }


  /**
   * The stub's boot data holds one advert image, so the splash stores it, version 1, and opens the
   * advert screen next.
   */
  @Test public void splashKeepsTheBootAdAndShowsItNext() throws Exception {
    SplashActivityBl splash = Robolectric.buildActivity(SplashActivityBl.class).setup().get();
    assertEquals(AdvertiseActivity.class.getName(), TestApp.next(splash).getComponent().getClassName());
    AdImgModel.BaseAd kept = AdImgModel.getBaseAd(splash, "key_advertise_imgs");
    assertEquals(1, kept.Version);
    assertTrue(kept.AdImgs.get(0).Pic.endsWith("/files/placeholder.png"));
  }

  @Test public void splashWithoutAdGoesToTheMainScreen() throws Exception {
    // With the only image removed from the stub data, the splash goes straight to the main screen.
    server.data.getAsJsonObject("bootImages").getAsJsonArray("AdImgs").remove(0);
    SplashActivityBl splash = Robolectric.buildActivity(SplashActivityBl.class).setup().get();
    assertEquals(MainActivity.class.getName(), TestApp.next(splash).getComponent().getClassName());
  }

  @Test public void advertiseSkipsOrOpensItsPageThenTheMainScreen() throws Exception {
    // Stores an advert under the same key the splash uses, so the advert screen has a picture and
    // a link.
    AdImgModel.BaseAdImg img = new AdImgModel.BaseAdImg();
    img.Pic = server.url() + "/files/placeholder.png";
    img.Url = server.url() + "/web/blol/aboutus";
    AdImgModel.BaseAd ad = new AdImgModel.BaseAd();
    ad.Version = 1;
    ad.AdImgs = Collections.singletonList(img);
    AdImgModel.setBaseAd(RuntimeEnvironment.getApplication(), ad, "key_advertise_imgs");

    AdvertiseActivity skipped = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
    skipped.findViewById(R.id.ignore_action_tv).performClick();
    assertEquals(MainActivity.class.getName(), TestApp.next(skipped).getComponent().getClassName());

    AdvertiseActivity clicked = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
    // Tapping the picture opens the linked page for a result; when it comes back, even cancelled,
    // the main screen follows.
    clicked.findViewById(R.id.logo).performClick();
    Intent page = shadowOf(clicked).getNextStartedActivityForResult().intent;
    assertEquals(img.Url, page.getStringExtra("web_url"));
    assertEquals(BaseWebViewActivity.class.getName(), TestApp.next(clicked).getComponent().getClassName());
    shadowOf(clicked).receiveResult(page, Activity.RESULT_CANCELED, null);
    assertEquals(MainActivity.class.getName(), TestApp.next(clicked).getComponent().getClassName());

    // Leaves by back and destroys the screen, then idles 4.3 seconds; no activity may start
    // afterwards from a pending timer.
    ActivityController<AdvertiseActivity> left = Robolectric.buildActivity(AdvertiseActivity.class).setup();
    left.get().onBackPressed();
    left.pause().stop().destroy();
    TestApp.idleFor(4300);
    assertNull(shadowOf(left.get()).getNextStartedActivity());
  }

  @Test public void guideShowsFourPagesAndStartsTheMainScreen() throws Exception {
    GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
    ChildViewPager pager = (ChildViewPager) guide.findViewById(R.id.advertise_view_pager);
    assertEquals(4, pager.getAdapter().getCount());
    assertEquals(4, ((LinearLayout) guide.findViewById(R.id.dot_view)).getChildCount());
    View start = guide.findViewById(R.id.goto_main_btn);
    // The start button is visible on the last of the four pages, index 3.
    pager.setCurrentItem(3);
    assertEquals(View.VISIBLE, start.getVisibility());
    start.performClick();
    assertEquals(MainActivity.class.getName(), TestApp.next(guide).getComponent().getClassName());
  }

  @Test public void mainScreenTabsDeviceAndNotification() throws Exception {
    TestApp.signIn(server);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    int userId = User.getUserInfo(main).UserId;
    TestApp.idleUntil(() -> server.store.devices.containsKey(userId));
    // Device registration is stored per user as the device uuid followed by two more
    // pipe-separated fields.
    assertEquals(DeviceUtils.getUuid(main) + "|jpush-local|null", server.store.devices.get(userId));

    View root = main.getWindow().getDecorView();
    TestApp.idleUntil(() -> TestApp.shows(root, "周末双倍经验活动开启") && TestApp.shows(root, "看看谁是最强")
        && TestApp.shows(root, "player1"));
    NoScrollViewPager pager = (NoScrollViewPager) main.findViewById(R.id.global_viewpager);
    NestRadioGroup tabs = (NestRadioGroup) main.findViewById(R.id.tab_bottom_rg);
    // The discover tab shows page 2; a new intent flagged with a notification switches to page 1.
    tabs.check(R.id.tab_discover_rb);
    assertEquals(2, pager.getCurrentItem());
    controller.newIntent(new Intent(main, MainActivity.class).putExtra("has_notification", true));
    assertEquals(1, pager.getCurrentItem());

    ChatRoom room = new ChatRoom();
    room.RoomId = "r1";
    // A room count of 120 must show as "99+" on the badge.
    room.Count = 120;
    new ChatMessageManager(main, 8, null).execute(Collections.singletonList(room));
    TextView dot = (TextView) main.findViewById(R.id.point2);
    // Calls updateMessagePoint on every check so the badge is recomputed until the message task
    // has stored the count.
    TestApp.idleUntil(() -> { main.updateMessagePoint(); return dot.getVisibility() == View.VISIBLE; });
    assertEquals("99+", dot.getText().toString());

    // The first back only shows the exit tip and sets the pending flag, which clears later without
    // finishing the activity.
    main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertEquals(main.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
    assertTrue(MainActivity.exitPending);
    TestApp.idleUntil(() -> !MainActivity.exitPending);
    assertFalse(main.isFinishing());
  }
}
