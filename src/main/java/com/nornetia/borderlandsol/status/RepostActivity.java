/*
 * Lets the user forward an existing post with a comment of their own. onCreate reads the post
 * text, thumbnail URL, author name, prefilled comment and parent id from the launching intent and
 * shows them. The topic and at buttons open TopicActivity or AtActivity for a result, and
 * onActivityResult inserts the returned text at the cursor. The confirm button in the action bar
 * calls submitRepost, which sends the edited comment with the current scope, isReply and parentId
 * to the signed forward endpoint; the response goes to the success and error listeners built with
 * this activity.
 */
package com.nornetia.borderlandsol.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.ImageUrls;
import com.quararex.dna.utils.KeyboardUtils;

import java.util.HashMap;

public class RepostActivity extends BaseActivityBl implements View.OnClickListener {

	private EditText contentEdit;
	private Button topicButton;
	private Button atButton;
	private RadioGroup radioGroup;
	private CheckBox replyParentBox;
	private TextView repostTitleView;
	private TextView repostUserView;
	private ImageView thumbView;
	private String emptyText = "";
	/**
	 * Both start at 0 and are sent as decimal strings by submitRepost; the radio-group and
	 * checkbox listeners built in onCreate receive this activity.
	 */
	int scope = 0;
	int isReply = 0;
	/**
	 * These codes are passed to startActivityForResult in onClick and tell the two result kinds
	 * apart in onActivityResult.
	 */
	public static final int REQUEST_TOPIC = 5;
	public static final int REQUEST_UNUSED = 2;
	public static final int REQUEST_AT = 6;
	boolean enabled = true;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions = ImageOptions.getPictureOptions();
	String repostContent;
	String repostUrl;
	String parentName;
	String repostHint;
	/**
	 * Holds -1 when the intent has no parent_id extra, and is then sent as "-1".
	 */
	int parentId;
	int fromWhere = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repost_activity);
		initActionBar();
		this.tag = RepostActivity.class.getSimpleName();
		this.titleView
				.setText(getString(com.nornetia.borderlandsol.R.string.community_repost));

		repostUserView = (TextView) findViewById(R.id.repost_user);
		repostTitleView = (TextView) findViewById(R.id.repost_title);
		contentEdit = (EditText) findViewById(R.id.repost_hint);
		replyParentBox = (CheckBox) findViewById(R.id.reply_parent);
		topicButton = (Button) findViewById(R.id.topic_input_btn);
		topicButton.setOnClickListener(this);
		atButton = (Button) findViewById(R.id.at_btn);
		atButton.setOnClickListener(this);
		replyParentBox.setOnCheckedChangeListener(new ReplyParentListener(
				this));

		Intent intent = getIntent();

		repostContent = intent.getStringExtra("repost_content");
		repostUrl = intent.getStringExtra("repost_url");
		parentName = intent.getStringExtra("parent_name");
		repostHint = intent.getStringExtra("repost_hint");
		parentId = intent.getIntExtra("parent_id", -1);
		fromWhere = intent.getIntExtra("from_where", -1);
		contentEdit.setText(repostHint);
		// Moving the cursor to the start means a topic or mention picked before the user taps
		// elsewhere lands before the prefilled hint text, not after it.
		contentEdit.setSelection(0);
		repostUserView.setText(parentName + ":");
		repostTitleView.setText(repostContent);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(new RepostRadioListener(this));
		rightView.setOnClickListener(this);
		rightView.setVisibility(View.VISIBLE);
		rightView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ensure_selector));

		ToastUtils.log(tag, "repostUrl=" + repostUrl);
		thumbView = (ImageView) findViewById(R.id.repost_thumb);

		ToastUtils.log(tag,

		"----" + ">" + repostUrl + "111");
		// A missing or empty URL shows the avatar drawable as the background; otherwise the stored
		// value is turned into a full image URL before loading.
		if (repostUrl != null && !"".equals(repostUrl)) {
			imageLoader.displayImage(ImageUrls.toImageUrl(repostUrl, context), thumbView,
					imageOptions);
		} else {
			thumbView.setBackgroundResource(R.drawable.avatar);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard of whichever view has focus, so it does not stay open once this
		// screen is covered or left.
		KeyboardUtils.hideKeyboardOfFocus(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right view of the custom action bar is the confirm button set up in onCreate.
		case R.id.base_custom_actionbar_right_tv:
			submitRepost();

			break;
		case R.id.topic_input_btn:
			Intent intent = new Intent(context, TopicActivity.class);
			intent.putExtra("get_topic", true);
			context.startActivityForResult(intent, REQUEST_TOPIC);
			break;
		case R.id.at_btn:
			Intent atIntent = new Intent(context, AtActivity.class);
			context.startActivityForResult(atIntent, REQUEST_AT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// -1 is Activity.RESULT_OK. Cancelled results and results with no data leave the comment
		// text unchanged.
		if (resultCode == -1) {

			if (requestCode == REQUEST_TOPIC) {
				if (data != null) {
					String topic = data.getStringExtra("topic");
					int start = contentEdit.getSelectionStart();
					// The topic is wrapped in hash marks: "Raid" becomes "#Raid#", inserted at the
					// cursor.
					contentEdit.getText().insert(start, ("#" + topic + "#"));
				}

			} else if (requestCode == REQUEST_AT) {
				if (data != null) {
					String at = data.getStringExtra("at");
					int start = contentEdit.getSelectionStart();
					// Mentions are inserted exactly as returned, with no added marker.
					contentEdit.getText().insert(start, (at));
				}
			}

		}

	}

	/**
	 * Sends a fixed post type of 1 and category 0 with empty content and picture; only the title,
	 * scope, parentId and isReply come from this screen.
	 */
	private void submitRepost() {
		progressDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("Title", contentEdit.getText().toString());
		params.put("categoryId", "0");
		params.put("content", "");
		params.put("scope", scope + "");
		params.put("parentId", parentId + "");
		params.put("isReply", isReply + "");
		params.put("pic", "");
		DnaApi.get(context,
				UrlBuilder.buildSignedUrl("/Community/Forward.aspx", this.context, System.currentTimeMillis() / 1000),
				params, new RepostSuccessListener(this),
				new RepostErrorListener(this), ReturnModel.class,
				this.progressDialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
