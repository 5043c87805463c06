/*
 * newShakeIntent builds the starting intent. onCreate posts the item id to GetMyItem; on the
 * answer it dismisses the loading dialog and either shows the item's Title and Code or toasts the
 * server's message.
 */
package com.nornetia.borderlandsol.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.Map;

/**
 * What the user got from a shake: the item's title and its code, loaded by its id (extra "id").
 */
public class MyPrivateItemDetailActivity extends BaseActivityBl {

	public static Intent newShakeIntent(Context context, int id) {
		// The id travels as an int extra and is read back with a default of 0.
		return new Intent(context, MyPrivateItemDetailActivity.class).putExtra("id", id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_item_detail_layout);
		initActionBar();
		titleView.setText(R.string.private_item_title);
		final TextView itemView = (TextView) findViewById(R.id.item_title_tv);
		final TextView codeView = (TextView) findViewById(R.id.item_code_tv);
		loadingDialog.show();
		// The id goes in the query string with an empty body, so a missing extra sends id=0; null
		// is passed as the error listener.
		DnaApi.post(context, UrlBuilder.identity(context, "/api/Discovery/GetMyItem") + "?id="
				+ getIntent().getIntExtra("id", 0), null, new com.android.volley.Response.Listener<ReturnModel>() {
			@Override
			public void onResponse(ReturnModel model) {
				loadingDialog.dismiss();
				// Success needs ReturnCode 0 and a Map-shaped ReturnObject; any other answer falls
				// to the toast. String.valueOf turns a missing key into the text "null".
				if (model.ReturnCode == 0 && model.ReturnObject instanceof Map) {
					Map<?, ?> item = (Map<?, ?>) model.ReturnObject;
					itemView.setText(String.valueOf(item.get("Title")));
					codeView.setText(String.valueOf(item.get("Code")));
				} else {
					ToastUtils.show(context, model.Message);
				}
			}
		}, null, ReturnModel.class, loadingDialog);
	}
}
