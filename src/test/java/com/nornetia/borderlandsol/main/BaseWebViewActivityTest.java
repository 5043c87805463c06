/*
 * Checks the web page activity: it takes the url and optional title from the intent, loads the
 * page with extra request headers built from app and session data, and uses the back key to step
 * through page history before leaving. Each test starts a stub server for the pages and stops it
 * afterwards.
 */
package com.nornetia.borderlandsol.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;
import apistub.ApiServer;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.quararex.dna.storage.Preferences;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
  }

  @After public void tearDown() {
    server.stop();
  }

  /**
   * The outside-link flag is always put, while the title extra is put only when given, so the
   * default-title path can be reached.
   */
  private BaseWebViewActivity open(String url, String name, boolean outLink) {
    Intent intent = new Intent().putExtra("web_url", url).putExtra("is_outlink", outLink);
    if (name != null) intent.putExtra("web_name", name);
    return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
  }

  @Test public void showsThePageWithTheAppHeadersAndGoesBack() {
    // Stores a session token before the activity is built, so the cookie header sent with the page
    // can carry it.
    Preferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putString(".DNAGameAssistant", "tok");
    String url = server.url() + "/web/blol/scorerule";
    BaseWebViewActivity activity = open(url, "积分规则", false);
    assertEquals("积分规则", ((TextView) activity.findViewById(R.id.base_custom_actionbar_title_tv)).getText().toString());
    WebView webView = (WebView) activity.findViewById(R.id.wv_content);
    ShadowWebView shadow = shadowOf(webView);
    assertEquals(url, shadow.getLastLoadedUrl());
    Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
    // The "data" header starts with server, client and OS version fields.
    assertTrue(headers.get("data").startsWith("ServerVersion/1 ClientVersion/1.0.0 OS/1"));
    assertTrue(headers.get("Cookie").contains(".DNAGameAssistant=tok"));

    // With history available, back must go back one page, report the key as handled and keep the
    // activity open.
    shadow.setCanGoBack(true);
    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertEquals(1, shadow.getGoBackInvocations());
    assertFalse(activity.isFinishing());
  }

  @Test public void defaultTitleAndBackWithoutHistoryLeavesThePage() {
    BaseWebViewActivity activity = open(server.url() + "/web/blol/aboutus", null, true);
    assertEquals(activity.getString(R.string.web_inquire),
        ((TextView) activity.findViewById(R.id.base_custom_actionbar_title_tv)).getText().toString());
    // Without history, back never calls goBack on the page.
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(0, shadowOf((WebView) activity.findViewById(R.id.wv_content)).getGoBackInvocations());
  }
}
