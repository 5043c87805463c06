/*
 * Shows the user's chat rooms as a list, copying the sorted set it is given into an ArrayList so
 * rows can be read by index. Each row parses the room's JSON with Gson to get its name, last
 * message, logo and unread count, and rows are filled only while a user id is set. Tapping a row's
 * avatar runs a member query through ChatMessageManager. Its callback opens the profile of the
 * first member who is not the current user.
 */
package com.nornetia.borderlandsol.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.listener.ChatMessageManager;
import com.nornetia.borderlandsol.chat.model.ChatRoom;
import com.nornetia.borderlandsol.chat.model.ChatRoomEntry;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.StringUtils;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 聊天列表页面的 Adapter。
 *
 */
public class ChatRoomListAdapter extends BaseAdapter {
    /**
     * Also read by OpenFirstMemberProfileCallback to start the profile activity.
     */
    Context context;

    private ArrayList<ChatRoom> rooms = new ArrayList<ChatRoom>();
    private Gson gson;
    private DisplayImageOptions avatarOptions;
    /**
     * Zero means no user: getView leaves rows unfilled and ChatRoomClickListener skips the query.
     */
    int currentUserId;

    public ChatRoomListAdapter(Context context, int userId, TreeSet<ChatRoom> rooms) {
        this.context = context;
        this.rooms = toList(rooms);
        gson = new Gson();
        avatarOptions = ImageOptions.getAvatarOptions();
        currentUserId = userId;
    }

    /**
     * Copies in the set's iteration order, which for a TreeSet is its sorted order, so row 0 is
     * the set's first room. Later changes to the set reach the adapter only through setRooms.
     */
    private ArrayList<ChatRoom> toList(TreeSet<ChatRoom> rooms) {
        ArrayList<ChatRoom> list = new ArrayList<ChatRoom>();
        list.addAll(rooms);
        return list;
    }

    public void setRooms(TreeSet<ChatRoom> rooms) {
        this.rooms = toList(rooms);
    }

    public void setCurrentUserId(int userId) {
        this.currentUserId = userId;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return getRoom(position);
    }

    public ChatRoom getRoom(int position) {
        // Positions out of range, negative ones included, return null instead of throwing.
        return position < 0 || position >= rooms.size() ? null : rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and refer to a room only while the current copy is in place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatRoomViewHolder holder = null;
        // A new row inflates the layout and keeps its holder in the tag; a recycled row reuses
        // that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_room_list_item, null);
            holder = new ChatRoomViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatRoomViewHolder) convertView.getTag();
        }

        ChatRoom room = getRoom(position);
        if (room != null && currentUserId != 0) {
            holder.updateTime.setText(DateUtils.formatTime(room.LastChatDate));

            ChatRoomEntry roomEntry = null;
            try {
                // A parse failure leaves roomEntry null; the time and the click listener are still
                // set, but the name, message, count and logo are not.
                roomEntry = gson.fromJson(room.getJsonContent(), ChatRoomEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.avatar.setOnClickListener(new ChatRoomClickListener(this, room));

            if (roomEntry != null) {
                // A group room (RoomTypeCode 1) with an empty name shows the group_chat_label
                // string; any other room shows RoomName as it is.
                if (StringUtils.isEmpty(roomEntry.RoomName) && room.RoomTypeCode == 1) {
                    holder.nickname.setText(context.getResources().getString(R.string.group_chat_label));
                } else {
                    holder.nickname.setText(roomEntry.RoomName);
                }
                holder.lastMessage.setText(roomEntry.LastChatMessage);

                // Zero or below hides the badge; otherwise the full number shows, e.g. Count 150
                // shows "150".
                if (room.Count > 0) {
                    holder.offlineCount.setVisibility(View.VISIBLE);
                    holder.offlineCount.setText("" + room.Count);
                } else {
                    holder.offlineCount.setVisibility(View.GONE);
                }

                // The logo loads with no tag check, so each bind starts a new load for it.
                ImageLoader.getInstance().displayImage(roomEntry.RoomLogo, holder.avatar, avatarOptions);
            }
        }

        return convertView;
    }

    /**
     * The 4 passed here is the action that OpenFirstMemberProfileCallback's switch matches when
     * the result comes back.
     */
    void queryRoomMembers(String roomId) {
        // 查询聊天室成员。
        ChatMessageManager manager = new ChatMessageManager(context, 4,
                new OpenFirstMemberProfileCallback(this));
        manager.execute(roomId);
    }

    /**
     * Holds the child views of one inflated room row.
     */
    class ChatRoomViewHolder {
        public TextView updateTime;
        public TextView nickname;
        public ImageView avatar;
        public TextView lastMessage;
        public TextView offlineCount;

        public ChatRoomViewHolder(View convertView) {
            updateTime = (TextView) convertView.findViewById(R.id.update_time_tv);
            nickname = (TextView) convertView.findViewById(R.id.collect_nickname_tv);
            avatar = (ImageView) convertView.findViewById(R.id.avatar);
            lastMessage = (TextView) convertView.findViewById(R.id.last_message_tv);
            offlineCount = (TextView) convertView.findViewById(R.id.offline_msg_count);
        }
    }
}
