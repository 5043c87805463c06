package com.nornetia.borderlandsol.chat.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.nornetia.borderlandsol.chat.model.GlobalMsgModule;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollRulesTest {
  private GlobalMessageListener.ConnectState after(int returnCode, long waitMs) {
    GlobalMessageListener listener = new GlobalMessageListener(Robolectric.buildActivity(Activity.class).setup().get());
    GlobalMsgModule answer = new GlobalMsgModule();
    answer.ReturnCode = returnCode;
    new ConnectListener(listener).onResponse(answer);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
    return listener.state;
  }

  @Test public void idleAndOtherAnswersWaitBeforePollingAgain() {
    assertEquals(GlobalMessageListener.ConnectState.DELAY, after(10701, 29_000));
    assertEquals(GlobalMessageListener.ConnectState.BLOK, after(10701, 30_000));
    assertEquals(GlobalMessageListener.ConnectState.DELAY, after(10703, 59_000));
    assertEquals(GlobalMessageListener.ConnectState.DELAY, after(500, 59_000));
    assertEquals(GlobalMessageListener.ConnectState.BLOK, after(500, 60_000));
  }
}
