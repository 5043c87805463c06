/*
 * Lists chat conversations, one row per room, taken from a sorted set and copied into an ArrayList
 * for indexed access. Each bind parses the room's JSON with Gson to fill the name, last message,
 * unread badge and logo. Filling is skipped when the room is missing or no user id is set. The
 * logo view keeps the logo it last loaded in its tag, so a recycled row for the same room does not
 * reload it. Avatar taps go to a ConversationClickListener for that room, and queryRoomMembers
 * sends a ChatMessageManager member query to ConversationMembersCallback.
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
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.utils.DateUtils;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 聊天会话页面的 Adapter。
 */
public class ConversationListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read resources and run the member query.
     */
    Context context;

    private ArrayList<ChatRoom> rooms = new ArrayList<ChatRoom>();
    private Gson gson;
    private ImageLoader imageLoader;
    private DisplayImageOptions avatarOptions;
    /**
     * Zero means no user, and getView then leaves rows unfilled.
     */
    int currentUserId;
    /**
     * Pixel size of the big avatar dimension, read once from resources here.
     */
    int avatarSize;

    public ConversationListAdapter(Context context, int userId, TreeSet<ChatRoom> rooms) {
        this.context = context;
        this.rooms = toList(rooms);
        gson = new Gson();
        imageLoader = ImageLoader.getInstance();
        avatarOptions = ImageOptions.getAvatarOptions();
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
        currentUserId = userId;
    }

    /**
     * Copies in the TreeSet's sorted order; later changes to the set arrive only through setRooms.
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
        // Out-of-range positions return null instead of throwing, and getView then fills nothing.
        return position < 0 || position >= rooms.size() ? null : rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConversationViewHolder holder = null;
        // A new row inflates the layout and keeps its holder in the tag; a recycled row reuses it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.conversation_list_item, null);
            holder = new ConversationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }

        ChatRoom room = getRoom(position);
        if (room != null && currentUserId != 0) {
            // The time is set before parsing, so it shows even when the room JSON fails to parse.
            holder.updateTime.setText(DateUtils.formatTime(room.LastChatDate));

            ChatRoomEntry roomEntry = null;
            try {
                roomEntry = gson.fromJson(room.getJsonContent(), ChatRoomEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new click listener bound to this room replaces the one from the row's previous
            // room.
            holder.avatar.setOnClickListener(new ConversationClickListener(this, room));

            if (roomEntry != null) {
                holder.nickname.setText(roomEntry.RoomName);
                holder.lastMessage.setText(roomEntry.LastChatMessage);

                // The badge is capped at two digits: Count 150 shows "99+", 42 shows "42", and 0
                // or below hides it.
                if (room.Count > 0) {
                    holder.offlineCount.setVisibility(View.VISIBLE);
                    if (room.Count > 99) {
                        holder.offlineCount.setText("99+");
                    } else {
                        holder.offlineCount.setText("" + room.Count);
                    }
                } else {
                    holder.offlineCount.setVisibility(View.GONE);
                }

                // The tag keeps the plain RoomLogo, while the loader gets
                // appendIndexToName(RoomLogo, 1) along with a ConversationLogoLoadingListener that
                // holds this adapter.
                String tag = (String) holder.avatar.getTag();
                if (tag == null || !tag.equals(roomEntry.RoomLogo)) {
                    holder.avatar.setTag(roomEntry.RoomLogo);
                    imageLoader.displayImage(FileNameUtils.appendIndexToName(roomEntry.RoomLogo, 1), holder.avatar, avatarOptions, new ConversationLogoLoadingListener(this));
                }
            }
        }

        return convertView;
    }

    /**
     * Action code 4 selects the member query; ConversationMembersCallback receives the result.
     */
    void queryRoomMembers(String roomId) {
        // 查询聊天室成员。
        new ChatMessageManager(context, 4, new ConversationMembersCallback(this))
                .execute(roomId);
    }

    /**
     * Holds the child views of one conversation row, including the second count view.
     */
    class ConversationViewHolder {
        public TextView updateTime;
        public TextView nickname;
        public ImageView avatar;
        public TextView lastMessage;
        public TextView offlineCount;
        public TextView offlineCountExtra;

        public ConversationViewHolder(View convertView) {
            updateTime = (TextView) convertView.findViewById(R.id.update_time_tv);
            nickname = (TextView) convertView.findViewById(R.id.collect_nickname_tv);
            avatar = (ImageView) convertView.findViewById(R.id.avatar);
            lastMessage = (TextView) convertView.findViewById(R.id.last_message_tv);
            offlineCount = (TextView) convertView.findViewById(R.id.offline_msg_count_tv);
            offlineCountExtra = (TextView) convertView.findViewById(R.id.offline_msg_count2_tv);
        }
    }
}
