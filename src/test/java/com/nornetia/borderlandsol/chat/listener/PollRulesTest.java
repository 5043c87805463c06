/*
 * Checks how GlobalMessageListener reacts to poll answers that are handed straight to a
 * ConnectListener, without a real poll. after reports the state a fresh listener reaches some
 * looper time after one answer. The new-room tests hold the chat store's serial executor busy, so
 * that answers arrive while room r1 is being fetched and stored; they then free the executor and
 * read back what was stored. The last test holds two polls open on the server and checks that an
 * ordinary request still gets through on the shared client. stopServer answers held polls before
 * stopping the server, so their threads can end.
 */
package com.nornetia.borderlandsol.chat.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.nornetia.borderlandsol.chat.model.GlobalMsgModule;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollRulesTest {
  private apistub.ApiServer server;

  @After public void stopServer() {
    if (server != null) {
      answerHeldPolls(server);
      server.stop();
    }
  }

  /**
   * Advances looper time rather than real time, so the wait after an answer can be measured to the
   * millisecond.
   */
  private GlobalMessageListener.ConnectState after(int returnCode, long waitMs) {
    GlobalMessageListener listener = new GlobalMessageListener(Robolectric.buildActivity(Activity.class).setup().get());
    GlobalMsgModule answer = new GlobalMsgModule();
    answer.ReturnCode = returnCode;
    new ConnectListener(listener).onResponse(answer);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
    return listener.state;
  }

  /** The held polls are answered before the server stops, so nothing of them outlives the test. */
  private static void answerHeldPolls(apistub.ApiServer server) {
    // Setting closed under the store's monitor and calling notifyAll wakes every thread waiting on
    // the store, so held polls return and their threads can end.
    synchronized (server.store) {
      server.store.closed = true;
      server.store.notifyAll();
    }
  }

  /** Signs player1 in and gives the server a room "r1" of player1 and player2 that the phone has not stored. */
  private static GlobalMessageListener listenerWithNewRoom(apistub.ApiServer server, Activity activity) throws Exception {
    com.nornetia.borderlandsol.TestApp.signIn(activity);
    apistub.Store.Room room = new apistub.Store.Room();
    room.RoomId = "r1";
    room.members.add(server.store.userOfAccount("player1").UserId);
    room.members.add(server.store.userOfAccount("player2").UserId);
    server.store.rooms.put(room.RoomId, room);
    // The listener is made after sign-in, and r1 exists only on the server, so the first count for
    // r1 makes the phone fetch the room.
    return new GlobalMessageListener(activity);
  }

  /** A poll's count of unread lines in room "r1". */
  private static java.util.List<com.nornetia.borderlandsol.chat.model.ChatRoom> countOfNewRoom(int count) {
    com.nornetia.borderlandsol.chat.model.ChatRoom counted = new com.nornetia.borderlandsol.chat.model.ChatRoom();
    counted.RoomId = "r1";
    counted.Count = count;
    return new java.util.ArrayList<>(java.util.List.of(counted));
  }

  /** Frees the held store and waits until it has stored room "r1" and settled. */
  private static ChatMessageManager storedOnceFreed(java.util.concurrent.CountDownLatch busy, Activity activity) throws Exception {
    // The executor is freed first. The wait then lasts until r1 exists and one more second, so
    // counts still queued behind it are applied before the caller asserts.
    busy.countDown();
    ChatMessageManager kept = new ChatMessageManager(activity);
    com.nornetia.borderlandsol.TestApp.idleUntil(() -> kept.getRoom("r1") != null);
    com.nornetia.borderlandsol.TestApp.idleFor(1000);
    return kept;
  }

  /**
   * Each pair of checks brackets a wait. After ReturnCode 10701 the listener is still DELAY at 29
   * s and BLOK at 30 s. After 10703, or another code such as 500, it is still DELAY at 59 s, and
   * after 500 it is BLOK at 60 s.
   */
  @Test public void idleAndOtherAnswersWaitBeforePollingAgain() {
    assertEquals(GlobalMessageListener.ConnectState.DELAY, after(10701, 29_000));
    assertEquals(GlobalMessageListener.ConnectState.BLOK, after(10701, 30_000));
    assertEquals(GlobalMessageListener.ConnectState.DELAY, after(10703, 59_000));
    assertEquals(GlobalMessageListener.ConnectState.DELAY, after(500, 59_000));
    assertEquals(GlobalMessageListener.ConnectState.BLOK, after(500, 60_000));
  }

  @Test public void aNewRoomKeepsTheCountsOfPollsBeforeItsFetchAnswersAndWhileItIsStored() throws Exception {
    server = com.nornetia.borderlandsol.TestApp.startServer();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    GlobalMessageListener listener = listenerWithNewRoom(server, activity);
    // The store is held busy, so the third poll comes after the fetch answered and before its room is stored.
    java.util.concurrent.CountDownLatch busy = com.nornetia.borderlandsol.TestApp.holdStore();
    // Polls 0 and 1 arrive at once, before the fetch of r1 can answer. The 500 ms pause before
    // poll 2 lets the fetch answer while the held executor keeps r1 unstored, so poll 2 falls in
    // between.
    for (int poll = 0; poll < 3; poll++) {
      if (poll == 2) {
        com.nornetia.borderlandsol.TestApp.idleFor(500);
      }
      GlobalMsgModule answer = new GlobalMsgModule();
      answer.ReturnObject = new GlobalMsgModule.BaseMsgModule();
      answer.ReturnObject.LatestMessageCount = countOfNewRoom(1);
      new ConnectListener(listener).onResponse(answer);
    }
    com.nornetia.borderlandsol.TestApp.idleFor(500);
    ChatMessageManager kept = storedOnceFreed(busy, activity);
    // Each of the three polls reported 1, and none is lost, so the stored Count is 1 + 1 + 1 = 3.
    assertEquals(3, kept.getRoom("r1").Count);
  }

  @Test public void aLineThatComesWhileItsNewRoomIsStoredIsStoredWithIt() throws Exception {
    server = com.nornetia.borderlandsol.TestApp.startServer();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    GlobalMessageListener listener = listenerWithNewRoom(server, activity);
    // Poll 1 reports the room with its first line; poll 2 brings the second line after the fetch answered.
    java.util.concurrent.CountDownLatch busy = com.nornetia.borderlandsol.TestApp.holdStore();
    for (String line : new String[] { "一", "二" }) {
      com.nornetia.borderlandsol.chat.model.ChatMessage message = new com.nornetia.borderlandsol.chat.model.ChatMessage();
      message.RoomId = "r1";
      message.JsonContent = "{\"UserName\":\"player2\",\"Message\":\"" + line + "\"}";
      GlobalMsgModule answer = new GlobalMsgModule();
      answer.ReturnObject = new GlobalMsgModule.BaseMsgModule();
      answer.ReturnObject.RoomMessage = new java.util.ArrayList<>(java.util.List.of(message));
      if (line.equals("一")) {
        // Only the first poll carries a count, 2, which covers both lines; the second poll brings
        // its line with no count.
        answer.ReturnObject.LatestMessageCount = countOfNewRoom(2);
      }
      new ConnectListener(listener).onResponse(answer);
      com.nornetia.borderlandsol.TestApp.idleFor(500);
    }
    ChatMessageManager kept = storedOnceFreed(busy, activity);
    // Both lines are stored in r1, including the one that arrived while the room was still waiting
    // to be stored. The Count stays at the first poll's 2 and is not raised by the second line.
    assertEquals(2, ((java.util.List<?>) new ChatMessageManager(activity, 5, null).run("r1", 0, 10)).size());
    assertEquals(2, kept.getRoom("r1").Count);
  }

  @Test public void twoOpenPollsDoNotHoldBackOtherRequests() throws Exception {
    server = com.nornetia.borderlandsol.TestApp.startServer();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    com.nornetia.borderlandsol.TestApp.signIn(activity);
    // RequestManager allows NETWORK_THREADS + 1 = 5 connections per route. The two polls below are
    // held open by the server, so they keep two of those connections busy until answerHeldPolls
    // and leave three for Volley.
    org.apache.http.impl.client.AbstractHttpClient client = com.quararex.net.RequestManager.getHttpClient();
    Thread[] polls = new Thread[2];
    for (int poll = 0; poll < polls.length; poll++) {
      polls[poll] = new Thread(() -> {
        try {
          client.execute(new org.apache.http.client.methods.HttpGet(com.quararex.dna.request.DnaApi.buildChatUrl("/appim2_0/Push2_0")),
              new org.apache.http.impl.client.BasicResponseHandler());
        } catch (java.io.IOException e) {
          throw new IllegalStateException(e);
        }
      });
      polls[poll].start();
    }
    Thread.sleep(500);
    Object[] answer = new Object[1];
    // An ordinary signed Volley request, timestamped in seconds, must still be answered while both
    // polls hang. If no connection is free, the wait fails after ten seconds.
    com.quararex.dna.request.DnaApi.get(activity, com.quararex.dna.request.UrlBuilder.buildSignedUrl(
        "/news/category.aspx", activity, System.currentTimeMillis() / 1000), null, r -> answer[0] = r, null,
        com.quararex.dna.model.ReturnModel.class, null);
    com.nornetia.borderlandsol.TestApp.idleUntil(() -> answer[0] != null);
    answerHeldPolls(server);
    for (Thread poll : polls) {
      // join waits at most five seconds for each thread and does not fail the test if a thread is
      // still running.
      poll.join(5000);
    }
  }
}
