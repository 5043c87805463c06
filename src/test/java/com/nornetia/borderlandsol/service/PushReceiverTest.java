/*
 * Sends the push service's message broadcast to the app and checks three things: the notification
 * it posts, how the stored push switch suppresses it, and where a notification click leads. push()
 * idles the main looper after each broadcast, so the receiver has run before the assertions.
 */
package com.nornetia.borderlandsol.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.storage.Preferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

  private void push(String message, String custom) {
    // The broadcast is limited to the app's package; custom carries a JSON string or null.
    app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
        .putExtra("message_string", message).putExtra("custom_content", custom));
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test public void aPushShowsItsPageUnlessPushIsOffAndAClickOpensIt() {
    push("新活动", "{\"page_url\":\"http://127.0.0.1/web/a\",\"page_title\":\"活动\"}");
    // The notification with id 1 must hold a content intent that opens the web screen, with
    // page_url passed on as web_url.
    Intent opens = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
    assertEquals(BaseWebViewActivity.class.getName(), opens.getComponent().getClassName());
    assertEquals("http://127.0.0.1/web/a", opens.getStringExtra("web_url"));

    notifications.cancelAll();
    // Storing 2 under push_on, the value SettingActivity writes when push is unchecked, stops the
    // second push from posting anything.
    Preferences.getInstance(app).putInt("push_on", 2);
    push("又一条", null);
    assertNull(shadowOf(notifications).getNotification(1));

    // With null custom content, a click falls back to opening the main screen.
    new MyPushMessageReceiver().onNotificationClicked(app, "标题", "内容", null);
    assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }
}
