/*
 * Receives the rooms requested by fetchRooms and hands a non-empty list to applyRoomCounts when
 * ReturnCode is 0; on any other answer the ids stay in pendingRooms and are requested again by the
 * next mergeRooms call.
 */
package com.nornetia.borderlandsol.chat.listener;

import com.android.volley.Response;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.RoomListInfoModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

class RoomListListener implements Response.Listener<RoomListInfoModel> {
    final GlobalMessageListener listener;
    RoomListListener(GlobalMessageListener listener) {
        this.listener = listener;
    }

    public void onResponse(RoomListInfoModel output) {
        ToastUtils.log("MyTest", "send result:" + output);
        if (output != null && output.ReturnCode == 0) {
            ArrayList<ChatRoom> rooms = output.ReturnObject;
            if (rooms != null && rooms.size() > 0) {
                listener.applyRoomCounts(rooms);
            }
        }
    }
}
