/*
 * init reads the six icon resource ids from the subclass before calling initViews, so the views
 * can use them. praise, unpraise, favour and unfavour all go through toggle. toggle shows the
 * loading dialog and sends a signed GET with type and articleId. On ReturnCode 0 it sets the
 * matching flag, calls refreshButtons, and sends the message code to the handler. Any other code
 * shows the server's message and changes nothing.
 */
package com.quararex.dna.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

/**
 * The comment bar under an article or news item: praise and favour toggles, share or repost, and a
 * reply field. Its host fills the item's fields once the item has loaded; each answered toggle
 * tells the host's handler: 17 favoured, 18 unfavoured, 19 praised, 20 unpraised (16, a reply, is
 * told by the subclass that sends it).
 */
public abstract class BaseCommentBar extends LinearLayout {
	/**
	 * The concrete subclass's name, not BaseCommentBar's.
	 */
	public String TAG = getClass().getSimpleName();
	public Activity activity;
	public Context context;
	public LoadingDialog loadingDialog;
	public Handler handler;
	public int type;
	public int articleId;
	/**
	 * -1 in these parent fields means no parent.
	 */
	public int parentId = -1;
	public int parentReplyId = -1;
	public int parentReplyUserId = -1;
	public String content;
	public String description;
	public String url;
	public String parentName;
	public String repostHint;
	public boolean praised;
	public boolean favoured;
	public EditText replyEdit;
	public ImageView favourIcon, praiseIcon, shareIcon;
	public int favourOnRes, favourOffRes, praiseOnRes, praiseOffRes, repostRes, shareRes;

	public BaseCommentBar(Context context, int mode) {
		super(context);
		init(context);
	}

	public BaseCommentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseCommentBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The context must be an Activity, or the cast fails. The abstract calls below run inside the
	 * superclass constructor, before the subclass's field initializers, so they should return
	 * constants rather than read subclass fields.
	 */
	private void init(Context context) {
		this.context = context;
		activity = (Activity) context;
		loadingDialog = new LoadingDialog(context);
		favourOffRes = getFavourOffImage();
		praiseOffRes = getPraiseOffImage();
		favourOnRes = getFavourOnImage();
		praiseOnRes = getPraiseOnImage();
		repostRes = getRepostImage();
		shareRes = getShareImage();
		initViews();
	}

	public abstract int getFavourOffImage();

	public abstract int getPraiseOffImage();

	public abstract int getFavourOnImage();

	public abstract int getPraiseOnImage();

	public abstract int getRepostImage();

	public abstract int getShareImage();

	public abstract void initViews();

	public abstract void refreshButtons();

	public void praise() {
		toggle("/Community/Support.aspx", true, false, 19);
	}

	public void unpraise() {
		toggle("/Community/CancelSupport.aspx", false, false, 20);
	}

	public void favour() {
		toggle("/Community/AddFavorite.aspx", true, true, 17);
	}

	public void unfavour() {
		toggle("/Community/DelFavorite.aspx", false, true, 18);
	}

	/**
	 * on is the new state and favour picks which flag. For example, favour() calls AddFavorite
	 * with on true; ReturnCode 0 sets favoured, redraws, and sends 17.
	 */
	private void toggle(String path, final boolean on, final boolean favour, final int what) {
		loadingDialog.show();
		// The time is in seconds. type and articleId are appended after signing, so both must be
		// set before any toggle.
		String url = UrlBuilder.buildSignedUrl(path, context, System.currentTimeMillis() / 1000) + "&type=" + type
				+ "&id=" + articleId;
		DnaApi.get(context, url, null, new Response.Listener<ReturnModel>() {
			@Override
			public void onResponse(ReturnModel model) {
				// The dialog closes before the code is checked, so it also closes on failure.
				loadingDialog.dismiss();
				if (model.ReturnCode != 0) {
					ToastUtils.showToast(context, model.Message);
					return;
				}
				if (favour) {
					favoured = on;
				} else {
					praised = on;
				}
				refreshButtons();
				if (handler != null) {
					handler.sendEmptyMessage(what);
				}
			}
		}, null, ReturnModel.class, loadingDialog);
	}
}
