/*
 * Keeps a chat push connection going for the logged-in user and stores what it delivers. register
 * starts a Timer whose HeartbeatTask calls startConnect while the state is IDEL. Each answer or
 * error of that request calls scheduleConnect, whose Handler message starts the next request, so
 * the loop keeps itself going. Answers flow through mergeRooms and handleRoomMessages; rooms not
 * yet stored locally wait in pendingRooms and their messages in pendingMessages until fetchRooms
 * brings them to applyRoomCounts. Storage runs through ChatMessageManager, whose results come back
 * to onResult and are rebroadcast.
 */
package com.nornetia.borderlandsol.chat.listener;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.google.gson.Gson;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.model.ChatMessage;
import com.nornetia.borderlandsol.chat.model.ChatMessageEntry;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.ChatRoomEntry;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.ChatRoomMemberEntry;
import com.nornetia.borderlandsol.chat.model.GlobalMsgModule;
import com.nornetia.borderlandsol.chat.model.ResultObject;
import com.nornetia.borderlandsol.chat.model.RoomListInfoModel;
import com.nornetia.borderlandsol.chat.model.RoomMemberInfoModel;
import com.nornetia.borderlandsol.message.store.UnreadCountStore;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.StringUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;

public class GlobalMessageListener implements ChatMessageManager.ResultCallback {

    static final String TAG = GlobalMessageListener.class.getName();
    public static final int NOTIFICATION_ID = 10;
    public static final int NOTIFICATION_ID_SECONDARY = 11;
    public static final int FLAG_CONNECT = 1;

    /**
     * Period of the heartbeat timer; it matters until the first request starts, since later
     * requests are chained by scheduleConnect.
     */
    private static final int POLL_INTERVAL_MS = 10000;
    private static final int SHORT_DELAY_MS = 30000;
    private static final int RETRY_DELAY_MS = 60000;
    /**
     * One hour, used with zero retries as the push request's timeout, so a slow answer is waited
     * on rather than resent.
     */
    private static final int REQUEST_TIMEOUT_MS = 3600000;
    /**
     * Static, so every instance shares one timer, and stopListener on any instance cancels it.
     */
    private static Timer timer = null;
    private static GlobalMessageListener instance = null;
    private User.UserInfo userInfo;
    long connectStartTime = 0L;
    long lastErrorTime = 0L;
    Activity activity;
    /**
     * Rooms reported by the server but not found locally, keyed by RoomId and awaiting fetchRooms;
     * the counts of repeated reports are summed.
     */
    private Map<String, ChatRoom> pendingRooms = new HashMap();
    /** Batches of rooms that are being fetched, stored once their room is. */
    private Map<String, List<ChatMessage>> pendingMessages = new HashMap();
    /** Fetched rooms handed to the store, until it has stored them. */
    private Map<String, ChatRoom> storingRooms = new HashMap();
    /**
     * Only IDEL lets HeartbeatTask start a request, and BLOK makes it cancel the timer; the other
     * values mark a request in flight or a reconnect waiting in the handler.
     */
    ConnectState state;
    BroadcastReceiver loginReceiver;
    private Handler handler;

    /**
     * The handler is created here, so scheduled reconnects run on the thread that constructs this
     * object, which must have a Looper.
     */
    public GlobalMessageListener(Activity activity) {
        connectStartTime = 0L;
        lastErrorTime = 0L;
        state = ConnectState.IDEL;
        loginReceiver = new LoginStatusReceiver(this);
        handler = new ConnectHandler(this);
        this.activity = activity;
    }

    /**
     * Returns the shared instance, creating it on the first call; the activity passed on later
     * calls is ignored.
     */
    public static GlobalMessageListener getInstance(Activity activity) {
        if (instance == null) {
            instance = new GlobalMessageListener(activity);
        }
        return instance;

    }

    public static GlobalMessageListener getInstance() {
        return instance;
    }

