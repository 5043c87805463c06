/*
 * Robolectric tests drive the profile screens against a local API server that is started before
 * each test and stopped after it, so every test begins with a fresh store. Each test signs in,
 * either through the UI or through TestApp.signIn. It then clicks views and polls with
 * TestApp.idleUntil until the app's background calls have changed the views or the server's store,
 * and the assertions read those results. Dialog views have no ids to look up here, so two helpers
 * walk a view tree depth-first: one finds a text view by its exact text, the other finds the first
 * NumberPicker.
 */
package com.nornetia.borderlandsol.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
  /**
   * Created in setUp and stopped in tearDown; its store is where the assertions read what the app
   * saved.
   */
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
  }

  @After public void tearDown() {
    server.stop();
  }


  /** Clicks the view below root that shows exactly the text. */
  private static boolean click(View root, String text) {
    // Only a TextView (buttons included, since they extend it) whose whole text equals the string
    // matches, so a trailing space or a different case misses.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      return root.performClick();
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        // The search stops at the first subtree that reports a click. A match whose performClick
        // returns false lets the search go on to later siblings, and the method returns false when
        // nothing matches.
        if (click(((ViewGroup) root).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /**
   * Returns the first NumberPicker in depth-first child order, or null when the tree holds none;
   * callers use the result without a null check.
   */
  private static NumberPicker wheel(View root) {
    if (root instanceof NumberPicker) return (NumberPicker) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test public void profileTabSignsInShowsTheUserAndOpensEachEntry() throws Exception {
    // The score is set before the activity is built, so the signed-in header has a known value
    // (42) to wait for.
    server.store.userOfAccount("player1").Score = 42;
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The fragment is found by the tag a ViewPager adapter gives its pages, "android:switcher:"
    // plus the pager id plus the position. Position 3 is the fourth page, and the cast fails if
    // another fragment sits there.
    ProfileMainFragment f = (ProfileMainFragment) main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.global_viewpager + ":3");
    View root = f.getView();
    assertEquals(View.VISIBLE, root.findViewById(R.id.no_login_rl).getVisibility());
    root.findViewById(R.id.login_action_iv).performClick();
    // Sign-in finishes asynchronously, so the test polls until the signed-in block is visible and
    // both the account name and the score show.
    TestApp.idleUntil(() -> root.findViewById(R.id.has_login_rl).getVisibility() == View.VISIBLE
        && "player1".equals(((TextView) root.findViewById(R.id.nickname_tv)).getText().toString())
        && TestApp.shows(root.findViewById(R.id.score_tv), "42"));
    // entries and screens are parallel arrays, and clicking entry i must start screens[i]. Follows
    // and fans both open the same list screen, and the last entry is the signed-in header itself.
    int[][] entries = {{R.id.settings_rl}, {R.id.my_home_rl}, {R.id.my_focus_rl}, {R.id.my_fans_rl}, {R.id.my_score_rl}, {R.id.has_login_rl}};
    String[] screens = {"SettingActivity", "PersonalDynamicActivity", "FriendListActivity", "FriendListActivity",
        "PersonalScoreActivity", "ProfileDetailActivity"};
    for (int i = 0; i < entries.length; i++) {
      root.findViewById(entries[i][0]).performClick();
      // Matching "." plus the simple class name checks the target without fixing its package.
      // TestApp.next reads main's next started intent, so the targets are checked in click order.
      assertTrue(screens[i], TestApp.next(main).getComponent().getClassName().endsWith("." + screens[i]));
    }
  }

  @Test public void settingsSwitchesUpdateAboutAndSignOut() throws Exception {
    TestApp.signIn(server);
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    ((android.widget.CheckBox) settings.findViewById(R.id.push_cb)).setChecked(false);
    assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
    assertEquals(2, settings.preferences.getInt("push_on"));
    ((android.widget.CheckBox) settings.findViewById(R.id.push_cb)).setChecked(true);
    assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
    ((android.widget.CheckBox) settings.findViewById(R.id.chat_notification_cb)).setChecked(false);
    assertEquals(2, settings.preferences.getInt("chat_notification_on"));

    settings.findViewById(R.id.about_us_rl).performClick();
    // The about screen gets a web_url built from the server's base url, so the link follows
    // whatever port the server was started on.
    assertEquals(server.url() + "/web/blol/aboutus", TestApp.next(settings).getStringExtra("web_url"));
    settings.findViewById(R.id.update_rl).performClick();
    // The update check reports only through a toast, so the appearance of any toast counts as its
    // end.
    TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
    settings.findViewById(R.id.login_status_action_tv).performClick();
    TestApp.idleUntil(() -> !LoginManager.isLoggedIn(settings));
  }

  @Test public void editingOnesDataSavesItAndRefusesABlankName() throws Exception {
    TestApp.signIn(server);
    PersonalSettingActivity edit = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
    TestApp.idleUntil(() -> !edit.progressDialog.isShowing());
    // A name made only of a space must be refused. The stored gender still reads 0 afterwards,
    // which shows no update reached the server.
    edit.editView.setText(" ");
    edit.rightTextView.performClick();
    assertEquals(0, server.store.userOfAccount("player1").Gender);

    java.io.File png = new java.io.File(edit.getCacheDir(), "face.png");
    // A real 30×30 PNG is written, so the picked uri points at a decodable image for the avatar
    // upload.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
    edit.avatarImage.performClick();
    // Item 1 of the avatar dialog starts a picker for a result; the file's uri is then fed back as
    // the picked data.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
    shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    // The upload has finished once the stored head image no longer ends in placeholder.png.
    TestApp.idleUntil(() -> !server.store.userOfAccount("player1").HeadImage.endsWith("placeholder.png"));

    edit.editView.setText("新名字");
    ((android.widget.RadioGroup) edit.findViewById(R.id.gender_rg)).check(R.id.female);
    edit.birthdayText.performClick();
    // updateDate takes a zero-based month, so 0 is January; later only the year prefix of Age is
    // checked.
    edit.datePicker.updateDate(1990, 0, 2);
    // The date dialog's confirm button is reached by the app's ensure string, because it has no id
    // here.
    click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.ensure));
    edit.provinceText.performClick();
    // The province list loads asynchronously, so the test waits until the newest dialog is a
    // showing WheelDialog.
    TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.nornetia.borderlandsol.widgets.WheelDialog
        && ShadowDialog.getLatestDialog().isShowing());
    Dialog provinces = ShadowDialog.getLatestDialog();
    // Wheel value 1 is the second entry, which the assertion below expects to be 天津市.
    wheel(provinces.getWindow().getDecorView()).setValue(1);
    click(provinces.getWindow().getDecorView(), edit.getString(R.string.ensure));
    assertEquals("天津市", edit.provinceText.getText().toString());
    edit.cityText.performClick();
    // The city dialog must be a new dialog, so the wait also requires the latest dialog to differ
    // from the province dialog.
    TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != provinces && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog() instanceof com.nornetia.borderlandsol.widgets.WheelDialog);
    // Confirming without turning the wheel takes the first city, which is expected to read the
    // same as the province.
    click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.ensure));
    assertEquals("天津市", edit.cityText.getText().toString());
    edit.rightTextView.performClick();
    // A successful save finishes the screen, so isFinishing marks the end of the update.
    TestApp.idleUntil(edit::isFinishing);
    Store.User saved = server.store.userOfAccount("player1");
    assertEquals("新名字", saved.UserName);
    assertEquals(2, saved.Gender);
    assertEquals("天津市", saved.Province);
    assertTrue(saved.Age, saved.Age.startsWith("1990"));
    // Besides the server, the locally cached user info must carry the new name.
    assertEquals("新名字", User.getUserInfo(edit).UserName);
  }

  @Test public void scoreSignsAndDetailSignsOut() throws Exception {
    TestApp.signIn(server);
    PersonalScoreActivity score = Robolectric.buildActivity(PersonalScoreActivity.class).setup().get();
    score.findViewById(R.id.sign_btn).performClick();
    // Signing in from the score screen shows 5. OldShakeTest sees the same gain, from 7 to 12 in
    // the menu score.
    TestApp.idleUntil(() -> TestApp.shows(score.findViewById(R.id.score_tv), "5"));
    score.findViewById(R.id.score_rule_rl).performClick();
    assertTrue(TestApp.next(score).getStringExtra("web_url").endsWith("/web/blol/scorerule"));

    // The detail screen is built after the score flow and still shows the signed-in account, whose
    // sign-out below must clear the login.
    ProfileDetailActivity detail = Robolectric.buildActivity(ProfileDetailActivity.class).setup().get();
    assertEquals("player1", ((TextView) detail.findViewById(R.id.nickname_tv)).getText().toString());
    detail.findViewById(R.id.login_status_action_tv).performClick();
    TestApp.idleUntil(() -> !LoginManager.isLoggedIn(detail));
  }

  @Test public void apiTestScreenRunsItsCalls() throws Exception {
    com.nornetia.borderlandsol.test.TestAPIActivity screen =
        Robolectric.buildActivity(com.nornetia.borderlandsol.test.TestAPIActivity.class).setup().get();
    // Each button is driven by passing its view to processLogic directly rather than by clicking
    // it.
    screen.processLogic(screen.findViewById(R.id.login_btn));
    TestApp.idleUntil(() -> LoginManager.isLoggedIn(screen));
    Store.User me = server.store.userOfAccount("player1");
    screen.processLogic(screen.findViewById(R.id.update_userinfo_btn));
    TestApp.idleUntil(() -> "上海".equals(me.Province));
    // The article count is read before the call, so the wait checks for exactly one new article.
    int articles = server.store.articles.size();
    screen.processLogic(screen.findViewById(R.id.send_dynamic_btn));
    TestApp.idleUntil(() -> server.store.articles.size() == articles + 1);
    screen.processLogic(screen.findViewById(R.id.update_user_position_btn));
    TestApp.idleUntil(() -> server.store.positions.containsKey(me.UserId));
    ((android.widget.EditText) screen.findViewById(R.id.article_id_et2)).setText("1");
    ((android.widget.EditText) screen.findViewById(R.id.comment_et)).setText("1");
    screen.processLogic(screen.findViewById(R.id.reply_comment_btn));
    // The reply call changes nothing the test reads, so it is given a fixed 1500 ms to finish.
    TestApp.idleFor(1500);
    // DnaApi.debug is a static flag; it is turned on so the province count is logged under the
    // screen's TAG, and it is set back to false after the wait.
    com.quararex.dna.request.DnaApi.debug = true;
    screen.processLogic(screen.findViewById(R.id.get_province_btn));
    TestApp.idleUntil(() -> org.robolectric.shadows.ShadowLog.getLogsForTag(
        com.nornetia.borderlandsol.test.TestAPIActivity.TAG).stream().anyMatch(l -> l.msg.equals("getProvinces count:34")));
    com.quararex.dna.request.DnaApi.debug = false;
  }
}
