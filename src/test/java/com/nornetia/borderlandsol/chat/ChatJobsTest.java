/*
 * Drives the chat screens end to end against the local server, signed in with player2 as the other
 * party. The first test sends text and a picture in a private room, receives pushed lines, and
 * checks the notification. It then checks that a line in another room is kept apart, and the order
 * of a burst that arrives while the chat store is held busy. The second test builds a group room
 * from the friend picker, renames it, removes a member and leaves. The third checks that an opened
 * push notification starts the main screen with its extras.
 */
package com.nornetia.borderlandsol.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import apistub.ApiServer;
import apistub.Store;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.model.User;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
  private ApiServer server;
  private Store.User other;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
    other = server.store.userOfAccount("player2");
    TestApp.signIn(server);
  }

  @After public void tearDown() {
    server.stop();
  }

  private static String text(String name, String message) {
    // Builds the JSON text of a chat line as it is carried in JsonContent. Name and message are
    // inserted without escaping, so neither may contain a quote or a backslash.
    return "{\"UserName\":\"" + name + "\",\"Message\":\"" + message + "\"}";
  }

  @Test public void privateChatSendsReceivesAndNotifies() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ChatMainActivity chat = Robolectric.buildActivity(ChatMainActivity.class,
        new Intent().putExtra("user_id", other.UserId)).setup().get();
    // The user types once the room and its kept messages have loaded.
    TestApp.idleUntil(() -> chat.room != null && chat.roomMembers.size() == 2 && chat.loadFinished);
    assertFalse(TestApp.spinnerShows(chat));
    Store.Room room = server.store.rooms.get(chat.room.RoomId);
    chat.inputEdit.setText("你好");
    chat.sendButton.performClick();
    // Both counts must reach 1: the server's room has stored the sent line and the screen's list
    // shows it.
    TestApp.idleUntil(() -> room.messages.size() == 1 && chat.messages.size() == 1);

    java.io.File png = new java.io.File(chat.getCacheDir(), "pick.png");
    // A 20 by 20 PNG is written to the cache directory; its file Uri is later handed back as the
    // picker's result.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
    chat.findViewById(R.id.picture_btn).performClick();
    // Item 1 of the picture button's dialog starts an activity for a result. That intent is read
    // back so the test can answer it with the file, as a picker would.
    shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
    shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    TestApp.idleUntil(() -> room.messages.size() == 2 && chat.messages.size() == 2);
    // The picture, the room's second message, is stored with ChatMessageTypeCode 1.
    assertEquals(1, room.messages.get(1).get("ChatMessageTypeCode"));

    server.chat.send(other, room, 0, text("player2", "收到"));
    TestApp.idleUntil(() -> chat.messages.stream().anyMatch(m -> m.JsonContent.contains("收到")));
    NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    // The incoming line from player2 posts notification id 10, and its title is the sender's name.
    TestApp.idleUntil(() -> shadowOf(notifications).getNotification(10) != null);
    assertEquals("player2", shadowOf(shadowOf(notifications).getNotification(10)).getContentTitle());
    // A message in another room leaves the open chat as it is.
    Store.User third = server.store.userOfAccount("player3");
    // Room r2 is new to the phone. Waiting until ChatMessageManager has stored it shows the line
    // was handled, while the final count below shows the open chat's list did not take it.
    Store.Room elsewhere = new Store.Room();
    elsewhere.RoomId = "r2";
    elsewhere.members.add(third.UserId);
    elsewhere.members.add(server.store.userOfAccount("player1").UserId);
    server.store.rooms.put(elsewhere.RoomId, elsewhere);
    server.chat.send(third, elsewhere, 0, text("player3", "别处"));
    com.nornetia.borderlandsol.chat.listener.ChatMessageManager kept = new com.nornetia.borderlandsol.chat.listener.ChatMessageManager(chat);
    TestApp.idleUntil(() -> kept.getRoom("r2") != null);
    // A burst: each line's poll answers while the store is still busy. Each line shows once, newest first.
    java.util.concurrent.CountDownLatch busy = TestApp.holdStore();
    String[] lines = {"甲", "乙", "丙"};
    for (String line : lines) {
      server.chat.send(other, room, 0, text("player2", line));
      Thread.sleep(300);
      shadowOf(android.os.Looper.getMainLooper()).idle();
    }
    busy.countDown();
    TestApp.idleFor(1000);
    java.util.List<String> burst = new java.util.ArrayList<>();
    for (com.nornetia.borderlandsol.chat.model.ChatMessage m : chat.messages) {
      for (String line : lines) if (m.JsonContent.contains("\"" + line + "\"")) burst.add(line);
    }
    // Newest first, so the lines appear in reverse of the order they were sent.
    assertEquals(java.util.Arrays.asList("丙", "乙", "甲"), burst);
    // Six lines: the sent text, the picture, the reply, and the three burst lines. The line sent
    // to r2 is not among them.
    assertEquals(6, chat.messages.size());
  }

  @Test public void groupRoomIsCreatedRenamedAndLeft() throws Exception {
    int me = server.store.userOfAccount("player1").UserId;
    Store.User third = server.store.userOfAccount("player3");
    // Follows are kept as "follower:followed" strings. These two entries put player2 and player3
    // in player1's friend picker.
    server.store.follows.add(me + ":" + other.UserId);
    server.store.follows.add(me + ":" + third.UserId);
    JoinFriendActivity join = Robolectric.buildActivity(JoinFriendActivity.class).setup().get();
    TestApp.idleUntil(() -> join.friends.size() == 2);
    com.handmark.pulltorefresh.library.PullToRefreshListView list =
        (com.handmark.pulltorefresh.library.PullToRefreshListView) join.findViewById(R.id.base_lv);
    android.widget.ListView lv = list.getRefreshableView();
    TestApp.idleUntil(() -> lv.getChildCount() >= 2);
    for (int i = 0; i < 2; i++) {
      // Each row is clicked at its position after the header rows, with the child view at that
      // position, so both friends end up selected.
      lv.performItemClick(lv.getChildAt(lv.getHeaderViewsCount() + i), lv.getHeaderViewsCount() + i, i);
    }
    join.rightTextView.performClick();
    // The room screen may be started before or after the picker finishes. The intent is therefore
    // taken right after the click, and again once the picker is finishing if it was not there yet.
    Intent opened = shadowOf(join).getNextStartedActivity();
    TestApp.idleUntil(() -> join.isFinishing());
    opened = opened != null ? opened : shadowOf(join).getNextStartedActivity();
    com.nornetia.borderlandsol.chat.model.ChatRoom room =
        (com.nornetia.borderlandsol.chat.model.ChatRoom) opened.getSerializableExtra("room");
    Store.Room kept = server.store.rooms.get(room.RoomId);
    // Three members: the signed-in user and the two picked friends.
    assertEquals(3, kept.members.size());

    RoomMembersActivity members = Robolectric.buildActivity(RoomMembersActivity.class,
        new Intent().putExtra("room", room)).setup().get();
    // The list holds one more entry than the room has members; the search loop below skips null
    // entries.
    TestApp.idleUntil(() -> members.members.size() == 4);
    members.roomNameView.performClick();
    android.app.AlertDialog rename = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    ((android.widget.EditText) shadowOf(rename).getView()).setText("开黑群");
    rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(() -> "开黑群".equals(kept.RoomName) && shadowOf(members).getResultIntent() != null);
    // Renaming puts operate_type 11 in the result intent; leaving, below, puts 10.
    assertEquals(11, shadowOf(members).getResultIntent().getIntExtra("operate_type", 0));

    android.widget.GridView grid = (android.widget.GridView) members.findViewById(R.id.members_gv);
    // The long press returns true. After it, a click on player3's cell removes that member, as the
    // wait below shows.
    assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0));
    int row = 0;
    while (members.members.get(row) == null || members.members.get(row).UserId != third.UserId) row++;
    grid.performItemClick(null, row, row);
    TestApp.idleUntil(() -> members.members.size() == 3 && !kept.members.contains(third.UserId));
    members.onBackPressed();
    // Back after the removal leaves the screen open, so the room can still be left from it.
    assertFalse(members.isFinishing());

    members.findViewById(R.id.exit_room_btn).performClick();
    org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(members::isFinishing);
    assertEquals(10, shadowOf(members).getResultIntent().getIntExtra("operate_type", 0));
    // Leaving finishes the screen and takes the signed-in user out of the server's room.
    assertFalse(kept.members.contains(me));
  }

  @Test public void jpushOpenedNotificationStartsTheMainScreen() throws Exception {
    Context app = org.robolectric.RuntimeEnvironment.getApplication();
    // The extra "k" set on the opened-notification broadcast must reach the started main screen
    // unchanged.
    new com.nornetia.borderlandsol.jpush.MyJPushReceiver().onReceive(app,
        new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra("k", "v"));
    Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("v", started.getStringExtra("k"));
  }
}
