/*
 * One flow test of the shake tab in MainActivity2 against the local API server, run with the test
 * account signed in during setUp. A daily sign-in raises the score, a simulated shake draws a code
 * and spends points, and the purchase button buys a further code after a confirm dialog. The
 * accelerometer is added to the shadow sensor manager before the activity is built, and each score
 * change must appear both in the fragment and in the menu's score view.
 */
package com.nornetia.borderlandsol.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import apistub.ApiServer;
import com.nornetia.borderlandsol.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class OldShakeTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    TestApp.signIn(server);
  }

  @After public void tearDown() {
    server.stop();
  }

  @Test public void afterTheDaysSignAShakeDrawsACodeAndTheButtonBuysOne() throws Exception {
    ShadowBuild.setFingerprint("vendor/phone/phone:5.0/LRX21M/1:user/release-keys");
    // A win rate of 1.0 in the server's activation settings means the shake below is expected to
    // win a code.
    server.data.getAsJsonObject("activationSetting").addProperty("WinRate", 1.0);
    // A worked score trace: 7 at the start, 12 after signing in, 11 after the shake, then 6 after
    // the purchase.
    server.store.userOfAccount("player1").Score = 7;
    SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    // Registered before MainActivity2 is built, so the shake fragment finds an accelerometer to
    // listen to.
    shadowOf(sensors).addSensor(accelerometer);
    com.nornetia.borderlandsol.main.MainActivity2 main =
        Robolectric.buildActivity(com.nornetia.borderlandsol.main.MainActivity2.class).setup().get();
    main.findViewById(com.nornetia.borderlandsol.R.id.tab_shake).performClick();
    ShakeFragment shake = (ShakeFragment) main.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof ShakeFragment).findFirst().get();
    android.widget.TextView menuScore = (android.widget.TextView) main.findViewById(com.nornetia.borderlandsol.R.id.score);
    // The fragment loads its active code asynchronously; once it is set, pendingKey names the
    // gift.
    TestApp.idleUntil(() -> shake.activeCode != null);
    assertEquals("新手礼包", shake.pendingKey);
    main.findViewById(com.nornetia.borderlandsol.R.id.sign).performClick();
    TestApp.idleUntil(() -> "12".equals(menuScore.getText().toString()));

    // Two readings are sent, one at rest with gravity only on z and one with a large jump on every
    // axis; the change between them is what the fragment must take as a shake.
    for (float[] v : new float[][] {{0, 0, 9.8f}, {30, -30, 30}}) {
      shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
          .setSensor(accelerometer).setValues(v).setTimestamp(System.nanoTime()).build());
    }
    TestApp.idleUntil(() -> "BL-7Q2K-91XZ".equals(shake.shakeHintView.getText().toString()));
    assertEquals("11", shake.myScoreView.getText().toString());
    TestApp.idleUntil(() -> "11".equals(menuScore.getText().toString()));
    assertEquals(android.view.View.VISIBLE, main.findViewById(com.nornetia.borderlandsol.R.id.signed_layout).getVisibility());

    shake.purchaseButton.performClick();
    // The purchase asks for confirmation, and the positive button confirms it.
    ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(() -> "BL-3M8D-44PA".equals(shake.shakeHintView.getText().toString()));
    assertEquals("6", shake.myScoreView.getText().toString());
    TestApp.idleUntil(() -> "6".equals(menuScore.getText().toString()));
  }
}
