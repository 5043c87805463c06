/*
 * Binds a list of comments, each showing the author's name and avatar plus the comment text. A
 * comment without user info hides both the name and the avatar. Avatars load only when the stored
 * tag URL changes, and each load gets an AvatarSizeListener that resizes the image from
 * avatarSize, which is read from a dimension resource in the constructor.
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
import com.nornetia.borderlandsol.dynamic.model.BaseComment;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;

import java.util.List;

/**
 * <p>
 * Title: 动态评论列表适配器
 * </p>
 * <p>
 * Description: 动态评论列表适配器
 * </p>
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read directly by getCount and getView, so it must not be null once the list is attached.
     */
    private List<BaseComment> comments;
    
    // 图片加载器及头像显示选项
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions = ImageOptions
            .getAvatarOptions();
    
    // 默认头像的宽度
    int avatarSize = 0;

    /**
     * Cached as the row's tag so recycled rows reuse their three looked-up views.
     */
    public class CommentViewHolder {
        public ImageView avatarView;
		public TextView usernameView;
        public TextView contentView;

        public CommentViewHolder(View v) {
            usernameView = (TextView) v.findViewById(R.id.username_tv);
            contentView = (TextView) v.findViewById(R.id.title_tv);
            avatarView = (ImageView) v.findViewById(R.id.avatar);
        }
    }

    /**
     * Returns the same element as getComment, so the list's item lookup and this adapter's typed
     * lookup agree.
     */
    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public CommentAdapter(Context context, List<BaseComment> comments) {
        this.context = context;
        this.comments = comments;
        
        // Package-visible so AvatarSizeListener can scale avatars against this pixel size; a value
        // of 0 makes that listener skip resizing.
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.default_avatar_small);
    }

    /**
     * Only swaps the list; the caller must notify the adapter for rows to change.
     */
    public void setComments(List<BaseComment> comments) {
        this.comments = comments;
    }

    public int getCount() {
        return comments.size();
    }

    public BaseComment getComment(int position) {
        return comments.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across reordering.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        CommentViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.reply_list_item,
                    null);
            holder = new CommentViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (CommentViewHolder) v.getTag();
        }

        BaseComment comment = comments.get(position);
        if (comment != null) {
            // Visibility is restored in case this recycled row was hidden for a null comment.
            v.setVisibility(View.VISIBLE);
            
            // 用户名和头像
            if (comment.UserInfo != null) {
            	holder.usernameView.setVisibility(View.VISIBLE);
            	holder.usernameView.setText(comment.UserInfo.UserName);
            	
            	holder.avatarView.setVisibility(View.VISIBLE);
            	
            	// The tag holds the plain HeadImage URL last requested, so rebinding the same user
            	// skips a new load.
            	String url = (String) holder.avatarView.getTag();
            	if (url == null || !url.equals(comment.UserInfo.HeadImage)) {
                    // 有新的contentUrl或者相应格子的原Url为空时启动加载
                    holder.avatarView.setTag(comment.UserInfo.HeadImage);
                    
                    // Requests the index-1 name from FileNameUtils and attaches a fresh size
                    // listener for this load.
                    imageLoader.displayImage(
                    		FileNameUtils.appendIndexToName(comment.UserInfo.HeadImage, 1), 
                    		holder.avatarView, imageOptions,
                    		new AvatarSizeListener(this));
            	}
            } else {
            	// The avatar's tag is left unchanged here, so a later user with the same image
            	// will not trigger a reload.
            	holder.usernameView.setVisibility(View.GONE);
            	holder.avatarView.setVisibility(View.GONE);
            }
            
            // 评论内容
            holder.contentView.setText(comment.Contents);
        } else {
            // A null comment collapses its row.
            v.setVisibility(View.GONE);
        }

        return v;
    }
}