    /**
     * The receiver is registered before the listener starts, so login changes arriving afterwards
     * restart or stop it.
     */
    public void register() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
        activity.registerReceiver(loginReceiver, intentfilter);
        startListener();
    }

    /**
     * Must follow register, since unregisterReceiver throws for a receiver that is not registered.
     */
    public void unregister() {
        stopListener();
        activity.unregisterReceiver(loginReceiver);
    }

    /**
     * If the activity or the preferences are missing, the earlier userInfo is kept rather than
     * cleared.
     */
    private void loadUserInfo() {
        if (activity == null) {
            return;
        }
        
        Preferences preferences = Preferences.getInstance(activity);
        if (preferences == null) {
        	return;
        }
        userInfo = User.getUserInfo(activity);
    }


    /**
     * Cancelling the timer ends the heartbeat; the BLOK state also makes a heartbeat already in
     * progress stop the listener.
     */
    public void stopListener() {
        ToastUtils.log(TAG, "stopGlobalListener:invoke method");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        state = ConnectState.BLOK;
    }

    /**
     * Stops first, so repeated calls do not leave two timers. Without user info no timer is
     * started and the state stays IDEL, so nothing connects until a later call, such as one from a
     * login broadcast.
     */
    public void startListener() {
        stopListener();
        ToastUtils.log(TAG, "startGlobalListener:invoke method");
        loadUserInfo();
        if (userInfo != null) {
            state = ConnectState.IDEL;
            timer = new Timer();
            timer.schedule(new HeartbeatTask(this),
                    0, POLL_INTERVAL_MS);
            return;
        } else {
            state = ConnectState.IDEL;
            ToastUtils.log(TAG, "startGlobalListener:userInfo is empty");
            return;
        }

    }

    /**
     * Sends a Reset request naming the previous user id, or 0 when preferences are unavailable;
     * ResetListener restarts the listener once it answers.
     */
    private void resetAccount() {
        ToastUtils.log(TAG, "resetListenAccount:重置连接的账号");
        int oldUserId = 0;
        Preferences preferences = Preferences.getInstance(activity);
        if (preferences != null) {
            oldUserId = preferences.getInt("login_old_user_id");
        }
        String url = UrlBuilder.identity(activity, "");
        connectStartTime = System.currentTimeMillis();
        HashMap params = new HashMap();
        params.put("method", "Reset");
        params.put("oldUserId", String.valueOf(oldUserId));
        DnaApi.get(activity, url, params,
                new ResetListener(this), null, ReturnModel.class, null);
    }

    /**
     * Loads the user again on each attempt; with no user the state becomes BLOK, so the next
     * heartbeat cancels the timer.
     */
    final void startConnect() {
        ToastUtils.log(TAG, "startConnect:开始连接");
        loadUserInfo();
        if (userInfo == null) {
        	ToastUtils.log(TAG, "startConnect:userInfo is empty");
        	this.state = ConnectState.BLOK;
        	return;
        }
        
        String url = DnaApi.buildChatUrl("/appim2_0/Push2_0");
        connectStartTime = System.currentTimeMillis();
        
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(REQUEST_TIMEOUT_MS, 0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        state = ConnectState.CONNECTING;
        ConnectListener connectListener = new ConnectListener(this);
        ConnectErrorListener connectErrorListener = new ConnectErrorListener(this);
        DnaApi.getWithRetry(activity, url, null, connectListener, connectErrorListener, retryPolicy,
                GlobalMsgModule.class, null);
    }

    /**
     * A positive delay sets DELAY and zero sets TRY_CONNECT; neither is IDEL, so the heartbeat
     * does nothing while message 1 (FLAG_CONNECT) waits in the handler.
     */
    void scheduleConnect(long delay) {
        if (delay > 0L) {
            state = ConnectState.DELAY;
        } else {
            state = ConnectState.TRY_CONNECT;
        }
        handler.sendEmptyMessageDelayed(1, delay);
    }

    private void saveModuleCounts(HashMap<String, Integer> map) {
        new ChatMessageManager(activity, 14, this).execute(map, ChatMessageManager.Operation.ADD);
    }

    void updateUnreadCounts(HashMap<String, Integer> map) {
    	UnreadCountStore.save(activity, map);
        activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
    }


    /**
     * Treats the whole list as one room, keyed by the first message's RoomId. The room is looked
     * up in local storage, then in storingRooms for rooms fetched but not yet written. If neither
     * has it, the batch is queued only when the room is pending; otherwise it is dropped.
     */
    void handleRoomMessages(List<ChatMessage> list) {
        if (list != null && list.size() > 0) {
        	ChatMessageManager messageManager = new ChatMessageManager(activity);
            ChatRoom room = messageManager.getRoom(list.get(0).RoomId);
            if (room == null) room = storingRooms.get(list.get(0).RoomId);
            if (room != null) {
                List<Integer> memberIds = new ArrayList();
                Map<Integer, ChatRoomMemberEntry> entries = new HashMap();
                Iterator messageIterator = list.iterator();
                int msgCont = 0;
                ChatRoomEntry roomEntry = null;
                Gson gson = new Gson();
                // One pass sorts messages by type code: code 2 messages are counted, code 3
                // senders are collected, code 4 copies name and logo into the room, and code 5
                // records sender name and picture by user id, a later one replacing an earlier
                // one. E.g. codes [2, 2, 3] give msgCont 2, one member fetch and one member id.
                do {
                    if (!messageIterator.hasNext()) {
                        break;
                    }
                    ChatMessage message = (ChatMessage) messageIterator.next();
                    switch (message.ChatMessageTypeCode) {
                        case 2:
                            msgCont++;
                            break;
                        case 3:
                            memberIds.add(Integer.valueOf(message.UserId));
                            break;
                        case 4:
                            roomEntry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
                            if (roomEntry != null) {
                                roomEntry.RoomName = message.RoomName;
                                roomEntry.RoomLogo = message.RoomLogo;
                                room.JsonContent = gson.toJson(roomEntry);
                            }
                            break;
                        case 5:
                            int uid = message.getUserId();
                            ChatMessageEntry messageEntry = gson.fromJson(message.JsonContent, ChatMessageEntry.class);
                            if (messageEntry != null) {
                                String userName = messageEntry.UserName;
                                String headIcon = messageEntry.HeadImg;
                                entries.put(uid, new ChatRoomMemberEntry(userName, headIcon));
                            }
                            break;
                    }
                } while (true);
                if (msgCont > 0) {
                    fetchRoomMembers(room.RoomId);
                }

                if (memberIds.size() > 0) {
                    saveRoomMemberIds(room.RoomId, memberIds);
                }

                if (entries.size() > 0) {
                    saveRoomMemberEntries(entries);
                }

                saveRoomWithMessages(room, list);
            } else if (pendingRooms.containsKey(list.get(0).RoomId)) {
                // A newer batch replaces the queued one and the older messages are appended after
                // it, so queued [a, b] plus new [c] becomes [c, a, b], which saveRoomWithMessages
                // reads from index 0.
                List<ChatMessage> older = pendingMessages.put(list.get(0).RoomId, list);
                if (older != null) {
                    list.addAll(older);
                }
            }
        }
    }

    /**
     * Posts the room id as a query parameter; RoomMemberListener hands the answer to
     * saveRoomMembers.
     */
    private void fetchRoomMembers(String roomId) {
        ToastUtils.log("MyTest", "获取Room成员");
        String url = UrlBuilder.identity(activity, "/api/Chat/GetRoomMember") + "?roomId=" + roomId;
        DnaApi.post(activity, url, null, new RoomMemberListener(this),
                null, RoomMemberInfoModel.class, null);
    }

    void saveRoomMembers(List<ChatRoomMember> list) {
        new ChatMessageManager(activity, 9, this).execute(list);
    }

    /**
     * Skipped for an empty room id; member ids and member entries both go to ChatMessageManager
     * action 12, told apart by their arguments.
     */
    private void saveRoomMemberIds(String roomId, List<Integer> list) {
        if (!StringUtils.isEmpty(roomId)) {
            new ChatMessageManager(activity,
                    12, this).execute(roomId, list);
        }
    }

    private void saveRoomMemberEntries(Map<Integer, ChatRoomMemberEntry> entries) {
        new ChatMessageManager(activity,
                12, this).execute(entries);
    }

    /**
     * Takes the first message as the latest: its date becomes the room's last chat date, and its
     * text, or a picture label when it has only a picture, becomes the room's last message.
     * LastChatUserId is read from userInfo, so startConnect must have loaded it first.
     */
    private void saveRoomWithMessages(ChatRoom room, List data) {
        if (data != null && data.size() > 0) {
            Gson gson = new Gson();
            ChatMessage ch = (ChatMessage) data.get(0);
            room.LastChatDate = ch.CreateDate;
            ChatRoomEntry roomEntry = gson.
                    fromJson(room.JsonContent, ChatRoomEntry.class);
            ChatMessageEntry entry = gson.fromJson(ch.JsonContent, ChatMessageEntry.class);
            if (entry != null && roomEntry != null) {
                if (!StringUtils.isEmpty(entry.Message)) {
                    roomEntry.LastChatMessage = entry.Message;
                } else if (!StringUtils.isEmpty(entry.PIC)) {
                    roomEntry.LastChatMessage = activity.getResources().getString(R.string.pic_type_label);
                }
            }
           
            room.JsonContent = gson.toJson(roomEntry);
            room.LastChatUserId = userInfo.UserId;
            // Action 3 reports a count back to onResult, which broadcasts the room id and these
            // messages when the count is positive.
            new ChatMessageManager(activity, 3, this).execute(room, data);
        }
    }

    private void saveRooms(List<ChatRoom> list) {
        new ChatMessageManager(activity, 8, this).execute(list, ChatMessageManager.Operation.ADD);
    }

    /**
     * For each reported room, a locally stored room with the same id takes the new date, sender
     * and JSON and adds the new count, e.g. 4 stored plus 2 reported saves 6. A room not stored,
     * or whose stored JSON gives no entry, goes to pendingRooms. Then the merged rooms are saved
     * and every still-pending id is fetched, including ids from earlier calls.
     */
    final void mergeRooms(List<ChatRoom> data) {
        List rooms = new ArrayList();
        Gson gson = new Gson();
        List talkingRooms = (new ChatMessageManager(activity)).getRooms();
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            ChatRoom uptoDateRoom = (ChatRoom) iterator.next();
            boolean merged = false;
            if (talkingRooms != null) {
                Iterator roomIterator = talkingRooms.iterator();
                ChatRoom cacheRoom = null;
                while (roomIterator.hasNext()) {
                    ChatRoom room = (ChatRoom) roomIterator.next();
                    if (uptoDateRoom.RoomId.equals(room.RoomId)) {
                        cacheRoom = room;
                        break;
                    }
                }
                if (cacheRoom != null) {
                    ChatRoomEntry roomEntry = gson.
                            fromJson(cacheRoom.JsonContent, ChatRoomEntry.class);
                    if (roomEntry != null) {
                        cacheRoom.LastChatUserId = uptoDateRoom.LastChatUserId;
                        cacheRoom.LastChatDate = uptoDateRoom.LastChatDate;
                        cacheRoom.Count += uptoDateRoom.Count;
                        cacheRoom.JsonContent = uptoDateRoom.JsonContent;
                        rooms.add(cacheRoom);
                        merged = true;
                    }
                }
            }
            // rooms that could not be merged locally are fetched from the server
            // a room that is already pending keeps the sum of its counts
            if (!merged) {
                ChatRoom pending = pendingRooms.put(uptoDateRoom.RoomId, uptoDateRoom);
                if (pending != null) {
                    // Counts accumulate while a room is pending, e.g. 2 then 3 gives 5, which
                    // applyRoomCounts later copies onto the fetched room.
                    uptoDateRoom.Count += pending.Count;
                }
            }
        }
        if (rooms != null && rooms.size() > 0 && rooms != null && rooms.size() > 0) {
            new ChatMessageManager(activity, 8, this).execute(rooms);
        }

        if (pendingRooms != null && pendingRooms.size() > 0) {
            fetchRooms(pendingRooms.keySet());
        }
    }

    /**
     * Sends the ids as a JSON array; RoomListListener passes a successful answer to
     * applyRoomCounts.
     */
    private void fetchRooms(Set<String> data) {
        ToastUtils.log("MyTest", "获取Room和成员");
        String url = DnaApi.buildApiUrl("/api/Chat/GetRoomsWithIds");
        JSONArray json = new JSONArray(data);
        DnaApi.requestWithNewClient(activity,url,json.toString(),
        		RoomListInfoModel.class, new RoomListListener(this), null,null);
    }

    /**
     * Needs a list that supports removal, since rooms no longer pending are taken out of it. Each
     * kept room gets the count summed in pendingRooms and is saved. It is held in storingRooms
     * until onResult sees action 8 finish, so its messages arriving meanwhile are saved directly,
     * and any batch queued for it is saved now.
     */
    final void applyRoomCounts(List<ChatRoom> list) {
        if (list == null || list.size() <= 0) {
        } else {
            ChatRoomEntry roomEntry = null;
            Gson gson = new Gson();
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                ChatRoom room = (ChatRoom) iterator.next();
                // each answer takes its rooms out; one that an earlier answer took is skipped
                ChatRoom pending = pendingRooms.remove(room.RoomId);
                if (pending == null) {
                    iterator.remove();
                    continue;
                }
                roomEntry = gson.
                        fromJson(room.JsonContent, ChatRoomEntry.class);
                if (roomEntry != null) {
                    room.Count = pending.Count;
                }
            } while (true);
            saveRooms(list);
            for (ChatRoom room : list) {
                storingRooms.put(room.RoomId, room);
                List<ChatMessage> batch = pendingMessages.remove(room.RoomId);
                if (batch != null) {
                    saveRoomWithMessages(room, batch);
                }
            }
        }
    }

    /**
     * Maps finished store actions to a HAS_GLOBAL_MSG broadcast: action 8 (mergeRooms, saveRooms)
     * gives msg_flag 2 when true, and action 14 gives 1 when true. Action 3 gives 4 with the
     * stored count and room id when positive; anything else broadcasts nothing.
     */
    @Override
    public void onResult(ResultObject resultobject) {
        int msgFlag = 0;
        int recordNum = 0;
        String roomId = null;
        if (resultobject == null) {
            return;
        }
        
        switch (resultobject.getAction()) {
            case 8:
                storingRooms.values().removeAll((List) resultobject.getParams()[0]);
                if (resultobject.getData() != null && ((Boolean) resultobject.getData()).booleanValue()) {
                    msgFlag = 2;
                }
                break;
            case 14:
                if (resultobject.getData() != null && ((Boolean) resultobject.getData()).booleanValue()) {
                    msgFlag = 1;
                }
                break;
            case 3:
                if (resultobject.getData() != null && ((Integer) resultobject.getData()).intValue() > 0) {
                    msgFlag = 4;
                    recordNum = (Integer) resultobject.getData();
                    roomId = ((ChatRoom) resultobject.getParams()[0]).RoomId;
                }
                break;
        }
        if (msgFlag > 0) {
            Intent intent = new Intent();
            intent.setAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
            intent.putExtra("msg_flag", msgFlag);
            intent.putExtra("record_num", recordNum);
            intent.putExtra("room_id", roomId);
            // Only action 3 sets roomId, so only its message list, its second parameter, is copied
            // into the broadcast.
            if (roomId != null) intent.putExtra("messages", new ArrayList((List) resultobject.getParams()[1]));
            activity.sendBroadcast(intent);
        }
    }
    
    /**
     * Shows the notification unless the chat_notification_on preference is 2. Cancelling
     * NOTIFICATION_ID first means each new message replaces the previous notification rather than
     * adding another.
     */
    final void showNotification(Context context, String title, String text,
            Intent intent) {
        int offVal = Preferences.getInstance(context).
                getInt("chat_notification_on");
        if (offVal != 2) {
            NotificationManager nm = (NotificationManager)
                    context.getSystemService("notification");
            nm.cancel(NOTIFICATION_ID);
            Notification notification = new Notification(R.drawable.ic_launcher,
            		title, System.currentTimeMillis());
            notification.defaults = 1;
            notification.defaults |= 2;
            notification.flags |= 16;
            notification.icon = R.drawable.ic_launcher;
            intent.putExtra("has_notification", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context.getApplicationContext(), 0, intent, 0x10000000);
            notification.setLatestEventInfo(context, title, text, pendingIntent);
            nm.notify(NOTIFICATION_ID, notification);
        }
    }
    
    public enum ConnectState {
        IDEL, TRY_CONNECT, CONNECTING, COMPLETE_CONNECT, DELAY, BLOK
    }
}
