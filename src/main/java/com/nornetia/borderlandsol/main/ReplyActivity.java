/*
 * Lets the user write a reply to an article, or to another reply inside it, and posts it to the
 * community endpoint. readIntent fills the target fields from intent extras, where -1 marks an
 * absent id. A tap on the confirm button validates the text and the article target, then
 * submitReply builds the form fields and hands the loading dialog to DnaApi.post.
 */
package com.nornetia.borderlandsol.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.HashMap;

/**
 * 回复页面
 * 
 */
public class ReplyActivity extends BaseActivityBl implements View.OnClickListener {
	// 主贴
	private int type = -1;
	/**
	 * Sent to the server as the articleId field.
	 */
	private int newsId = -1;

	// 楼中楼
	private int parentReplyId = -1;
	/**
	 * Left at -1 for a reply to the article itself, which also selects the plain title in
	 * onCreate.
	 */
	private int parentReplyUserId = -1;
	/**
	 * readIntent overwrites this default with getStringExtra, which gives null when the extra is
	 * absent.
	 */
	private String parentReplyName = "";

	private EditText replyEdit;

	// 从哪个页面跳过来的
	private int fromWhere = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_activity);
		initActionBar();
		readIntent();
		// The title names the person being answered only when a parent reply user id was supplied.
		if (parentReplyUserId == -1) {
			titleText.setText(getString(R.string.reply_article));
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.reply)).append(": ")
					.append(parentReplyName);
			titleText.setText(sb.toString());
		}
		rightView.setVisibility(View.VISIBLE);
		replyEdit = (EditText) findViewById(R.id.reply_edit);
		((Button) findViewById(R.id.ensure)).setOnClickListener(this);
	}

	private void readIntent() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", -1);
		newsId = intent.getIntExtra("news_id", -1);
		parentReplyId = intent.getIntExtra("parent_reply_id", -1);
		parentReplyUserId = intent.getIntExtra("parent_reply_user_id", -1);
		parentReplyName = intent.getStringExtra("parent_reply_name");
		fromWhere = intent.getIntExtra("from_where", -1);
	}

	@Override
	public void onClick(View view) {
		// 不能为空
		if (replyEdit.getText().toString().equals("")) {
			ToastUtils.showToast(this, getResources().getString(R.string.content_empty));
		} else {
			ToastUtils.log(logTag, "TYPE=" + type + "arid=" + newsId
					+ "parentReplyId" + parentReplyId + "parentReplyUserId"
					+ parentReplyUserId);
			// Both type and article id are required; a missing one stops the request with an error
			// toast.
			if (type == -1 || newsId == -1) {
				ToastUtils.showToast(this, getResources().getString(R.string.error));
			} else {
				submitReply();
			}
		}
	}

	private void submitReply() {
		showLoading();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type + "");

		map.put("content", replyEdit.getText().toString());
		ToastUtils.log(logTag, "articleId=" + newsId);
		map.put("articleId", newsId + "");

		// Parent fields are omitted rather than sent as -1, so the server sees a plain article
		// reply.
		if (parentReplyId != -1) {
			map.put("parentReplyId", parentReplyId + "");
		}

		if (parentReplyUserId != -1) {
			map.put("parentReplyUserId", parentReplyUserId + "");
		}
		// No error listener is passed; only the success listener and the loading dialog handle the
		// outcome.
		DnaApi.post(context, "/Community/addreply.aspx", map,
				new ReplySuccessListener(this), null, ReturnModel.class,
				loadingDialog);
	}

}
