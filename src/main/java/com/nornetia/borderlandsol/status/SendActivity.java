/*
 * Composes a new post, with an optional picture, and submits it. onCreate seeds the title with a
 * topic from the intent, wrapped as #topic#. The topic and at buttons work as in RepostActivity,
 * inserting returned text at the cursor. The add-image button opens a picker; any other successful
 * result is decoded to a bitmap and sent to the upload endpoint by uploadImage, which clears
 * picReady. While picReady is false, or while the title is blank, the confirm button shows a toast
 * instead of calling submitSend. submitSend posts the title, scope and, if set, picUrl.
 */
package com.nornetia.borderlandsol.status;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.KeyboardUtils;
import com.quararex.dna.utils.PhotoResultHelper;

import java.util.HashMap;

public class SendActivity extends BaseActivityBl implements View.OnClickListener {

	private EditText titleEdit;
	private Button topicButton;
	private Button addImageButton;
	private RadioGroup radioGroup;
	ImageView thumbView;

	public static final int REQUEST_TOPIC = 5;
	public static final int REQUEST_AT = 6;
	public static final int RESULT_UNUSED = 0;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions = ImageOptions.getPictureOptions();

	String picUrl = "";
	int scope = 0;
	public static int picMode = 1;
	/**
	 * Starts true so a post without a picture can be sent; uploadImage sets it false before its
	 * request goes out.
	 */
	boolean picReady = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_activity);
		initActionBar();
		this.tag = SendActivity.class.getSimpleName();
		titleEdit = (EditText) findViewById(R.id.send_title);
		topicButton = (Button) findViewById(R.id.topic_input_btn);
		topicButton.setOnClickListener(this);
		addImageButton = (Button) findViewById(R.id.add_image);
		String topic = getIntent().getStringExtra("topic");
		// Only a non-empty topic seeds the title. append puts it after the existing text, which is
		// still empty here, so "Raid" gives "#Raid#".
		if (topic != null && !topic.equals("")) {
			titleEdit.append(("#" + topic + "#"));
		}
		this.titleView
				.setText(getString(com.nornetia.borderlandsol.R.string.community_send));
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(new SendRadioListener(this));
		addImageButton.setOnClickListener(this);
		rightView.setOnClickListener(this);
		rightView.setVisibility(View.VISIBLE);
		rightView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ensure_selector));
		findViewById(R.id.at_btn).setOnClickListener(this);
		thumbView = (ImageView) findViewById(R.id.thumb);
	}

	@Override
	protected void onPause() {
		super.onPause();
		KeyboardUtils.hideKeyboardOfFocus(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_custom_actionbar_right_tv:
			// The picture check comes before the title check, so an upload in progress is reported
			// even when the title is also blank.
			if (!picReady) {
				ToastUtils.showToast(this,
						getResources().getString(R.string.pic_not_finished));
				break;
			}
			// Because of trim, a title of only spaces such as "   " has length 0 and is refused.
			if (titleEdit.getText().toString().trim().length() < 1) {
				ToastUtils.showToast(this,
						getResources().getString(
								R.string.title_short_limit_label));
			} else {
				submitSend();
			}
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
		case R.id.add_image:
			// The keyboard is hidden before the picker opens over main_layout.
			KeyboardUtils.hideKeyboardOfFocus(context);
			PhotoResultHelper.showPicker(context, findViewById(R.id.main_layout),
					RESULT_UNUSED);
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike the forward request, this sends no parentId or isReply, and adds the picture only
	 * when one has been set.
	 */
	private void submitSend() {
		progressDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("Title", titleEdit.getText().toString());
		params.put("categoryId", "0");
		params.put("content", "");
		params.put("scope", scope + "");

		// picUrl starts empty, so a post without an image carries no pic key at all.
		if (picUrl != null && picUrl != "") {
			params.put("pic", picUrl);
		}
		DnaApi.get(context,

		UrlBuilder.buildSignedUrl("/Community/ask.aspx", this.context, System.currentTimeMillis() / 1000), params,
				new SendSuccessListener(this), new SendErrorListener(this),
				ReturnModel.class, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; cancelled picks and cancelled topic or mention screens change
		// nothing.
		if (resultCode == -1) {
			if (requestCode == REQUEST_TOPIC) {
				if (data != null) {
					String topic = data.getStringExtra("topic");
					int start = titleEdit.getSelectionStart();
					titleEdit.getText().insert(start, ("#" + topic + "#"));
				}

			} else if (requestCode == REQUEST_AT) {
				if (data != null) {
					String at = data.getStringExtra("at");
					int start = titleEdit.getSelectionStart();
					titleEdit.getText().insert(start, at);
				}
			} else {
				// Any other request code is a picture picked or taken for upload
				thumbView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.status_loading));

				// If no bitmap comes back, the loading drawable set just above stays on the
				// thumbnail and a failure toast is shown.
				Bitmap bitmap = PhotoResultHelper.getResultBitmap(context, false,
						requestCode, data);
				if (bitmap != null) {
					uploadImage(bitmap);
				} else {
					ToastUtils.showToast(context, getResources().getString(
							R.string.pic_upload_failed));
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sends one bitmap to the upload endpoint as a named JPEG; the reply goes to
	 * UploadSuccessListener, which is built with this activity.
	 */
	private void uploadImage(Bitmap bitmap) {
		if (progressDialog != null) {
			progressDialog.show();
		}
		String uploadUrl = UrlBuilder.buildSignedUrl("/Community/UploadImage.aspx", context, System.currentTimeMillis() / 1000);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("contentType", "image/jpeg");
		// The name joins the logged-in user id, a fixed infix and the time in seconds: user 42 at
		// 1000 s gives "42_head_img_1000.jpg".
		params.put(
				"fileName",
				preferences.getInt("login_user_id") + "_head_img_" + (
						System.currentTimeMillis() / 1000L) + ".jpg");
		params.put("data", ImageUtils.encode(bitmap, 1024 * 1024f));

		// Cleared before the request starts, so a confirm tap during the upload is refused.
		picReady = false;

		DnaApi.get(context, uploadUrl, params, new UploadSuccessListener(
				this), null, ReturnModel.class, progressDialog);
	}
}
