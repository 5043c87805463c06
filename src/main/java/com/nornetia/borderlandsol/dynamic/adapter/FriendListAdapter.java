/*
 * Feeds a ListView with friend rows: name, partition and world, character, an attention-status
 * icon, an optional distance, and an avatar loaded asynchronously. setSelection switches between
 * two modes. In selectable mode, rows show a check icon driven by the caller's selected positions
 * and get no click handlers. Otherwise, a row click opens an option dialog and an avatar click
 * opens the friend's personal page. The dialog offers follow for FriendStatusCode 0, and chat or
 * unfollow for any other code. Its choice goes to FriendActionListener or FriendMenuListener.
 * avatarSize is shared with AvatarLoadListener, which resizes each loaded avatar.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.BaseFriend;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表 listview 加载适配器
 *
 */
public class FriendListAdapter extends BaseAdapter {
    /**
     * Caches the child views of one friend_list_item row so getView can fill them by field instead
     * of by id lookup.
     */
    public class FriendViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView partArea;
        public TextView role;
        public ImageView checkIcon;
        public ImageView attentionIcon;
        public TextView distance;

        public FriendViewHolder(View itemView) {
            this.avatar = (ImageView) itemView.findViewById(R.id.avatar);
            this.nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            this.partArea = (TextView) itemView.findViewById(R.id.part_area_tv);
            this.role = (TextView) itemView.findViewById(R.id.role_tv);
            this.checkIcon = (ImageView) itemView.findViewById(R.id.check_iv);
            this.attentionIcon = (ImageView) itemView.findViewById(R.id.attention_state_iv);
            this.distance = (TextView) itemView.findViewById(R.id.distance_tv);
        }
    }

    /**
     * Click handler bound to one row position. It reads the friend from the list at click time,
     * not at bind time.
     */
    public class FriendClickListener implements View.OnClickListener {
        private int position;

        public FriendClickListener(int position) {
            this.position = position;
        }

        // 供选项回调访问所属的适配器
        FriendListAdapter getAdapter() {
            return FriendListAdapter.this;
        }

        @Override
        public void onClick(View v) {
            // The size check skips a position that no longer exists because the list shrank after
            // the row was bound.
            if (friends != null && friends.size() > position) {
                BaseFriend friend = friends.get(position);
                // Status 0 gets only the follow option at index 0. Any other status gets chat at
                // index 0 and unfollow at index 1.
                if (friend.FriendStatusCode == 0) {
                    List<String> options = new ArrayList<String>();
                    options.add(context.getResources().getString(R.string.status_attention_label));
                    DialogUtils.showOptionDialog(context, options, true, false,
                            new FriendActionListener(this, friend));
                } else {
                    List<String> options = new ArrayList<String>();
                    options.add(context.getResources().getString(R.string.do_chat_label));
                    options.add(context.getResources().getString(R.string.status_cancel_attention_label));
                    DialogUtils.showOptionDialog(context, options, true, false,
                            new FriendMenuListener(this, friend));
                }
            }
        }
    }

    /**
     * Every avatar request in getView goes through the shared ImageLoader singleton with the
     * avatar display options.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions = ImageOptions.getAvatarOptions();

    /**
     * Package-visible so the listener classes can use it for dialogs and activity starts.
     */
    Context context;
    private LayoutInflater inflater;

    private List<BaseFriend> friends;
    /**
     * Pixel size of the default_avatar_big dimension; AvatarLoadListener uses it as the length of
     * the avatar's shorter side.
     */
    int avatarSize;
    /**
     * selectedPositions is consulted only while this flag is true; the flag also suppresses both
     * click listeners.
     */
    private boolean selectable;
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    private boolean showDistance;

    public FriendListAdapter(Context context, List<BaseFriend> friends) {
        this.context = context;
        this.friends = friends;
        this.inflater = LayoutInflater.from(context);
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    /**
     * Stores the caller's list by reference, so the caller's later edits show on the next redraw.
     * This method does not call notifyDataSetChanged itself.
     */
    public void setSelection(List<Integer> positions, boolean selectable) {
        this.selectedPositions = positions;
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        // friends is stored as given by the constructor, so it must not be null here.
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendViewHolder holder;
        // A fresh row is inflated and tagged with its holder; a recycled row gets a holder built
        // from its existing child views.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.friend_list_item, null);
            holder = new FriendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = new FriendViewHolder(convertView);
        }

        final BaseFriend friend = friends.get(position);
        // A null entry keeps its slot in the count but its row is hidden.
        if (friend != null) {
            convertView.setVisibility(View.VISIBLE);
            if (!selectable) {
                convertView.setOnClickListener(new FriendClickListener(position));
            }
            holder.nickname.setText(friend.UserName);
            // Partition text is PartitionName alone, or PartitionName-WorldName when a world name
            // is present. For example, East and Two give East-Two. A blank partition hides the
            // field even when a world name exists.
            if(friend.PartitionName != null && !"".equals(friend.PartitionName.trim())) {
                holder.partArea.setVisibility(View.VISIBLE);
                StringBuffer partitionArea = new StringBuffer();
                partitionArea.append(friend.PartitionName);
                if(friend.WorldName != null && !"".equals(friend.WorldName)) {
                    partitionArea.append("-").append(friend.WorldName);
                }
                holder.partArea.setText(partitionArea.toString());
            } else {
                holder.partArea.setVisibility(View.GONE);
            }
            if(friend.CharacterName != null && !"".equals(friend.CharacterName.trim())) {
                holder.role.setVisibility(View.VISIBLE);
                holder.role.setText(friend.CharacterName);
            } else {
                holder.role.setVisibility(View.GONE);
            }
            // In selection mode the check icon takes the attention icon's place. It shows the
            // selected drawable only when this position is in selectedPositions.
            if (selectable) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.attentionIcon.setVisibility(View.GONE);
                // The int position is boxed to Integer, so contains compares by value against the
                // stored positions.
                if (selectedPositions.contains(position)) {
                    holder.checkIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.choose_item_selected));
                } else {
                    holder.checkIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.choose_item_normal));
                }
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.attentionIcon.setVisibility(View.VISIBLE);
            }
            if (showDistance) {
                holder.distance.setVisibility(View.VISIBLE);
                // A null distance falls back to a fixed "very far" text.
                if(friend.Distance != null) {
                    holder.distance.setText(friend.Distance);
                } else {
                    holder.distance.setText("很远很远");
                }
            } else {
                holder.distance.setVisibility(View.GONE);
            }
            // Codes 0 and 1 each have their own icon; every other code, including negatives, uses
            // the state 2 icon.
            if (friend.FriendStatusCode == 0) {
                holder.attentionIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.attention_action_state_0_icon));
            } else if (friend.FriendStatusCode == 1) {
                holder.attentionIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.attention_action_state_1_icon));
            } else {
                holder.attentionIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.attention_action_state_2_icon));
            }
            if (!selectable) {
                holder.avatar.setOnClickListener(new FriendProfileClickListener(this, friend));
            }
            // The avatar's tag holds the last HeadImage requested for this view. Rebinding to the
            // same HeadImage skips the reload. Otherwise the tag is updated before the new load
            // starts.
            String tag = (String) holder.avatar.getTag();
            if (tag == null || !tag.equals(friend.HeadImage)) {
                holder.avatar.setTag(friend.HeadImage);
                // The request uses HeadImage with index 1 added to its file name by FileNameUtils,
                // while the tag keeps the plain HeadImage for comparison.
                imageLoader.displayImage(FileNameUtils.appendIndexToName(
                                friend.HeadImage,
                                1),
                        holder.avatar,
                        imageOptions,
                        new AvatarLoadListener(this)
                );
            }
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
