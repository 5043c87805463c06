/*
 * Test screen that exercises the account, dynamic, timeline and region APIs one button at a time.
 * processLogic maps each clicked view id to a private method. That method builds an endpoint with
 * UrlBuilder.identity, fills a parameter map or JSON body from fixed values and the screen's
 * EditText fields, and sends it through DnaApi with the matching callback from this package and
 * the shared loading dialog. onCreate must run first: it inflates the layout the fields are read
 * from, sets activity and progressDialog, which every request and callback uses, and initializes
 * GHPSDKApi. The image buttons open a picker and set isPickingHeadImage, which onActivityResult
 * reads to route the chosen bitmap to the head or dynamic upload.
 */
package com.nornetia.borderlandsol.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleListModel;
import com.nornetia.borderlandsol.dynamic.model.ArticleModel;
import com.nornetia.borderlandsol.dynamic.model.CommentListModel;
import com.nornetia.borderlandsol.dynamic.model.CommentModel;
import com.nornetia.borderlandsol.dynamic.model.FileOptionModel;
import com.nornetia.borderlandsol.dynamic.model.Pic;
import com.quararex.dna.model.City;
import com.quararex.dna.model.Province;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.AppInfoUtils;
import com.quararex.dna.utils.PhotoResultHelper;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.HashMap;
import java.util.Map;

public class TestAPIActivity extends Activity {
	/**
	 * Log tag for this screen; the callbacks in this package log under it as well.
	 */
	public static final String TAG = TestAPIActivity.class.getName();
	/**
	 * Set to this same activity in onCreate. The callbacks reach their Context through this field,
	 * so it is null before onCreate runs.
	 */
	Activity activity;
	/**
	 * One loading dialog shared by every request on this screen: DnaApi receives it with each
	 * call, and the login callbacks show and dismiss it directly.
	 */
	LoadingDialog progressDialog;
    // true while picking a head image, false while picking an image for a dynamic
    private boolean isPickingHeadImage = false;
    
