/*
 * A feedback form. Tapping send checks the trimmed text length, then posts the text as a question
 * to the community endpoint with a fixed type, title and category. The loading dialog is shown
 * before the post and handed to DnaApi. Success goes to FeedbackSuccessListener, and no error
 * listener is given.
 */
package com.nornetia.borderlandsol.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.StatHelper;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivityBl implements View.OnClickListener {

	/**
	 * The length is counted after trimming, so "  abc  " counts as 3 characters and is rejected.
	 */
	public static final int MIN_CONTENT_LENGTH = 5;
	/**
	 * These static values are sent unchanged with every submission: type 999 and categoryId 1.
	 */
	private static int feedbackType = 999;
	private static int categoryId = 1;

	private Button sendButton;
	private EditText contentEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_activity);
		initActionBar();
		TAG = FeedBackActivity.class.getSimpleName();

		titleBar.setVisibility(View.VISIBLE);
		titleView.setText(this.getString(R.string.feedback));

		sendButton = (Button) findViewById(R.id.send);
		contentEdit = (EditText) findViewById(R.id.send_content);

		sendButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to StatHelper, which ties this screen's stats to the activity
		// lifecycle.
		StatHelper.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			if (contentEdit.getText().toString().trim().length() < MIN_CONTENT_LENGTH) {
				ToastUtils.showToast(this, this.getResources().getString(R.string.feeback_short_limit_label));
			} else {
				submitFeedback();
			}
			break;
		}
	}

	private void submitFeedback() {
		loadingDialog.show();
		String title = "app意见簿";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", feedbackType + "");
		params.put("Title", title);
		params.put("categoryId", categoryId + "");
		// The text is sent as typed, untrimmed, even though its length was checked after trimming.
		params.put("content", contentEdit.getText().toString());

		DnaApi.post(context, "/Community/ask.aspx", params, new FeedbackSuccessListener(this), null,
				ReturnModel.class, loadingDialog);
	}
}
