/*
 * Two flows share this screen. A new post collects picture URIs in picUrls; a forward (extra
 * "article") hides the grid and sends text with article ids through updateArticle. For a new post,
 * submitArticle validates the input, resets the counters, shows progress and starts one thread per
 * picture. checkUploadsDone sends only once finishedUploads reaches the picture count, taking each
 * picture's entry from uploadedFiles. The topic and friend pickers hand back text through
 * onActivityResult, and insertText puts it at the cursor.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleModel;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.nornetia.borderlandsol.dynamic.model.BaseFileOption;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writing a post: text with #topics# and @friends, and up to six pictures, which are uploaded one
 * by one before the post is sent. With the extra "article" the post forwards that article.
 */
public class DynamicSendActivity extends BaseActivityBl implements View.OnClickListener {
	public static String TAG = DynamicSendActivity.class.getSimpleName();
	/**
	 * Request codes matched in onActivityResult.
	 */
	static final int REQUEST_PHOTO = 0;
	static final int REQUEST_TOPIC = 1;
	static final int REQUEST_AT = 2;

	EditText contentEdit;
	/**
	 * Id of the article being forwarded; -1 while writing a new post.
	 */
	int editArticleId = -1;
	/**
	 * Pixel size of the picture cells, taken from default_avatar_big.
	 */
	int imageSize;
	/**
	 * Picture URIs as strings in grid order, at most six. PhotoAdapter holds this same list and
	 * shows it directly.
	 */
	final ArrayList<String> picUrls = new ArrayList<String>();
	/**
	 * Upload results keyed by the picture URI string; a picture without an entry is left out of
	 * the post.
	 */
	final Map<String, BaseFileOption> uploadedFiles = new HashMap<String, BaseFileOption>();
	/**
	 * Number of finished uploads; it is atomic because the upload threads run at the same time.
	 */
	final AtomicInteger finishedUploads = new AtomicInteger();
	private BaseArticle article;
	private PhotoAdapter photoAdapter;
	/**
	 * Set when the post request goes out, so checkUploadsDone sends at most once per submit.
	 */
	private boolean sent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_send_layout);
		initActionBar();
		imageSize = getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		contentEdit = (EditText) findViewById(R.id.content_et);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(R.string.send_label);
		// Sending is handled by SendClickListener, not by onClick.
		rightTextView.setOnClickListener(new SendClickListener(this));
		findViewById(R.id.topic_btn).setOnClickListener(this);
		findViewById(R.id.at_btn).setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.pics_gv);
		// This extra decides the mode for the whole screen: forward when present, new post when
		// absent.
		article = (BaseArticle) getIntent().getSerializableExtra("article");
		if (article != null) {
			editArticleId = article.ArticleId;
			titleView.setText(R.string.forward_label);
			grid.setVisibility(View.GONE);
			TextView forwarded = (TextView) findViewById(R.id.forward_title_tv);
			forwarded.setVisibility(View.VISIBLE);
			forwarded.setText(article.Title);
			// Only the forwarded article's first picture is shown.
			if (article.Pics != null && !article.Pics.isEmpty()) {
				ImageView pic = (ImageView) findViewById(R.id.forward_pic_iv);
				pic.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(article.Pics.get(0).Url, pic, new ImageSizeListener(this));
			}
		} else {
			titleView.setText(R.string.send_dynamic_title);
			// The adapter holds picUrls itself, so later additions only need a notify.
			photoAdapter = new PhotoAdapter(picUrls, imageSize);
			grid.setAdapter(photoAdapter);
			grid.setOnItemClickListener(new PhotoItemClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than the topic button is treated as the @ button.
		if (v.getId() == R.id.topic_btn) {
			startActivityForResult(new Intent(this, TopicListActivity.class).putExtra("get_topic", true), REQUEST_TOPIC);
		} else {
			startActivityForResult(new Intent(this, FriendListActivity.class).putExtra("from", 1), REQUEST_AT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or missing data changes nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_TOPIC) {
			// Wraps the topic in hashes; for example, topic "news" inserts "#news#".
			insertText("#" + data.getStringExtra("topic") + "#");
		} else if (requestCode == REQUEST_AT) {
			insertText(data.getStringExtra("at"));
		} else if (requestCode == REQUEST_PHOTO && data.getData() != null && picUrls.size() < 6) {
			picUrls.add(data.getData().toString());
			refreshPicGrid();
		}
	}

	private void insertText(String text) {
		if (text != null) {
			// getSelectionStart is -1 when the field has no cursor, and Math.max then inserts at
			// the start.
			contentEdit.getText().insert(Math.max(0, contentEdit.getSelectionStart()), text);
		}
	}

	final boolean isInputValid() {
		// Blank text with no pictures is refused. Text of only spaces counts as blank, but
		// pictures alone are enough.
		if (contentEdit.getText().toString().trim().length() == 0 && picUrls.isEmpty()) {
			ToastUtils.showToast(this, R.string.content_empty);
			return false;
		}
		return true;
	}

	/** Uploads the pictures, then sends the post (checkUploadsDone). */
	final void submitArticle() {
		if (!isInputValid()) {
			return;
		}
		// Resetting both lets each submit count from zero and send again.
		sent = false;
		finishedUploads.set(0);
		runOnUiThread(new ShowProgressRunnable(this));
		// With no pictures there is nothing to wait for, so the post goes out at once.
		if (picUrls.isEmpty()) {
			checkUploadsDone();
			return;
		}
		for (int i = 0; i < picUrls.size(); i++) {
			// One thread per picture; each runnable gets the activity and the picture's position.
			new Thread(new UploadRunnable(this, i)).start();
		}
	}

	final void startUpload(int position) {
		// run() executes on the calling thread, so called from an upload thread it blocks that
		// thread rather than the UI.
		new ImageUploadRunnable(this, position, picUrls.get(position)).run();
	}

	final synchronized void checkUploadsDone() {
		// Being synchronized with the sent flag means that when uploads finish together, only the
		// first caller past the count check sends; later callers return here.
		if (sent || finishedUploads.get() < picUrls.size()) {
			return;
		}
		sent = true;
		JsonObject json = new JsonObject();
		json.addProperty("Title", contentEdit.getText().toString());
		JsonArray pics = new JsonArray();
		Gson gson = new Gson();
		for (String url : picUrls) {
			// Keeps grid order and skips a picture whose upload left no entry instead of failing
			// the post.
			if (uploadedFiles.containsKey(url)) {
				pics.add(gson.toJsonTree(uploadedFiles.get(url)));
			}
		}
		json.add("Pics", pics);
		// The JSON goes to the Send endpoint as a string, and progressDialog is handed to the
		// request.
		DnaApi.requestWithNewClient(context, DnaApi.buildApiUrl("/api/Dynamic/Send"), json.toString(),
				ArticleModel.class, new DynamicSubmitCallback(this), null, progressDialog);
	}

	/** Forwards the article with the text as comment. */
	final void updateArticle() {
		JsonObject json = new JsonObject();
		json.addProperty("Title", contentEdit.getText().toString());
		// Needs forward mode, since article is null for a new post. The parent is the article
		// forwarded now, and the original carries through chains. Example: forwarding 9, itself a
		// forward of 3, sends 9 and 3; forwarding 3 directly sends 3 and 3.
		json.addProperty("ParentArticleId", editArticleId);
		json.addProperty("OriginalArticleId", article.OriginalArticleId > 0 ? article.OriginalArticleId : editArticleId);
		runOnUiThread(new ShowProgressRunnable(this));
		DnaApi.requestWithNewClient(context, DnaApi.buildApiUrl("/api/Dynamic/Send"), json.toString(),
				ArticleModel.class, new ArticleSubmitCallback(this), null, progressDialog);
	}

	final void dismissProgress() {
		// Posts to the UI thread, so any thread may call this.
		runOnUiThread(new DismissProgressRunnable(this));
	}

	final void refreshPicGrid() {
		// notifyDataSetChanged must run on the UI thread, so the call is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				notifyPicAdapter();
			}
		});
	}

	final void notifyPicAdapter() {
		// photoAdapter stays null in forward mode.
		if (photoAdapter != null) {
			photoAdapter.notifyDataSetChanged();
		}
	}

	/** The pictures, then an "add" cell. */
	class PhotoAdapter extends BaseAdapter {
		final List<String> items;
		final int imageSize;

		PhotoAdapter(List<String> items, int imageSize) {
			this.items = items;
			this.imageSize = imageSize;
		}

		@Override
		public int getCount() {
			// One more than the pictures, for the trailing add cell; two pictures give three
			// cells.
			return items.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The add cell has no item and returns null.
			return position < items.size() ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on every call instead of reusing convertView.
			View cell = LayoutInflater.from(DynamicSendActivity.this).inflate(R.layout.dynamic_pic_list_item, parent, false);
			ImageView pic = (ImageView) cell.findViewById(R.id.pic_iv);
			View delete = cell.findViewById(R.id.delete_iv);
			if (position < items.size()) {
				String url = items.get(position);
				ImageLoader.getInstance().displayImage(url.contains("://") ? url : "file://" + new File(url).getPath(), pic,
						new ThumbnailSizeListener(this));
				// The tag carries the position for DeletePhotoClickListener.
				delete.setTag(position);
				delete.setOnClickListener(new DeletePhotoClickListener(this));
			} else {
				pic.setImageResource(R.drawable.add_picture);
				// The add cell hides its delete button; taps on it go to PhotoItemClickListener.
				delete.setVisibility(View.GONE);
			}
			return cell;
		}
	}
}
