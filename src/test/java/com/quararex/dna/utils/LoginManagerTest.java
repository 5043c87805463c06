/*
 * Tests LoginManager against the local API server, using a web screen activity as the context. It
 * checks the stored preferences, the server's sessions and the count of login-status broadcasts
 * for sign-in, sign-out, a blank name, a refused answer and a request made without a session.
 */
package com.quararex.dna.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.storage.Preferences;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
  private ApiServer server;
  private Activity activity;
  private Preferences prefs;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    // Any running activity serves as the context; a web screen with a server url is used.
    activity = Robolectric.buildActivity(BaseWebViewActivity.class,
        new Intent().putExtra("web_url", server.url() + "/web/blol/aboutus")).setup().get();
    prefs = Preferences.getInstance(activity);
  }

  @After public void tearDown() {
    server.stop();
  }

  /**
   * Counts only the login-status broadcasts. A sign-in followed by a sign-out gives 2, and the
   * blank-name and refused attempts each give 1 while staying signed out.
   */
  private int broadcasts() {
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    return (int) sent.stream().filter(i -> "com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(i.getAction())).count();
  }

  @Test public void signInThenSignOut() throws Exception {
    LoginManager.login(activity, null);
    TestApp.idleUntil(() -> LoginManager.isLoggedIn(activity));
    User.UserInfo info = User.getUserInfo(activity);
    assertEquals("player1", info.UserName);
    assertEquals(String.valueOf(info.UserId), prefs.getString(LoginManager.USER_ID_KEY));
    // The session value is stored under ".DNAGameAssistant" and must be removed again by logout.
    assertNotNull(prefs.getString(".DNAGameAssistant"));
    assertEquals(1, broadcasts());
    assertTrue(server.store.hasSession(info.UserId));

    LoginManager.logout(activity, null);
    TestApp.idleUntil(() -> !LoginManager.isLoggedIn(activity));
    assertNull(prefs.getString("user_info"));
    assertNull(prefs.getString(".DNAGameAssistant"));
    assertFalse(server.store.hasSession(info.UserId));
    assertEquals(2, broadcasts());
  }

  @Test public void blankUserNameOpensTheProfileEditor() throws Exception {
    // A user name of only a space makes the login open the edit-user-info action instead of
    // completing.
    server.store.userOfAccount("player1").UserName = " ";
    LoginManager.login(activity, null);
    TestApp.idleUntil(() -> broadcasts() == 1);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.quararex.dna.ACTION_EDIT_USER_INFO", next.getAction());
    assertFalse(LoginManager.isLoggedIn(activity));
  }

  @Test public void refusedAnswerKeepsTheUserSignedOut() throws Exception {
    // An empty account property is expected to make the sign-in be refused; the finally block
    // clears it so other tests use the default account.
    System.setProperty("sdk.account", "");
    try {
      LoginManager.login(activity, null);
      TestApp.idleUntil(() -> broadcasts() == 1);
    } finally {
      System.clearProperty("sdk.account");
    }
    assertFalse(LoginManager.isLoggedIn(activity));
    assertNull(prefs.getString("user_info"));
  }

  @Test public void notSignedInAnswerStartsAFreshSignIn() throws Exception {
    ReturnModel[] answer = new ReturnModel[1];
    // A post made before any sign-in must trigger a sign-in of its own, which the test sees as a
    // login and a new server session.
    DnaApi.post(activity, "/api/Dynamic/Share", null, r -> answer[0] = r, null, ReturnModel.class, null);
    TestApp.idleUntil(() -> LoginManager.isLoggedIn(activity));
    assertNull(answer[0]); // the 10401 answer goes to the error path, not to the listener
    assertTrue(server.store.hasSession(User.getUserInfo(activity).UserId));
  }
}