    /**
     * Starts at 0 and is sent as the timestamp parameter by all five timeline requests.
     */
    public long lastTimestamp = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_api_layout);
		// Assigned before the dialog and the SDK initialization below, which both take it as their
		// Context.
		activity = this;
		progressDialog = new LoadingDialog(activity);
		// The app id is read with AppInfoUtils.getMetaData under the key woa_key_appid. Any
		// exception from the lookup or the initialization is only printed, so the screen still
		// opens.
		try {
			GHPSDKApi.initialize(this, AppInfoUtils.getMetaData(activity,"woa_key_appid"), 1, new InitCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick is handled; a cancelled picker changes nothing.
		if (resultCode == android.app.Activity.RESULT_OK) {
		    // The flag was set by the button that opened the picker, so it selects the upload, and
		    // the boolean passed to getResultBitmap is true only on the head-image path. A null
		    // bitmap sends nothing.
		    if(isPickingHeadImage){
		        Bitmap bmp = PhotoResultHelper.getResultBitmap(activity, true,requestCode, data);
		        if(bmp != null){
		            updateHeadImage(bmp);
		        }
		    }else{
		        Bitmap bmp = PhotoResultHelper.getResultBitmap(activity, false,requestCode, data);
		        if(bmp != null){
		            uploadDynamicImage(bmp);
		        }
		        
		    }
		}
	}

	/**
	 * Single click handler for every button, where the view id picks the request. All parsing
	 * happens inside the try, so an empty or non-numeric field throws NumberFormatException, which
	 * is printed, and no request is sent.
	 */
	public void processLogic(View view) {
		try {
			switch (view.getId()) {
			case R.id.login_btn:
				login();
				break;
				
			case R.id.get_userinfo_btn:
				getUserInfo();
				break;
			// The flag must be set before the picker opens, because onActivityResult reads it when
			// the image comes back; the dynamic-image button clears it the same way.
			case R.id.update_head_img_btn:
			    isPickingHeadImage = true;
			    PhotoResultHelper.showPicker(activity, activity.getWindow().getDecorView(), 0);
				break;
			case R.id.update_userinfo_btn:
				updateUserInfo();
				break;
			case R.id.update_user_position_btn:
				updateUserPosition();
				break;
			case R.id.send_dynamic_btn:
				sendDynamic();
				break;
			case R.id.comment_dynamic_btn:
				// All cases share one switch scope, so articleId is declared here and reassigned
				// by later cases. Moving or removing this case breaks them.
				int articleId = Integer.parseInt(((EditText) activity.findViewById(R.id.article_id_et)).getText().toString());
				commentArticle(articleId);
				break;
			case R.id.reply_comment_btn:
				// Both ids are read as text and parsed together, and if either fails to parse,
				// nothing is sent.
				String articleId2 = ((EditText) activity.findViewById(R.id.article_id_et2)).getText().toString();
				String replyId = ((EditText) activity.findViewById(R.id.comment_et)).getText().toString();
				replyComment(Integer.parseInt(articleId2),Integer.parseInt(replyId));
				break;
			case R.id.get_article_btn:
				articleId = Integer.parseInt(((EditText) activity.findViewById(R.id.article_id_et3)).getText().toString());
				getArticle(articleId);
				break;
			case R.id.get_replies_btn:
				articleId = Integer.parseInt(((EditText) activity.findViewById(R.id.article_id_et4)).getText().toString());
				getReplies(articleId);
				break;
			case R.id.update_img_btn:
	            isPickingHeadImage = false;
	            PhotoResultHelper.showPicker(activity, activity.getWindow().getDecorView(), 0);
				break;
				
			case R.id.get_2_replies_btn:
				int replyId1 = Integer.parseInt(((EditText) activity.findViewById(R.id.reply_id_et2)).getText().toString());
				getReplyReplies(replyId1);
				break;
			case R.id.do_like_btn:
				// Declared here and reused by the report case below, for the same scope reason as
				// articleId.
				int articleId4 = Integer.parseInt(((EditText) activity.findViewById(R.id.article_id_et5)).getText().toString());
				likeArticle(articleId4);
				break;
				
			case R.id.do_report_btn:
				articleId4 = Integer.parseInt(((EditText) activity.findViewById(R.id.article_id_et6)).getText().toString());
				reportArticle(articleId4);
				break;
				
			case R.id.get_public_timeline_btn:
				// The timeline buttons send lastTimestamp rather than a value from the screen;
				// only the user and topic timelines also read a field.
				getPublicTimeline(lastTimestamp);
				break;
				
			case R.id.get_user_timeline_btn:
				int userId = Integer.parseInt(((EditText) activity.findViewById(R.id.user_id_et)).getText().toString());
				getUserTimeline(userId,lastTimestamp);
				break;
				
			case R.id.get_friends_timeline_btn:
				getFriendsTimeline(lastTimestamp);
				break;
				
			case R.id.get_official_timeline_btn:
				getOfficialTimeline(lastTimestamp);
				break;
				
			case R.id.get_topic_timeline_btn:
				String topic = ((EditText) activity.findViewById(R.id.topic_et)).getText().toString();
				getTopicTimeline(topic,lastTimestamp);
				break;
				
			case R.id.get_province_btn:
				getProvinces();
				break;
				
			case R.id.get_cities_btn:
				int provinceId = Integer.parseInt(((EditText) activity.findViewById(R.id.pro_id_et)).getText().toString());
				getCities(provinceId);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 登录
	private void login() {
		// Starts the SDK login; LoginCallback takes over from the SDK result and finishes with a
		// ticket login.
		GHPSDKApi.login(activity, "1", new LoginCallback(this));
	}

	/**
	 * Posts with no parameters; UserInfoCallback handles the User response.
	 */
	private void getUserInfo() {
		String api = UrlBuilder.identity(activity, "/api/User/GetUserInfo");
		DnaApi.post(activity, api, null, new UserInfoCallback(this), null,User.class, progressDialog);
	}
	/**
	 * Sends a fixed province and an empty city through DnaApi.get rather than post, and
	 * UpdateUserInfoCallback handles the ReturnModel.
	 */
	private void updateUserInfo() {
		String api = UrlBuilder.identity(activity, "/api/User/UpdateUserInfo");
		Map<String, String> params = new HashMap<String, String>();
		params.put("province","上海");
		params.put("city","");

		DnaApi.get(activity, api, params, new UpdateUserInfoCallback(this), null, ReturnModel.class, progressDialog);
	}
	/**
	 * Called from onActivityResult with the picked bitmap. The file name joins the stored
	 * login_user_id, the current time in whole seconds and .jpg, so user id 42 at 1700000000999 ms
	 * gives 42_head_img_1700000000.jpg.
	 */
	private void updateHeadImage(Bitmap bmp) {
		String api = UrlBuilder.identity(activity, "/api/User/UpdateHeadImage");
		Map<String, String> params = new HashMap<String, String>();
		params.put("contentType", "image/jpeg");
		Preferences userStore = Preferences.getInstance(activity);
		String userId = String.valueOf(userStore.getPreference("login_user_id"));
		params.put("fileName", ""+userId+"_head_img_"+System.currentTimeMillis()/1000+".jpg");
		// The bitmap goes into the parameter map as the string returned by ImageUtils.encode, with
		// 409600 as its second argument; the dynamic upload passes 1048576 instead.
		params.put("file", com.quararex.dna.utils.ImageUtils.encode(bmp,409600.0F));

		DnaApi.get(activity, api, params, new UpdateHeadImageCallback(this), null, ReturnModel.class, progressDialog);
	}
	/**
	 * Sends fixed coordinates and a fixed address, not the device's position.
	 */
	private void updateUserPosition() {
		String api = UrlBuilder.identity(activity, "/api/User/UpdateUserPosition");
		Map<String, String> params = new HashMap<String, String>();
		params.put("lon", "22.5");
		params.put("lat", "23.6");
		params.put("locationAddress", "示例市示例区示例路");

		DnaApi.get(activity, api, params, new UpdateUserPositionCallback(this), null, ReturnModel.class, progressDialog);
	}
	/**
	 * Builds a JSON body of a Title and a Pics array holding one fixed Pic, and sends it as the
	 * request body through requestWithNewClient after passing the identity URL through
	 * DnaApi.buildApiUrl.
	 */
	private void sendDynamic() {
		String api = UrlBuilder.identity(activity, "/api/Dynamic/Send");
		Pic pic = new Pic();
		pic.Url = "http://img.cdn.example/m/0xmdU4eGk7b3TF9Bp2.JPG";
		pic.Width = 258;
		pic.Height = 258;
		pic.Size = 61727;
		Gson gson = new Gson();
		JsonObject jobj = new JsonObject();
		jobj.addProperty("Title", "这是测试的帖子标题JsonObject");
		JsonArray picArray = new JsonArray();
		// toJsonTree turns the Pic fields into a JSON element so it can sit inside the JsonArray.
		picArray.add(gson.toJsonTree(pic,Pic.class));
		jobj.add("Pics", picArray);
		ToastUtils.logDebug(TAG,"jobj:"+jobj.toString());
		DnaApi.requestWithNewClient(activity, DnaApi.buildApiUrl(api), jobj.toString(), ArticleModel.class, new SendDynamicCallback(this), null, progressDialog);
	}
	
	/**
	 * Here the file name has no underscore before dynamic_img_, so user 42 at 1700000000999 ms
	 * gives 42dynamic_img_1700000000.jpg. The response is parsed as a FileOptionModel.
	 */
	private void uploadDynamicImage(Bitmap bmp) {
        String api = UrlBuilder.identity(activity, "/api/Dynamic/FileUpload");
        Map<String, String> params = new HashMap<String, String>();
        params.put("contentType", "image/jpeg");
        Preferences userStore = Preferences.getInstance(activity);
        String userId = String.valueOf(userStore.getPreference("login_user_id"));
        params.put("fileName", ""+userId+"dynamic_img_"+System.currentTimeMillis()/1000+".jpg");
        params.put("file", com.quararex.dna.utils.ImageUtils.encode(bmp,1048576.0F));
        DnaApi.get(activity, api, params, new UploadDynamicFileCallback(this), null, FileOptionModel.class, progressDialog);
    }

	/**
	 * The JSON body carries the article id from the screen, fixed content text and ClientosCode 1,
	 * and is sent the same way as in sendDynamic.
	 */
	private void commentArticle(int articleId) {
		String api = UrlBuilder.identity(activity, "/api/Dynamic/Comment");
		JsonObject jobj = new JsonObject();
		jobj.addProperty("ArticleId", articleId);
		jobj.addProperty("Content", "这是测试的帖子ArticleId=30的回复");
		jobj.addProperty("ClientosCode", 1);
		ToastUtils.logDebug(TAG,"jobj:"+jobj.toString());
		DnaApi.requestWithNewClient(activity, DnaApi.buildApiUrl(api), jobj.toString(), CommentModel.class, new SendCommentCallback(this), null, progressDialog);
	}
	/**
	 * Same body as commentArticle plus replyId. ReplyCallback also receives that replyId, so its
	 * log shows it beside the returned ids.
	 */
	private void replyComment(int articleId,int replyId) {
		String api = UrlBuilder.identity(activity, "/api/Dynamic/Reply");
		JsonObject jobj = new JsonObject();
		jobj.addProperty("ArticleId", articleId);
		jobj.addProperty("replyId", replyId);
		jobj.addProperty("Content", "这是测试的帖子ArticleId=30的回复的回复");
		jobj.addProperty("ClientosCode", 1);
		ToastUtils.logDebug(TAG,"jobj:"+jobj.toString());
		DnaApi.requestWithNewClient(activity, DnaApi.buildApiUrl(api), jobj.toString(), CommentModel.class, new ReplyCallback(this,replyId), null, progressDialog);
	}
	/**
	 * The id is appended as a path segment, so article 30 gives .../api/Dynamic/Article/30, posted
	 * with no parameters.
	 */
	private void getArticle(int articleId) {
		String api = UrlBuilder.identity(activity, "/api/Dynamic/Article");
	
		api = api+"/"+articleId;

		DnaApi.post(activity, api, null, new ArticleCallback(this), null, ArticleModel.class, progressDialog);
	}
	/**
	 * The URL is left ending in '?', and the query values go in the map given to DnaApi.post. Page
	 * 1 of size 10 with order 1 is always requested.
	 */
	private void getReplies(int articleId) {
		String api = UrlBuilder.identity(activity, "/api/Dynamic/GetReplies");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("articleId", articleId + "");
		params.put("order", "1");
		params.put("page", "1");//← 页
		params.put("pageSize", "10");//← 每页数量

		DnaApi.post(activity, api, params, new CommentListCallback(this), null, CommentListModel.class, progressDialog);
	}
	/**
	 * Same endpoint and paging as getReplies, but keyed by replyId instead of articleId and
	 * handled by ReplyListCallback.
	 */
	private void getReplyReplies(int replyId) {
		String api = UrlBuilder.identity(activity, "/api/Dynamic/GetReplies");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("replyId", replyId + "");
		params.put("order", "1");
		params.put("page", "1");//← 页
		params.put("pageSize", "10");//← 每页数量

		DnaApi.post(activity, api, params, new ReplyListCallback(this), null, CommentListModel.class, progressDialog);
	}
	/**
	 * fkeyValue carries the article id, and likeCode is fixed at 1.
	 */
	private void likeArticle(int articleId) {
		String api = UrlBuilder.identity(activity, "/api/Dynamic/Like");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("fkeyValue", articleId + "");
		params.put("likeCode", "1");

		DnaApi.post(activity, api, params, new LikeCallback(this), null, ReturnModel.class, progressDialog);
	}
	/**
	 * Sends the same fkeyValue and likeCode parameters as likeArticle to the Report endpoint, and
	 * ReportCallback handles the result.
	 */
	private void reportArticle(int articleId) {
		String api = UrlBuilder.identity(activity, "/api/Dynamic/Report");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("fkeyValue", articleId + "");
		params.put("likeCode", "1");

		DnaApi.post(activity, api, params, new ReportCallback(this), null, ReturnModel.class, progressDialog);
	}
	/**
	 * Asks for pageSize 1 at the given timestamp, while the other timelines send page 1 instead of
	 * a page size.
	 */
	private void getPublicTimeline(long timestamp) {
		String api = UrlBuilder.identity(activity, "/api/Statuses/Public_TimeLine");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", 1 + "");
		params.put("timestamp", timestamp + "");

		DnaApi.post(activity, api, params, new PublicTimelineCallback(this), null, ArticleListModel.class, progressDialog);
	}
	/**
	 * Adds the user id read from user_id_et to page 1 and the timestamp.
	 */
	private void getUserTimeline(int userId,long timestamp) {
		String api = UrlBuilder.identity(activity, "/api/Statuses/User_Timeline");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", 1 + "");
		params.put("userId", userId + "");
		params.put("timestamp", timestamp + "");

		DnaApi.post(activity, api, params, new UserTimelineCallback(this), null, ArticleListModel.class, progressDialog);
	}
	private void getFriendsTimeline(long timestamp) {
		String api = UrlBuilder.identity(activity, "/api/Statuses/Friends_TimeLine");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("page",1 + "");
		params.put("timestamp", timestamp + "");

		DnaApi.post(activity, api, params, new FriendsTimelineCallback(this), null, ArticleListModel.class, progressDialog);
	}
	private void getOfficialTimeline(long timestamp) {
		String api = UrlBuilder.identity(activity, "/api/Statuses/Official_TimeLine");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("page",1 + "");
		params.put("timestamp", timestamp + "");

		DnaApi.post(activity, api, params, new OfficialTimelineCallback(this), null, ArticleListModel.class, progressDialog);
	}
	/**
	 * The topic text is sent exactly as typed, including an empty string.
	 */
	private void getTopicTimeline(String topic,long timestamp) {
		String api = UrlBuilder.identity(activity, "/api/Statuses/Topic_TimeLine");
		api += "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("page",1 + "");
		params.put("topic",topic);
		params.put("timestamp", timestamp + "");

		DnaApi.post(activity, api, params, new TopicTimelineCallback(this), null, ArticleListModel.class, progressDialog);
	}
	/**
	 * Posts with no parameters; ProvinceCallback receives the result, parsed as Province.
	 */
	private void getProvinces() {
		String api = UrlBuilder.identity(activity, "/api/Common/Province");

		DnaApi.post(activity, api, null, new ProvinceCallback(this), null, Province.class, progressDialog);
	}
	/**
	 * The province id becomes a path segment, so 5 gives .../api/Common/City/5.
	 */
	private void getCities(int provinceId) {
		String api = UrlBuilder.identity(activity, "/api/Common/City");
		api += "/"+provinceId;
		DnaApi.post(activity, api, null, new CityCallback(this), null, City.class, progressDialog);
	}
}
