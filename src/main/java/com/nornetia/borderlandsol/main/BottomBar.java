/*
 * A bottom bar for a content item with favour, praise, share or repost, and a reply box. The base
 * class holds the shared state: type, articleId, the praised and favoured flags, the parent reply
 * ids, content and the loading dialog. This subclass supplies the drawable ids, inflates the
 * layout, binds the inherited view fields and handles clicks. A click toggles praise or favour,
 * opens a share sheet or the repost screen depending on type, or posts the reply. refreshButtons
 * and onClick use the views that initViews finds, so initViews has to have run before either of
 * them.
 */
package com.nornetia.borderlandsol.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.status.RepostActivity;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.ShareManager;
import com.quararex.dna.widgets.BaseCommentBar;

import java.util.HashMap;

/**
 * Comment bar with favour, praise, share or repost, and send actions; the base class takes its
 * icons from its image overrides.
 */
public class BottomBar extends BaseCommentBar implements View.OnClickListener {

    public static int defaultCount = 5;
    LinearLayout shareLayout, favourLayout, supportLayout, sendLayout;
    Preferences preferences;
    public ShareManager shareHelper;

    public BottomBar(Context context, int mode) {
        super(context, mode);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The six image overrides give the icons for favour and praise in their off and on states,
     * plus the repost and share icons.
     */
    @Override
    public int getFavourOffImage() {
        return R.drawable.favour1;
    }

    @Override
    public int getPraiseOffImage() {
        return R.drawable.praise1;
    }

    @Override
    public int getFavourOnImage() {
        return R.drawable.favour2;
    }

    @Override
    public int getPraiseOnImage() {
        return R.drawable.praise2;
    }

    @Override
    public int getRepostImage() {
        return R.drawable.repost_selector;
    }

    @Override
    public int getShareImage() {
        return R.drawable.share_selector;
    }

    @Override
    public void initViews() {
        // The layout is inflated with no parent and then added, so the layout_ attributes on the
        // root of comment_bar are not applied by the inflater.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_bar, null);
        addView(view);
        preferences = Preferences.getInstance(activity);

        sendLayout = (LinearLayout) findViewById(R.id.send_layout);

        // replyEdit, favourIcon, praiseIcon and shareIcon are not declared here; assigning them is
        // what lets sendComment and refreshButtons reach these views.
        replyEdit = (EditText) findViewById(R.id.reply_txt);

        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        favourLayout = (LinearLayout) findViewById(R.id.favour_layout);
        supportLayout = (LinearLayout) findViewById(R.id.support_layout);

        favourIcon = (ImageView) findViewById(R.id.favour);
        praiseIcon = (ImageView) findViewById(R.id.praise);
        shareIcon = (ImageView) findViewById(R.id.share);

        sendLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        favourLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.support_layout:
            // Each tap inverts the current state: a praised item is unpraised, otherwise it is
            // praised. The favour case below works the same way.
            if (praised) {
                unpraise();
            } else {
                praise();
            }
            break;

        case R.id.favour_layout:
            if (favoured) {
                unfavour();
            } else {
                favour();
            }
            break;

        case R.id.share_layout:
            /**
             * 分享
             */
            if (type != 1) {
                ToastUtils.log(TAG, "shareThumb+" + url);
                shareHelper = ShareManager.create(articleId, content, null, description, null, url, (Activity) context, 0);
                shareHelper.openShare();
            } else {
                Intent intent = new Intent(activity, RepostActivity.class);
                intent.putExtra("repost_content", content);
                intent.putExtra("repost_url", url);
                intent.putExtra("parent_id", parentId);
                intent.putExtra("parent_name", parentName);
                intent.putExtra("repost_hint", repostHint);
                intent.putExtra("from_where", 0);
                // When activity is MainActivity2, its onActivityResult matches this request code
                // and switches to the status tab.
                activity.startActivityForResult(intent, MainActivity2.REPOST_REQUEST_CODE);
            }
            break;

        case R.id.send_layout:
            // The check is not trimmed, so a reply made only of spaces passes and is sent.
            if (replyEdit.getText().toString().equals("")) {
                ToastUtils.showToast(context, this.getResources().getString(R.string.content_empty));
            } else {
                sendComment();
            }
            break;

        }
    }

    /**
     * A parent id of -1 means a top-level reply, so that key is left out. For example,
     * parentReplyId 42 adds "parentReplyId" = "42". The result goes to SendSuccessListener or
     * SendErrorListener.
     */
    protected void sendComment() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("content", replyEdit.getText().toString());
        ToastUtils.log(TAG, "articleId=" + articleId);
        params.put("articleId", articleId + "");
        if (parentReplyId != -1) {
            params.put("parentReplyId", parentReplyId + "");
        }
        if (parentReplyUserId != -1) {
            params.put("parentReplyUserId", parentReplyUserId + "");
        }
        DnaApi.post(activity, "/Community/addreply.aspx", params, new SendSuccessListener(this), new SendErrorListener(this), ReturnModel.class, loadingDialog);
    }

    @Override
    public void refreshButtons() {
        // Only the share slot depends on type; the favour and praise icons follow the current
        // flags.
        if (type == 1) {
            shareIcon.setBackgroundDrawable(getResources().getDrawable(repostRes));
        } else {
            shareIcon.setBackgroundDrawable(getResources().getDrawable(shareRes));
        }

        favourIcon.setBackgroundDrawable(favoured ? getResources().getDrawable(favourOnRes) : getResources().getDrawable(favourOffRes));

        praiseIcon.setBackgroundDrawable(praised ? getResources().getDrawable(praiseOnRes) : getResources().getDrawable(praiseOffRes));
    }

}
