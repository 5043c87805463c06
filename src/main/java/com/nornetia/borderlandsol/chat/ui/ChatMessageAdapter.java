/*
 * Draws a chat room's messages as list rows, each in one of three forms: a centred line, an
 * outgoing bubble for the current user, or an incoming bubble from another member. Row positions
 * count back from the end of the backing list, so row 0 is the list's last element. Every bind
 * parses the message's JSON with Gson. Incoming rows then prefer the sender's entry in the members
 * map for name and avatar, while outgoing rows prefer the stored user's head image. Avatar and
 * picture views keep the URL they last loaded in their view tag, so a recycled row showing the
 * same image skips the reload. The click, long-click and image-fit listeners built here receive
 * this adapter and read its context, currentUserId and avatarSize.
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
import com.nornetia.borderlandsol.chat.model.ChatMessage;
import com.nornetia.borderlandsol.chat.model.ChatMessageEntry;
import com.nornetia.borderlandsol.chat.model.ChatRoomMember;
import com.nornetia.borderlandsol.chat.model.ChatRoomMemberEntry;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天消息列表的适配器。
 *
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Package-visible because the click listeners start their activities through this context.
     */
    Context context;
    /**
     * One minute in milliseconds (1000 * 60 = 60,000); a row further than this from the row above
     * gets its own time label.
     */
    private static final int TIME_GAP_MILLIS = 1000 * 60;

    /**
     * Not copied: the constructor and setData store the caller's list, so the adapter reads that
     * list directly.
     */
    private ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
    /**
     * Keyed by user id and looked up only for incoming messages, to replace the sender's name and
     * head image.
     */
    private Map<Integer, ChatRoomMember> members = new HashMap<Integer, ChatRoomMember>();
    /**
     * Nonzero shows the nickname above incoming bubbles; zero, the default, hides it.
     */
    private int showNickname;
    private Gson gson;
    /**
     * Compared with each message's UserId to pick the side; the outgoing avatar listener also
     * passes it as the profile id.
     */
    int currentUserId;
    private ImageLoader imageLoader;
    private DisplayImageOptions picOptions;
    private DisplayImageOptions avatarOptions;
    /**
     * Pixel size of the small avatar; the image fit listeners scale loaded avatars so their
     * shorter side equals it.
     */
    int avatarSize;
    /**
     * Read once here; when its HeadImage is set it replaces the head image in the current user's
     * own messages.
     */
    private User.UserInfo userInfo;

    public ChatMessageAdapter(Context context, int userId, ArrayList<ChatMessage> messages,
                              Map<Integer, ChatRoomMember> members) {
        this.context = context;
        this.messages = messages;
        this.members = members;
        currentUserId = userId;
        gson = new Gson();
        userInfo = User.getUserInfo(this.context);
        imageLoader = ImageLoader.getInstance();
        picOptions = ImageOptions.getBackgroundOptions();
        avatarOptions = ImageOptions.getAvatarOptions();
        // The user info and the avatar dimension are read once here, so getView does not need to
        // fetch them.
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.default_avatar_small);
    }

    /**
     * @param messages 聊天消息。
     */
    public void setData(ArrayList<ChatMessage> messages, Map<Integer, ChatRoomMember> members) {
        // Replaces both references only; nothing here asks the list to redraw.
        this.messages = messages;
        this.members = members;
    }

    /**
     * 设定是否显示聊天昵称。
     *
     * @param showNickname
     */
    public void setShowNickname(int showNickname) {
        this.showNickname = showNickname;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public ChatMessage getMessage(int position) {
        // Reverses the order: with 5 messages, position 0 reads index 4 and position 4 reads index
        // 0.
        return messages.get(messages.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the backing index, not the position: position 1 of 5 messages gives id 3.
        return messages.size() - 1 - position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder = null;
        // A new row inflates the layout and stores its holder in the tag; a recycled row reuses
        // that holder, so the visibility and text set below carry over from whatever the row
        // showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item, null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        ChatMessage message = getMessage(position);
        if (message != null) {
            ChatMessageEntry messageEntry = null;
            try {
                // A parse failure leaves messageEntry null; the time label is still set, but the
                // bubble contents below are not.
                messageEntry = gson.fromJson(message.getJsonContent(), ChatMessageEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Position 0 always shows its time. Later rows compare with the row above (position -
            // 1) and show the time if the gap exceeds a minute, either date fails to parse or the row
            // above holds no message.
            if (position > 0) {
                // Both timestamps use the pattern with a numeric zone offset; a null from
                // parseDate sends the row to the branch that always shows the time.
                Date msgTime = DateUtils.parseDate(message.CreateDate, "yyyy-MM-dd'T'HH:mm:ssZ");
                // Row position - 1 is one backing index higher, the next element of the list.
                ChatMessage preMessage = getMessage(position - 1);
                Date preMsgTime = preMessage == null ? null : DateUtils.parseDate(preMessage.CreateDate, "yyyy-MM-dd'T'HH:mm:ssZ");
                if (msgTime != null && preMsgTime != null) {
                    // E.g. stamps 10:00:00 and 10:00:45 differ by 45,000 ms, so the label is
                    // hidden; 10:00:00 and 10:01:30 differ by 90,000 ms, so it shows. Math.abs
                    // makes the order of the two irrelevant.
                    if (Math.abs(msgTime.getTime() - preMsgTime.getTime()) > TIME_GAP_MILLIS) {
                        holder.updateTime.setVisibility(View.VISIBLE);
                        holder.updateTime.setText(DateUtils.formatTime(message.CreateDate));
                    } else {
                        holder.updateTime.setVisibility(View.GONE);
                    }
                } else {
                    holder.updateTime.setVisibility(View.VISIBLE);
                    holder.updateTime.setText(DateUtils.formatTime(message.CreateDate));
                }
            } else {
                holder.updateTime.setVisibility(View.VISIBLE);
                holder.updateTime.setText(DateUtils.formatTime(message.CreateDate));
            }

            // 类型 2~5 的消息居中显示。
            switch (message.ChatMessageTypeCode) {
                case 2:
                case 3:
                case 4:
                case 5:
                    // Both bubbles are hidden so that a recycled row that last held a bubble shows
                    // only the centred text.
                    holder.ingoingLayout.setVisibility(View.GONE);
                    holder.outgoingLayout.setVisibility(View.GONE);
                    holder.commonMessage.setVisibility(View.VISIBLE);

                    if (messageEntry != null) {
                        holder.commonMessage.setText(messageEntry.Message);
                    }
                    break;
                default:
                    // Every type outside 2 to 5 lands here; the side is chosen by comparing the
                    // sender's UserId with currentUserId.
                    holder.commonMessage.setVisibility(View.GONE);

                    if (message.UserId == currentUserId) {
                        holder.ingoingLayout.setVisibility(View.GONE);
                        holder.outgoingLayout.setVisibility(View.VISIBLE);

                        if (messageEntry != null) {
                            String headImage = messageEntry.HeadImg;
                            // The stored user's HeadImage takes priority over the one embedded in
                            // the message.
                            if (userInfo != null && userInfo.HeadImage != null) {
                                headImage = userInfo.HeadImage;
                            }

                            // The tag holds the plain head image value, while the loader gets
                            // appendIndexToName(headImage, 1); a matching tag means this view
                            // already holds that avatar.
                            String tag = (String) holder.outgoingAvatar.getTag();
                            if (tag == null || !tag.equals(headImage)) {
                                holder.outgoingAvatar.setTag(headImage);
                                // OutgoingImageFitListener resizes the view's layout params once
                                // the bitmap has loaded.
                                imageLoader.displayImage(FileNameUtils.appendIndexToName(headImage, 1), holder.outgoingAvatar, avatarOptions, new OutgoingImageFitListener(
                                        this));
                            }
                            // A new listener is set on each bind and replaces the one left from
                            // the row's previous message.
                            holder.outgoingAvatar.setOnClickListener(new OutgoingAvatarClickListener(this));

                            // Outgoing rows never show a nickname.
                            holder.outgoingNickname.setVisibility(View.GONE);
                            // Type 1 is drawn as a picture; any other type that reaches this
                            // branch is drawn as text.
                            if (message.ChatMessageTypeCode == 1) { // 图片消息
                                holder.outgoingPic.setVisibility(View.VISIBLE);
                                holder.outgoingMessage.setVisibility(View.GONE);

                                String pic = (String) holder.outgoingPic.getTag();
                                // Same tag check as for the avatar; the thumbnail loads with index
                                // 2 in its name, while the tag and the click listener keep the
                                // plain PIC value.
                                if (pic == null || !pic.equals(messageEntry.PIC)) {
                                    holder.outgoingPic.setTag(messageEntry.PIC);
                                    imageLoader.displayImage(FileNameUtils.appendIndexToName(messageEntry.PIC, 2), holder.outgoingPic, picOptions);
                                }

                                final String imageUrl = messageEntry.PIC;
                                holder.outgoingPic.setOnClickListener(new OutgoingPicClickListener(this, imageUrl));
                                // This break leaves the whole switch, not only the if.
                                break;
                            } else {
                                holder.outgoingPic.setVisibility(View.GONE);
                                holder.outgoingMessage.setVisibility(View.VISIBLE);
                                holder.outgoingMessage.setText(messageEntry.Message);
                                // A long press hands the text view to
                                // OutgoingMessageLongClickListener.
                                holder.outgoingMessage.setOnLongClickListener(new OutgoingMessageLongClickListener(this));
                                break;
                            }
                        }
                    } else {
                        // Incoming rows start from the name and head image carried in the message
                        // itself.
                        holder.ingoingLayout.setVisibility(View.VISIBLE);
                        holder.outgoingLayout.setVisibility(View.GONE);

                        if (messageEntry != null) {
                            String nickName = messageEntry.UserName;
                            String headImage = messageEntry.HeadImg;
                            // A missing member, or member JSON that fails to parse, keeps the
                            // values from the message.
                            ChatRoomMember member = members.get(message.UserId);
                            if (member != null) {
                                ChatRoomMemberEntry memberEntry = null;
                                try {
                                    memberEntry = gson.fromJson(member.JsonContent, ChatRoomMemberEntry.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (memberEntry != null) {
                                    nickName = memberEntry.UserName;
                                    headImage = memberEntry.HeadImg;
                                }
                            }

                            // Same tag check and index 1 load as for the outgoing avatar, here
                            // with IngoingImageFitListener.
                            String tag = (String) holder.ingoingAvatar.getTag();
                            if (tag == null || !tag.equals(headImage)) {
                                holder.ingoingAvatar.setTag(headImage);
                                imageLoader.displayImage(FileNameUtils.appendIndexToName(headImage, 1), holder.ingoingAvatar, avatarOptions, new IngoingImageFitListener(
                                        this));
                            }
                            // Carries the message so that a tap opens that sender's profile.
                            holder.ingoingAvatar.setOnClickListener(new IngoingAvatarClickListener(this, message));

                            if (showNickname != 0) {
                                holder.ingoingNickname.setVisibility(View.VISIBLE);
                                holder.ingoingNickname.setText(nickName);
                            } else {
                                holder.ingoingNickname.setVisibility(View.GONE);
                            }

                            // Picture handling mirrors the outgoing side: the thumbnail is loaded
                            // at index 2 and the viewer gets the plain PIC value.
                            if (message.ChatMessageTypeCode == 1) { // 图片消息
                                holder.ingoingPic.setVisibility(View.VISIBLE);
                                holder.ingoingMessage.setVisibility(View.GONE);

                                String pic = (String) holder.ingoingPic.getTag();
                                if (pic == null || !pic.equals(messageEntry.PIC)) {
                                    holder.ingoingPic.setTag(messageEntry.PIC);
                                    imageLoader.displayImage(FileNameUtils.appendIndexToName(messageEntry.PIC, 2), holder.ingoingPic, picOptions);
                                }

                                final String imageUrl = messageEntry.PIC;
                                holder.ingoingPic.setOnClickListener(new IngoingPicClickListener(this, imageUrl));
                            } else {
                                holder.ingoingPic.setVisibility(View.GONE);
                                holder.ingoingMessage.setVisibility(View.VISIBLE);
                                holder.ingoingMessage.setText(messageEntry.Message);
                                // A long press hands the text view to
                                // IngoingMessageLongClickListener.
                                holder.ingoingMessage.setOnLongClickListener(new IngoingMessageLongClickListener(this));
                            }
                        }
                    }
                    // Reached by incoming rows, and by outgoing rows whose content failed to
                    // parse.
                    break;
            }
        } else {
            // A null message hides both sides, the centred line and the time label.
            holder.ingoingLayout.setVisibility(View.GONE);
            holder.outgoingLayout.setVisibility(View.GONE);
            holder.commonMessage.setVisibility(View.GONE);
            holder.updateTime.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the child views of one inflated row, so findViewById runs only when a row is first
     * created.
     */
    class MessageViewHolder {
        public View ingoingLayout;
        public TextView updateTime;
        public ImageView ingoingAvatar;
        public TextView ingoingNickname;
        public TextView ingoingMessage;
        public ImageView ingoingPic;
        public View outgoingLayout;
        public ImageView outgoingAvatar;
        public TextView outgoingNickname;
        public TextView outgoingMessage;
        public ImageView outgoingPic;
        public TextView commonMessage;

        public MessageViewHolder(View convertView) {
            // The incoming section, the outgoing section and the centred line all live in one
            // layout, and getView switches their visibility.
            ingoingLayout = convertView.findViewById(R.id.ingoing_ll);
            outgoingLayout = convertView.findViewById(R.id.outgoing_ll);
            updateTime = (TextView) convertView.findViewById(R.id.update_time_tv);

            ingoingAvatar = (ImageView) convertView.findViewById(R.id.ingoing_avatar_iv);
            ingoingNickname = (TextView) convertView.findViewById(R.id.ingoing_nickname_tv);
            ingoingMessage = (TextView) convertView.findViewById(R.id.ingoing_message_tv);
            ingoingPic = (ImageView) convertView.findViewById(R.id.ingoing_pic_iv);

            outgoingAvatar = (ImageView) convertView.findViewById(R.id.outgoing_avatar_iv);
            outgoingNickname = (TextView) convertView.findViewById(R.id.outgoing_nickname_tv);
            outgoingMessage = (TextView) convertView.findViewById(R.id.outgoing_message_tv);
            outgoingPic = (ImageView) convertView.findViewById(R.id.outgoing_pic_iv);

            commonMessage = (TextView) convertView.findViewById(R.id.common_msg_tv);
        }
    }
}
