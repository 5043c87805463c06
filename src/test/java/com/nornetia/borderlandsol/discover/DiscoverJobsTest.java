/*
 * Exercises the discover tab and the screens it opens against the local server. It covers binding
 * a character and opening its detail, the ranking list and its category switch, the nearby list
 * with a follow and clearing the position, the shake draw and purchases, and the web tabs. Screens
 * are built one at a time: each test reads the intent a screen starts and builds the target from
 * it, and picker results are fed back with receiveResult. Most tests sign in through
 * TestApp.signIn; the first one and the shake test use the screen's own login button.
 */
package com.nornetia.borderlandsol.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.model.User;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
  }

  @After public void tearDown() {
    server.stop();
  }


  /**
   * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this finds
   * page 2 of global_viewpager. The result is null until the pager has created that page.
   */
  private DiscoverMainFragment2 discover(MainActivity main) {
    return (DiscoverMainFragment2) main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.global_viewpager + ":2");
  }

  @Test public void tabBindsACharacterAndOpensItsDetail() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    DiscoverMainFragment2 f = discover(main);
    View root = f.getView();
    // Before sign-in the no-login panel shows; its login button signs in from the tab itself.
    assertEquals(View.VISIBLE, root.findViewById(R.id.no_login_rl).getVisibility());
    root.findViewById(R.id.login_action_iv).performClick();
    TestApp.idleUntil(() -> root.findViewById(R.id.has_login_rl).getVisibility() == View.VISIBLE
        && root.findViewById(R.id.bind_tip_iv).getVisibility() == View.VISIBLE);
    ListView tabs = (ListView) root.findViewById(R.id.web_tab_list_lv);
    TestApp.idleUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() > 0);

    root.findViewById(R.id.bind_tip_iv).performClick();
    Intent pickIntent = shadowOf(main).getNextStartedActivityForResult().intent;
    CharacterListActivity pick = Robolectric.buildActivity(CharacterListActivity.class, pickIntent).setup().get();
    TestApp.idleUntil(() -> pick.characters.size() == 2);
    ListView rows = pick.characterList.getRefreshableView();
    // Picks the second of the two characters; the server then records its id, 9002, as bound to
    // the user.
    rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 1);
    pick.actionBarRightText.performClick();
    TestApp.idleUntil(pick::isFinishing);
    int me = User.getUserInfo(main).UserId;
    assertEquals(9002L, server.store.boundCharacters.get(me));
    // The picker was built apart from the main screen, so its result is handed back by hand; the
    // tab then shows the bound character's name.
    shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    assertTrue(TestApp.shows(root, "小刺客"));
    assertTrue(root.findViewById(R.id.role_name_tv).isShown());

    root.findViewById(R.id.has_login_rl).performClick();
    // Built from the intent the main screen started when the signed-in panel was clicked.
    CharacterDetailActivity3 detail = Robolectric.buildActivity(CharacterDetailActivity3.class, TestApp.next(main)).setup().get();
    TestApp.idleUntil(() -> TestApp.shows(detail.getWindow().getDecorView(), "小刺客"));
  }

  @Test public void rankingShowsCategoriesListAndMyPlace() throws Exception {
    TestApp.signIn(server);
    // The user is bound to character 9001, for which the server reports place 2 in the text
    // checked below.
    server.store.boundCharacters.put(server.store.userOfAccount("player1").UserId, 9001L);
    server.store.userOfAccount("player2");
    RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class).setup().get();
    TestApp.idleUntil(() -> ranking.entries.size() == 5 && ranking.myPlaceText != null);
    assertEquals("铁拳", ranking.entries.get(0).content1);
    assertEquals("我的名次：第[2]名", ranking.myPlaceText);
    ranking.titleView.performClick();
    // The title opens a popup list of categories. Clicking the first entry reloads the list, which
    // is then led by a different name.
    ListView categories = (ListView) shadowOf(ranking.getApplication()).getLatestPopupWindow().getContentView();
    categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
    TestApp.idleUntil(() -> ranking.entries.size() == 5 && "游侠".equals(ranking.entries.get(0).content1));

    ListView rows = (ListView) ranking.findViewById(R.id.ranking_lv);
    // The first row after the headers opens its detail with character id 9005, the leader of the
    // category picked above.
    rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
    Intent detail = TestApp.next(ranking);
    assertEquals(9005L, detail.getLongExtra("character_id", 0));
    CharacterDetailActivity3 screen = Robolectric.buildActivity(CharacterDetailActivity3.class, detail).setup().get();
    TestApp.idleUntil(() -> TestApp.shows(screen.getWindow().getDecorView(), "游侠"));
  }

  @Test public void nearbyUploadsTheFixListsByDistanceAndClears() throws Exception {
    TestApp.signIn(server);
    Store.User near = server.store.userOfAccount("player2");
    Store.User far = server.store.userOfAccount("player3");
    server.store.positions.put(far.UserId, new double[] {31.5, 121.9});
    // The two positions are set so that ordering by distance from the uploaded fix puts player2
    // first, as the assertion below requires.
    server.store.positions.put(near.UserId, new double[] {31.231, 121.474});
    NearByFriendListActivity nearby = Robolectric.buildActivity(NearByFriendListActivity.class).setup().get();
    TestApp.idleUntil(() -> nearby.friends.size() == 2);
    assertEquals("player2", nearby.friends.get(0).UserName);
    int me = User.getUserInfo(nearby).UserId;
    // The screen has uploaded the user's own position once the server holds an entry for the user.
    TestApp.idleUntil(() -> server.store.positions.containsKey(me));

    ListView rows = nearby.listView.getRefreshableView();
    TestApp.idleUntil(() -> rows.getChildCount() > 2);
    rows.getChildAt(rows.getHeaderViewsCount()).performClick();
    // Item 0 of the row's dialog follows player2. The server then records the follow, and the
    // row's FriendStatusCode becomes 1.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    TestApp.idleUntil(() -> server.store.follows(me, near.UserId) && nearby.friends.get(0).FriendStatusCode == 1);

    // Clears the user's position on the server and finishes the screen.
    nearby.deletePosition();
    TestApp.idleUntil(nearby::isFinishing);
    assertFalse(server.store.positions.containsKey(me));
  }

  @Test public void shakeDrawsBuysAndShowsTheCode() throws Exception {
    // The fingerprint is a phone build here. Before the last purchase it is switched to a generic
    // SDK build, and that purchase is then refused with the virtual-device toast.
    org.robolectric.shadows.ShadowBuild.setFingerprint("vendor/phone/phone:5.0/LRX21M/1:user/release-keys");
    // With WinRate 1.0 in the server's activation setting, the shake below draws an item.
    server.data.getAsJsonObject("activationSetting").addProperty("WinRate", 1.0);
    android.hardware.SensorManager sensors = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment
        .getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
    android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
    // The screen listens for shakes only through an accelerometer, so one is registered with the
    // SensorManager shadow.
    shadowOf(sensors).addSensor(accelerometer);
    // A recreated screen keeps one fragment.
    ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().recreate().get();
    assertEquals(1, shake.getSupportFragmentManager().getFragments().size());
    ShakeFragment f = (ShakeFragment) shake.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertEquals(View.VISIBLE, shake.findViewById(R.id.no_login_rl).getVisibility());
    shake.findViewById(R.id.login_action_iv).performClick();
    TestApp.idleUntil(() -> f.activationSetting != null);
    // Score starts at 7. The draw takes it to 6 and the first purchase to 1; the second purchase
    // is refused for lack of points, so the item count stays at 2.
    server.store.userOfAccount("player1").Score = 7;
    f.rightTextView.performClick();
    assertEquals(server.url() + "/web/blol/aboutus", TestApp.next(shake).getStringExtra("web_url"));
    Runnable shakeIt = () -> {
      // A resting reading followed by a strong one on all three axes; the jump between the two is
      // the shake.
      for (float[] v : new float[][] {{0, 0, 9.8f}, {30, -30, 30}}) {
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
            .setSensor(accelerometer).setValues(v).setTimestamp(System.nanoTime()).build());
      }
    };
    shakeIt.run();
    Intent item = TestApp.next(shake);
    assertEquals(6, server.store.userOfAccount("player1").Score);
    MyPrivateItemDetailActivity detail = Robolectric.buildActivity(MyPrivateItemDetailActivity.class, item).setup().get();
    TestApp.idleUntil(() -> TestApp.shows(detail.getWindow().getDecorView(), "BL-7Q2K-91XZ"));
    // The item screen's loading dialog must be closed once the code is shown.
    assertFalse(detail.loadingDialog.isShowing());

    shake.findViewById(R.id.purchase_action_btn).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(() -> server.store.items.size() == 2);
    assertEquals(1, server.store.userOfAccount("player1").Score);
    shake.findViewById(R.id.purchase_action_btn).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(() -> "积分不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    org.robolectric.shadows.ShadowBuild.setFingerprint("generic/sdk/generic:5.0/LRX21M/1:eng/test-keys");
    shake.findViewById(R.id.purchase_action_btn).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(() -> ShadowToast.showedToast(shake.getString(R.string.virtral_device_notifaction)));
    assertEquals(2, server.store.items.size());
  }

  @Test public void webTabsOpenTheirScreenOrPage() throws Exception {
    TestApp.signIn(server);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ListView tabs = (ListView) discover(main).getView().findViewById(R.id.web_tab_list_lv);
    TestApp.idleUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5);
    // Position 4 opens the web screen with its URL and name; position 0 opens the ranking screen.
    tabs.performItemClick(tabs.getAdapter().getView(4, null, tabs), 4, 4);
    Intent page = TestApp.next(main);
    assertEquals(server.url() + "/web/blol/aboutus", page.getStringExtra("web_url"));
    assertEquals("官方网站", page.getStringExtra("web_name"));
    tabs.performItemClick(tabs.getAdapter().getView(0, null, tabs), 0, 0);
    assertEquals(RankingListActivity.class.getName(), TestApp.next(main).getComponent().getClassName());
  }
}
