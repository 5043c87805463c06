/*
 * Edits the profile screen end to end against the stub server. Province and city are chosen
 * through pickers shown in the bottom area, followed by birthday, nickname, gender and avatar, and
 * saving writes them to player1's store record. The picker helper clicks a fixed child path inside
 * the bottom area's first child.
 */
package com.nornetia.borderlandsol.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OldPersonalTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    TestApp.signIn(server);
  }

  @After public void tearDown() {
    server.stop();
  }

  /** The picker in the bottom area: its buttons row, then its wheel. */
  private static void confirm(ViewGroup bottom) {
    ((ViewGroup) ((ViewGroup) bottom.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
  }

  @Test public void profileEditPicksAddressBirthdayAndAvatarThenSaves() throws Exception {
    PersonalSettingActivity edit = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
    ViewGroup bottom = (ViewGroup) edit.findViewById(R.id.bottom_view);
    TestApp.idleUntil(() -> edit.provinceNames != null);
    edit.findViewById(R.id.state).performClick();
    // Keeps the province picker so the wait below can tell when the city picker replaces it.
    ViewGroup provinces = (ViewGroup) bottom.getChildAt(0);
    confirm(bottom);
    TestApp.idleUntil(() -> bottom.getChildCount() == 1 && bottom.getChildAt(0) != provinces);
    // Confirming the city picker closes it and leaves the bottom area empty.
    confirm(bottom);
    assertEquals(0, bottom.getChildCount());
    edit.findViewById(R.id.birthday).performClick();
    confirm(bottom);
    ((EditText) edit.findViewById(R.id.nick_name)).setText("新名字");
    ((android.widget.RadioButton) edit.findViewById(R.id.female)).setChecked(true);

    java.io.File png = new java.io.File(edit.getCacheDir(), "face.png");
    // A 30 by 40 image written to the cache dir serves as the picked file.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
    edit.findViewById(R.id.avatar).performClick();
    // Dialog item 1 starts a picker for a result; the file URI goes back as its data.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
    shadowOf(edit).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    // The avatar upload yields a URL ending in .jpg, which saving then stores as HeadImage.
    TestApp.idleUntil(() -> edit.headImageUrl.endsWith(".jpg"));
    edit.findViewById(R.id.ensure).performClick();
    TestApp.idleUntil(edit::isFinishing);
    Store.User me = server.store.userOfAccount("player1");
    assertEquals("新名字", me.NickName);
    assertEquals("北京市", me.Province);
    assertEquals("1985-01-01", me.Age);
    // Choosing female stores Gender 2.
    assertEquals(2, me.Gender);
    assertEquals(edit.headImageUrl, me.HeadImage);
    // No city is typed, yet one is stored, taken from the confirmed city picker.
    assertTrue(!me.City.isEmpty());
  }
}
