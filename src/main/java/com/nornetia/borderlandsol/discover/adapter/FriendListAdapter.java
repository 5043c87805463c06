/*
 * Binds BaseFriend entries to nearby_friend_list_item rows and wires their taps. Each row shows
 * the user name, a partition-world label, the character name, an optional distance and an icon for
 * FriendStatusCode. An avatar tap opens the friend's page; a row tap opens an option dialog. That
 * chain runs from FriendItemClickListener through FollowActionListener or MessageActionListener to
 * a result callback. The callback changes FriendStatusCode on the shared friend object and calls
 * notifyDataSetChanged on this adapter.
 */
package com.nornetia.borderlandsol.discover.adapter;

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

public class FriendListAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = ImageOptions.getBigAvatarOptions();

    /**
     * Package-visible so the listener and callback classes in this package can use it for intents,
     * toasts and requests.
     */
    Context context;
    private List<BaseFriend> friends;
    private LayoutInflater inflater;
    /**
     * False until setShowDistance(true) is called, so by default the distance view is hidden.
     */
    private boolean showDistance;
    /**
     * Target side length in pixels that AvatarLoadListener uses when sizing loaded avatars.
     */
    int avatarSize;

    public FriendListAdapter(Context context, List<BaseFriend> friends) {
        super();
        this.context = context;
        this.friends = friends;
        this.inflater = LayoutInflater.from(this.context);
        this.avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
    }

    public void setShowDistance(boolean show) {
        this.showDistance = show;
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int position) {
        return this.friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, matching how positions index friends in the row click listener.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.nearby_friend_list_item, null);
            holder = new FriendViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = new FriendViewHolder(convertView);
        }

        BaseFriend friend = this.friends.get(position);

        if (friend != null) {
            convertView.setVisibility(View.VISIBLE);

            // A new listener is attached on every bind and captures this position; onClick
            // re-checks it against the current list size.
            convertView.setOnClickListener(new FriendItemClickListener(position));

            holder.nicknameText.setText(friend.UserName);

            if (friend.PartitionName != null && !"".equals(friend.PartitionName.trim())) {
                holder.partAreaText.setVisibility(View.VISIBLE);
                StringBuffer buffer = new StringBuffer();
                buffer.append(friend.PartitionName);
                if (friend.WorldName != null && !"".equals(friend.WorldName)) {
                    buffer.append("-").append(friend.WorldName);
                }
                holder.partAreaText.setText(buffer.toString());
            } else {
                holder.partAreaText.setVisibility(View.GONE);
            }

            if (friend.CharacterName != null && !"".equals(friend.CharacterName.trim())) {
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(friend.CharacterName);
            } else {
                holder.roleText.setVisibility(View.GONE);
            }

            if (this.showDistance) {
                holder.distanceText.setVisibility(View.VISIBLE);
                // A null Distance shows a fixed placeholder text instead of leaving the previous
                // row's value.
                if (friend.Distance != null) {
                    holder.distanceText.setText(friend.Distance);
                } else {
                    holder.distanceText.setText("很远很远");
                }

            } else {
                holder.distanceText.setVisibility(View.GONE);
            }

            // Status 0 and 1 have their own icons; any other value, including negatives, gets the
            // state-2 icon.
            if (friend.FriendStatusCode == 0) {
                holder.attentionStateIcon.setImageDrawable(this.context.getResources().getDrawable(
                                R.drawable.attention_action_state_0_icon));
            } else if (friend.FriendStatusCode == 1) {
                holder.attentionStateIcon.setImageDrawable(this.context.getResources().getDrawable(
                                R.drawable.attention_action_state_1_icon));
            } else {
                holder.attentionStateIcon.setImageDrawable(this.context.getResources().getDrawable(
                                R.drawable.attention_action_state_2_icon));
            }

            holder.avatar.setOnClickListener(new AvatarClickListener(this, friend));
            // The avatar's tag remembers the HeadImage URL last requested for this view, so
            // rebinding a recycled row to the same URL skips a new load. A null tag forces the
            // first load.
            String tag = (String) holder.avatar.getTag();
            if (tag == null || !tag.equals(friend.HeadImage)) {
                holder.avatar.setTag(friend.HeadImage);
                // The loader receives HeadImage passed through FileNameUtils.appendIndexToName
                // with index 1, while the tag stores the unchanged HeadImage for the comparison
                // above.
                this.imageLoader.displayImage(FileNameUtils.appendIndexToName(friend.HeadImage, 1),
                                holder.avatar, this.displayOptions, new AvatarLoadListener(this));
            }
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the six child views of one friend row, looked up by id when the holder is built.
     */
    public class FriendViewHolder {
        public ImageView avatar;
        public ImageView attentionStateIcon;
        public TextView distanceText;
        public TextView nicknameText;
        public TextView partAreaText;
        public TextView roleText;

        public FriendViewHolder(View view) {
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.attentionStateIcon = (ImageView) view.findViewById(R.id.attention_state_iv);
            this.distanceText = (TextView) view.findViewById(R.id.distance_tv);
            this.nicknameText = (TextView) view.findViewById(R.id.nickname_tv);
            this.partAreaText = (TextView) view.findViewById(R.id.part_area_tv);
            this.roleText = (TextView) view.findViewById(R.id.role_tv);
        }

    }

    /**
     * Opens an option dialog for the friend at the captured position; the options offered depend
     * on whether FriendStatusCode is 0.
     */
    public class FriendItemClickListener implements View.OnClickListener {

        // 供同包的回调访问外部适配器
        final FriendListAdapter adapter = FriendListAdapter.this;

        private int position;

        public FriendItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Guards against the list having shrunk since the row was bound; an out-of-range
            // position does nothing.
            if (FriendListAdapter.this.friends != null && FriendListAdapter.this.friends.size() > this.position) {
                BaseFriend friend = FriendListAdapter.this.friends.get(this.position);
                if (friend.FriendStatusCode == 0) { //未关注的
                    // FollowActionListener acts only on index 0, so this single option must stay
                    // first.
                    List<String> options = new ArrayList<String>();
                    options.add("关注TA");
                    DialogUtils.showOptionDialog(FriendListAdapter.this.context, options, true, false,
                                    new FollowActionListener(this, friend));
                } else {  //已经关注的
                    // The order here fixes the indices MessageActionListener reads: 0 opens chat,
                    // 1 unfollows.
                    List<String> options = new ArrayList<String>();
                    options.add("私信TA");
                    options.add("取消关注");
                    DialogUtils.showOptionDialog(FriendListAdapter.this.context, options, true, false,
                                    new MessageActionListener(this, friend));
                }
            }
        }
    }

}
