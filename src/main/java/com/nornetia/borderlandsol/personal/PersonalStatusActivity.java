/*
 * Shows one user's profile header above a paged list of that user's feed posts. The user comes
 * from intent extras: a non-empty user_name wins over user_id, and with neither, both requests go
 * out without a user filter. isOwner is set when user_id equals the login id and then shows the
 * "my favour" action. The header is built invisible by createHeader and made visible by
 * bindUserInfo once both headerView and userInfo exist. A refresh replaces the contents of a
 * LinkedHashSet of articles and a load-more adds to it, so an article that is already in the set
 * is not added twice.
 */
package com.nornetia.borderlandsol.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseListActivity;
import com.nornetia.borderlandsol.status.ArticleAdapter;
import com.nornetia.borderlandsol.status.PositionFragment;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.request.DnaApi;
import com.android.volley.VolleyError;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.Articles;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.EncodeUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class PersonalStatusActivity extends
		BaseListActivity<Articles.BaseArticle> {

	ArrayList<FriendInfoModel.BaseFriendInfo> friends;
	User.UserInfo userInfo;
	/**
	 * -1 when the user_id extra is missing.
	 */
	int userId;
	boolean isOwner;
	/**
	 * Overwritten in onCreate with the position extra, or -1 when that extra is absent.
	 */
	int position = 0;
	private RelativeLayout personalInfoHeader;

	ImageView avatarView;
	TextView birthdayText;
	ImageView vIconView;
	TextView partitionText;
	TextView worldText;
	TextView roleText;
	TextView nicknameText;
	TextView addFriendButton;
	TextView startChatButton;
	ImageView moreActionView;
	View headerView;
	View dividerView;
	/**
	 * When non-empty, it takes precedence over userId in both the feed request and the user info
	 * request.
	 */
	String userName = "";

	@Override
	public int getPageSize() {
		// The same 10 is passed to loadData in onCreate.
		return 10;
	}

	/**
	 * Builds a PositionFragment whose arguments carry pos under the key "position".
	 */
	public static PositionFragment newStatusFragment(int pos) {
		PositionFragment pageFragment = new PositionFragment();
		Bundle args = new Bundle();
		args.putInt("position", pos);
		pageFragment.setArguments(args);
		return pageFragment;
	}

	/**
	 * Keeps insertion order and ignores an article equal to one already held, so overlapping pages
	 * do not show duplicates.
	 */
	private LinkedHashSet<Articles.BaseArticle> articles = new LinkedHashSet<Articles.BaseArticle>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setDivider(null);
		titleView.setText(getString(R.string.personal_page));
		Intent intent = getIntent();
		position = intent.getIntExtra("position", -1);
		friends = intent
				.getParcelableArrayListExtra("models");
		userId = intent.getIntExtra("user_id", -1);
		((ArticleAdapter) adapter).setUserId(userId);
		userName = intent.getStringExtra("user_name");

		// With no user_id extra, -1 is compared with the login id.
		if (userId == preferences.getInt("login_user_id")) {
			isOwner = true;
		} else {
			isOwner = false;
		}

		ToastUtils.logDebug(logTag, "ISOWNER=" + isOwner + "userId= " + userId
				+ "dsPreference.getInt(login_user_id)="
				+ preferences.getInt("login_user_id"));
		if (isOwner) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(getString(R.string.my_favour));
			rightTextView.setOnClickListener(new MyFavourClickListener(this));
		} else {
			rightTextView.setVisibility(View.GONE);
		}
		loadUserInfo(userId);

		loadData(10);
	}

	@Override
	public BaseListAdapter<Articles.BaseArticle> createAdapter() {
		return new ArticleAdapter(context, articles, null);
	}

	@Override
	public String getRequestPath() {
		return "/Community/MyFeeds.aspx";
	}

	@Override
	public String getRequestParams() {
		String urlSuffix = "";
		if (!TextUtils.isEmpty(userName)) {
			// Example: with no user name and userId 7, the else branch gives
			// "&type=1&categoryId=0&scope=0&userId=7".
			urlSuffix = "&type=1&categoryId=0&scope=0&userName=" + EncodeUtils.encode(userName);
		} else {
			if (userId == -1) {
				urlSuffix = "&type=1&categoryId=0&scope=0";
			} else {
				urlSuffix = "&type=1&categoryId=0&scope=0&userId=" + userId;
			}
		}
		return urlSuffix;
	}

	@Override
	public void onRefreshSuccess(ReturnModel result) {
		// A refresh empties the set before adding the new items, so stale articles disappear.
		articles.clear();
		articles.addAll(items);
		((ArticleAdapter) adapter).setData(articles);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMoreSuccess(ReturnModel result) {
		// A load-more keeps earlier articles and appends the new page after them.
		articles.addAll(items);

		((ArticleAdapter) adapter).setData(articles);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefreshError(VolleyError error) {

	}

	@Override
	public void onLoadMoreError(VolleyError error) {

	}

	public boolean useCache() {
		return false;
	}

	public int getRefreshMode() {

		return 3;
	}

	@Override
	public int getEmptyTextResId() {
		return 0;
	}

	public int getEmptyImageResId() {
		return 0;
	}

	public int getFooterResId() {
		return 0;
	}

	@Override
	public View getHeaderView() {
		View view = createHeader();
		return view;
	}

	@Override
	public void afterViewsCreated() {
	}

	@SuppressLint("InlinedApi")
	private View createHeader() {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.personal_status_header, null);
		moreActionView = (ImageView) headerView
				.findViewById(R.id.personal_info_more_action_iv);
		avatarView = (ImageView) headerView.findViewById(R.id.avatar);
		birthdayText = (TextView) headerView.findViewById(R.id.birthday);
		vIconView = (ImageView) headerView.findViewById(R.id.v);
		partitionText = (TextView) headerView.findViewById(R.id.partition_name);
		worldText = (TextView) headerView.findViewById(R.id.world_name);
		roleText = (TextView) headerView.findViewById(R.id.role);
		nicknameText = (TextView) headerView
				.findViewById(R.id.personal_info_nickname_tv);
		personalInfoHeader = (RelativeLayout) headerView
				.findViewById(R.id.personal_info_header_rl);
		dividerView = headerView
				.findViewById(R.id.divider);

		// 默认先不显示头部，等数据更新完成以后
		personalInfoHeader.setVisibility(View.INVISIBLE);

		personalInfoHeader.setOnClickListener(new PersonalInfoClickListener(
				this));
		addFriendButton = (TextView) headerView
				.findViewById(R.id.add_friend_btn);
		addFriendButton.setOnClickListener(new AddFriendClickListener(this));

		startChatButton = (TextView) headerView
				.findViewById(R.id.start_chat_btn);
		startChatButton.setOnClickListener(new StartChatClickListener(this));
		return headerView;
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo(int userId) {
		progressDialog.show();
		String url = "";
		// Chooses the user by the same precedence as getRequestParams: user name, then userId,
		// then no filter.
		if (!TextUtils.isEmpty(userName)) {
			url = UrlBuilder.buildSignedUrl("/UserCenter/UserInfo.aspx", context, System.currentTimeMillis() / 1000)
					+ "&userName=" + EncodeUtils.encode(userName);
		} else {
			if (userId == -1) {
				url = UrlBuilder.buildSignedUrl("/UserCenter/UserInfo.aspx", context, System.currentTimeMillis() / 1000);
			} else {
				url = UrlBuilder.buildSignedUrl("/UserCenter/UserInfo.aspx", context, System.currentTimeMillis() / 1000)
						+ "&userId=" + userId;
			}
		}
		DnaApi.get(context
				, url, null, new LoadStatusUserInfoListener(this), null,
				User.class, progressDialog);
	}

	/**
	 * 将用户数据绑定到view中
	 */
	/* package */final void bindUserInfo() {
		ToastUtils.logDebug(logTag, "convertView=" + headerView + "mUserInfo="
				+ userInfo);
		// Both checks are needed because the header view and the user info are set on different
		// paths and either may still be missing.
		if (null != headerView && null != userInfo) {
			personalInfoHeader.setVisibility(View.VISIBLE);
			loadAvatar(avatarView, userInfo.HeadImage);
			// Only an IsV of exactly 1 shows the V icon.
			if (userInfo.IsV == 1) {
				vIconView.setVisibility(View.VISIBLE);
			} else {
				vIconView.setVisibility(View.GONE);
			}
			nicknameText.setText(userInfo.NickName);
			// The more-action icon is shown only when a character name is bound.
			if (TextUtils.isEmpty(userInfo.CharacterName)) {
				moreActionView.setVisibility(View.GONE);
			} else {
				moreActionView.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(userInfo.CharacterName)) {
				roleText.setText("绑定角色：无");
				// Without a character, the partition and world texts keep whatever they already
				// held.
				dividerView.setVisibility(View.GONE);
			} else {
				dividerView.setVisibility(View.VISIBLE);
				roleText.setText("绑定角色：" + userInfo.CharacterName);
				partitionText.setText(userInfo.PartitionName);
				worldText.setText(userInfo.WorldName);
			}
			birthdayText.setText(userInfo.Age);
			// The gender icon is drawn to the right of the birthday text: 1 shows man, 2 shows
			// women, and any other value clears it.
			switch (userInfo.Gender) {
			case 1:
				birthdayText
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								getResources().getDrawable(
										R.drawable.man),
								null);

				break;
			case 2:
				birthdayText.setCompoundDrawablesWithIntrinsicBounds(null,
						null,
						getResources().getDrawable(R.drawable.women), null);
				break;
			default:
				birthdayText
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								null, null);
				break;
			}
			TextView addressText = (TextView) headerView
					.findViewById(R.id.personal_info_city_address_tv);
			// The unknown-address label is used only when both parts are empty; otherwise the two
			// parts are joined with a space.
			if (TextUtils.isEmpty(userInfo.Address2)
					&& TextUtils.isEmpty(userInfo.Address1)) {
				addressText.setText(context
						.getString(R.string.personal_info_unknow_address_label));
			} else {
				addressText.setText(userInfo.Address1 + " " + userInfo.Address2);
			}

		}
	}

	final void addFriend(int uid) {
		if (null != progressDialog) {
			progressDialog.show();
		}
		// The target uid is sent as fUserId and appended to the signed URL.
		String url = UrlBuilder.buildSignedUrl("/sns/AddFriend.aspx", context, System.currentTimeMillis() / 1000)
				+ "&fUserId=" + uid + "&type=" + 4;
		DnaApi.get(context, url, null, new AddFriendResultListener(this), null,
				ReturnModel.class, progressDialog);
	}

	/**
	 * Uses the avatar drawable in its display options and reports through AvatarLoadListener.
	 */
	public void loadAvatar(ImageView avatarView, String avatarUri) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(avatarUri, avatarView, ImageOptions.getResourceOptions(
				R.drawable.avatar),
				new AvatarLoadListener(this));
	}

}
