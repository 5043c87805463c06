/*
 * Handles each successful answer of the push request. A body with ReturnCode 0 is unpacked into
 * unread counts, updated rooms and room messages, which are passed to GlobalMessageListener in
 * that order. A notification is shown for the first room's last message, and the next request is
 * sent at once. Any other code, or an empty body, only waits 30 or 60 seconds before reconnecting.
 */
package com.nornetia.borderlandsol.chat.listener;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.nornetia.borderlandsol.chat.model.ChatMessage;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.ChatRoomEntry;
import com.nornetia.borderlandsol.chat.model.GlobalMsgModule;
import com.nornetia.borderlandsol.main.MainActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

class ConnectListener implements Response.Listener<GlobalMsgModule> {

    final GlobalMessageListener listener;

    ConnectListener(GlobalMessageListener listener) {
        this.listener = listener;
    }

    public void onResponse(GlobalMsgModule globalMsgModule) {
        // Every path below ends in scheduleConnect, which replaces this state with DELAY or
        // TRY_CONNECT.
        listener.state = GlobalMessageListener.ConnectState.COMPLETE_CONNECT;
        if (globalMsgModule != null) {
            if (globalMsgModule.ReturnCode == 0) {
                GlobalMsgModule.BaseMsgModule module = globalMsgModule.ReturnObject;
                if (module != null) {
                    HashMap<String, Integer> cacheData = module.ModuleMessageCount;
                    if (cacheData != null && cacheData.size() > 0) {
                        listener.updateUnreadCounts(cacheData);
                    }

                    List<ChatRoom> rooms = module.LatestMessageCount;
                    if (rooms != null && rooms.size() > 0) {
                        // Rooms are merged before the room messages are handled, so a room unknown
                        // locally is already in pendingRooms and its messages get queued instead
                        // of dropped.
                        listener.mergeRooms(rooms);
                        String chatMessage = "";
                        String chatUserName = "";
                        if (rooms != null && rooms.size() > 0) {
                            // Only the first room of the answer drives the notification, using the
                            // last message and sender name kept in its JSON content.
                            ChatRoom room = rooms.get(0);
                            ChatRoomEntry roomEntry = null;
                            if (room != null) {
                                Gson gson = new Gson();
                                roomEntry =
                                        gson.
                                                fromJson(room.JsonContent, ChatRoomEntry.class);
                                if (roomEntry != null) {
                                    chatMessage = roomEntry.LastChatMessage;
                                    chatUserName = roomEntry.LastChatUserName;
                                }

                            }
                        }
                        // Both texts must be non-empty; otherwise no notification is shown, though
                        // the rooms are still merged.
                        if (chatMessage != null && !"".equals(chatMessage) && chatUserName != null && !"".equals(chatUserName)) {
                            listener.showNotification(listener.activity, chatUserName, chatMessage,
                                    new BuilderIntent(listener.activity, MainActivity.class));
                        }
                    }
                    List<ChatMessage> msgs = module.RoomMessage;
                    if (msgs != null && msgs.size() > 0) {
                        listener.handleRoomMessages(msgs);
                    }

                }
                // A zero-delay reschedule sends the next request right away, so a new request is
                // opened as soon as each answer has been handled.
                listener.scheduleConnect(0);
            } else if (globalMsgModule.ReturnCode == 10701) {
                ToastUtils.log(GlobalMessageListener.TAG, "进入空闲,延迟 1min后启动监听");
                // The non-zero codes never touch local data; they only pick the wait before the
                // next attempt, 30 seconds here and 60 seconds on the branches below.
                listener.scheduleConnect(30000L);
            } else if (globalMsgModule.ReturnCode == 10703) {
                ToastUtils.log(GlobalMessageListener.TAG, "账号在其他手机登陆,断开监听");
                listener.scheduleConnect(60000L);
            } else {
                ToastUtils.log(GlobalMessageListener.TAG, "数据接收错误,延迟 5min后启动监听");
                listener.scheduleConnect(60000L);
            }
        } else {
            ToastUtils.log(GlobalMessageListener.TAG, "数据接收错误,延迟 5min后启动监听");
            listener.scheduleConnect(60000L);
        }

    }
}
