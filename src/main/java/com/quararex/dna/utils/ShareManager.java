/*
 * Builds a bottom share popup for one item and posts it through the SDK's UMSocialService. The
 * constructor fills default text and target URL, configures the service and the WeChat platforms,
 * and registers a ShareListener as the static postListener. showSharePopup fills the static
 * tag-to-platform map, then inflates the popup, dims the window and wires the item listeners. A
 * tap posts through ShareItemClickListener; the SDK reports back to ShareListener, which calls
 * recordShare once to send the share code and item id to the server. onActivityResult passes
 * activity results to the SSO handler registered for the request code.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quararex.dna.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareManager {
	/**
	 * Callback stored through setCallback in the callback field.
	 */
	public interface ShareCallback {

		void onResult(String platform, boolean success);
	}

	public static final int COLLECT_TYPE_NONE = 0;
	public static final int COLLECT_TYPE_FIRST = 1;
	public static final int COLLECT_TYPE_SECOND = 2;

	/**
	 * Tags put on the owner-section items in setupOwnerItems; they are separate from the platform
	 * tags used as mediaByTag keys.
	 */
	public static final String COLLECT_TAG = "collect";
	public static final String REPORT_TAG = "report";
	public static final String DELETE_TAG = "delete";

	/**
	 * Static, so every instance shares it: initMediaMap clears and refills it each time
	 * showSharePopup runs, and ShareItemClickListener reads it on tap.
	 */
	static Map<String, SHARE_MEDIA> mediaByTag = new LinkedHashMap<String, SHARE_MEDIA>();

	/**
	 * Keys that getAppCredential matches to return platform credentials.
	 */
	public static final String WEIXIN_APP_ID_KEY = "WEIXIN_APP_ID";

	public static final String QQ_APPID_KEY = "QQ_APPID";

	public static final String QQ_APPKEY_KEY = "QQ_APPKEY";

	public static final boolean DEBUG_ENABLED = false;

	/**
	 * Obtained in configure, so it is non-null once the constructor finishes; configurePlatforms,
	 * openShare and onActivityResult all depend on that.
	 */
	public UMSocialService socialService = null;
	/**
	 * Static so that configure can unregister the listener left by an earlier ShareManager before
	 * it registers this instance's.
	 */
	static SocializeListeners.SnsPostListener postListener;
	private String shareText = null;
	private UMImage image = null;
	Activity activity;
	int shareType = -1;
	boolean autoClose;
	public String title;
	public String imageUrl;
	public String targetUrl;
	/**
	 * Read only when setupOwnerItems builds the popup, so setOwner has to be called before
	 * showSharePopup to take effect.
	 */
	public boolean isOwner = true;
	/**
	 * Starts false in the constructor and is set under lock by ShareListener when a share is first
	 * recorded, so each manager reports at most one share.
	 */
	public boolean hasShared;
	/**
	 * Monitor that guards the test-and-set of hasShared in ShareListener.
	 */
	public Object lock = new Object();
	/**
	 * Id of the shared item, sent as fkeyValue by recordShare.
	 */
	private long dynamicId;
	ShareCallback callback;
	/**
	 * Null until showPopup first runs, which is why dismiss checks it.
	 */
	private PopupWindow popupWindow;

	/**
	 * configure has to run before configurePlatforms, because the latter reads socialService and
	 * the defaulted targetUrl that configure sets.
	 */
	private ShareManager(long dynamicId, String text, UMImage image,
			Activity activity, int type, String title, String imageUrl,
			String targetUrl) {
		super();
		this.dynamicId = dynamicId;
		shareText = text;
		this.image = image;
		this.activity = activity;
		this.shareType = type;
		this.title = title;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
		hasShared = false;
		configure();
		configurePlatforms();
	}

	/**
	 * Argument order differs from the private constructor: title, imageUrl and targetUrl come
	 * before activity and type here.
	 */
	public static ShareManager create(long dynamicId, String text,
			UMImage image, String title, String imageUrl, String targetUrl,
			Activity activity, int type) {

		return new ShareManager(dynamicId, text, image, activity, type, title,
				imageUrl, targetUrl);
	}

	/**
	 * Null or blank text and target URL fall back to string resources; an image is built from
	 * imageUrl only when no UMImage was given and imageUrl is non-null.
	 */
	public void configure() {
		if (shareText == null || "".equals(shareText.trim())) {
			shareText = activity
					.getString(R.string.team_info_share_default_content);
		}
		if (targetUrl == null || "".equals(targetUrl.trim())) {
			targetUrl = activity
					.getString(R.string.team_info_share_target_url);
		}
		if (image == null && imageUrl != null) {
			image = new UMImage(activity, imageUrl);
		}

		socialService = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		// Turns off the SDK's own toasts; ShareListener shows its success toast itself.
		socialService.getConfig().closeToast();
		if (postListener != null) {
			socialService.unregisterListener(postListener);
		}
		postListener = new ShareListener(this);
		// WeChat and WeChat moments content both carry the share text, and moments also uses it as
		// the title.
		WeiXinShareContent weixinContent = new WeiXinShareContent(image);
		weixinContent.setShareContent(shareText);
		socialService.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent(image);
		circleMedia.setTitle(shareText);
		circleMedia.setShareContent(shareText);
		socialService.setShareMedia(circleMedia);
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
		socialService.getConfig().setSsoHandler(
				new QZoneSsoHandler(activity, getAppCredential(activity,
						QQ_APPID_KEY), getAppCredential(activity,
						QQ_APPKEY_KEY)));

		// Text and URL are joined with no separator, so text "Look" and URL "u/1" give "Looku/1".
		socialService.setShareContent(shareText + targetUrl);
		if (image != null) {
			socialService.setShareMedia(image);
		}
		// The old listener was unregistered before this one was created, so the service gets this
		// instance's listener here.
		socialService.registerListener(postListener);
		configurePlatforms();
	}

	/**
	 * Keys are the same string resources that setupItemListeners puts on the platform views as
	 * tags, so a tapped view's tag finds its platform; clearing first drops entries left by an
	 * earlier popup.
	 */
	private void initMediaMap() {
		mediaByTag.clear();
		mediaByTag.put(
				activity.getString(R.string.umeng_socialize_text_sina_key),
				SHARE_MEDIA.SINA);
		mediaByTag.put(
				activity.getString(R.string.umeng_socialize_text_weixin_key),
				SHARE_MEDIA.WEIXIN);
		mediaByTag.put(activity
				.getString(R.string.umeng_socialize_text_weixin_circle_key),
				SHARE_MEDIA.WEIXIN_CIRCLE);
		mediaByTag.put(
				activity.getString(R.string.umeng_socialize_text_qq_zone_key),
				SHARE_MEDIA.QZONE);
	}

	/**
	 * Registers WeChat and WeChat moments with the app id from getAppCredential and the current
	 * targetUrl.
	 */
	public void configurePlatforms() {
		String weixinAppId = getAppCredential(activity, WEIXIN_APP_ID_KEY);
		activity.getString(R.string.team_info_share_target_url);
		socialService.getConfig()
				.supportWXPlatform(activity, weixinAppId, targetUrl);
		socialService.getConfig().supportWXCirclePlatform(activity, weixinAppId,
				targetUrl);// 朋友圈
	}

	/**
	 * Looks up the SSO handler the config holds for this request code and hands it the result; a
	 * code with no handler is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Uses the SDK's built-in panel instead of the custom popup, limited to the same four
	 * platforms in the same order as initMediaMap.
	 */
	public void openShare() {
		socialService.getConfig().setPlatforms(SHARE_MEDIA.SINA,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE);
		socialService.getConfig().setPlatformOrder(SHARE_MEDIA.SINA,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE);
		socialService.openShare(activity, false);
	}

	/**
	 * The tag map is filled before the popup is built because the item listeners read it on tap;
	 * the decor view is the anchor that places the popup at the bottom of the window.
	 */
	public void showSharePopup() {
		initMediaMap();
		showPopup(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Creates a new PopupWindow on each call and keeps only the latest in popupWindow, so dismiss
	 * closes only that one.
	 */
	public void showPopup(Context context, View root) {
		LinearLayout recommendContainer = (LinearLayout) LayoutInflater.from(
				context).inflate(R.layout.custom_share_popup, null);
		popupWindow = new PopupWindow(recommendContainer, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
		// A non-null background drawable is what lets outside touches dismiss the popup;
		// transparent keeps it invisible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (context instanceof Activity) {
			WindowManager.LayoutParams params = ((Activity) context)
					.getWindow().getAttributes();
			// Dims the host window to 60% opacity until PopupDismissListener sets alpha back to 1.
			params.alpha = 0.6f;
			((Activity) context).getWindow().setAttributes(params);
		}

		popupWindow.setOnDismissListener(new PopupDismissListener(this, context));
		setupItemListeners(recommendContainer);
		setupOwnerItems(recommendContainer);
		popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Tags each platform view with the same resource string that keys it in mediaByTag and gives
	 * all four one shared ShareItemClickListener; the cancel button only dismisses.
	 */
	public void setupItemListeners(View container) {

		LinearLayout sina = (LinearLayout) container
				.findViewById(R.id.umeng_share_sina_ll);

		sina.setTag(activity.getString(R.string.umeng_socialize_text_sina_key));

		LinearLayout weixin = (LinearLayout) container
				.findViewById(R.id.umeng_share_weixin_ll);
		weixin.setTag(activity
				.getString(R.string.umeng_socialize_text_weixin_key));

		LinearLayout weixinCircle = (LinearLayout) container
				.findViewById(R.id.umeng_share_weixin_circle_ll);
		weixinCircle.setTag(activity
				.getString(R.string.umeng_socialize_text_weixin_circle_key));

		LinearLayout qq = (LinearLayout) container
				.findViewById(R.id.umeng_share_qq_zone_ll);
		qq.setTag(activity.getString(R.string.umeng_socialize_text_qq_zone_key));
		ShareItemClickListener listener = new ShareItemClickListener(this);
		sina.setOnClickListener(listener);
		weixin.setOnClickListener(listener);
		weixinCircle.setOnClickListener(listener);
		qq.setOnClickListener(listener);
		container.findViewById(R.id.cancel_popup_btn).setOnClickListener(
				new CancelClickListener(this));
	}

	/**
	 * Shows the custom section and divider and always hides collect, then branches on isOwner:
	 * true shows report and hides delete, false shows delete and hides report. For example,
	 * setOwner(false) before showing leaves delete as the only visible owner item.
	 */
	public void setupOwnerItems(View container) {
		View customContainer = container.findViewById(R.id.custom_share_ll);
		View divideLine = container.findViewById(R.id.divide_line);
		customContainer.setVisibility(View.VISIBLE);
		divideLine.setVisibility(View.VISIBLE);
		LinearLayout collect = (LinearLayout) container
				.findViewById(R.id.custom_share_collect_ll);
		collect.setTag(COLLECT_TAG);

		LinearLayout customShareReport = (LinearLayout) container
				.findViewById(R.id.custom_share_report_ll);
		customShareReport.setTag(REPORT_TAG);

		LinearLayout customShareDelete = (LinearLayout) container
				.findViewById(R.id.custom_share_delete_ll);
		customShareDelete.setTag(DELETE_TAG);

		collect.setVisibility(View.GONE);
		if (isOwner) {
			customShareReport.setVisibility(View.VISIBLE);
			customShareDelete.setVisibility(View.GONE);
			CollectReportClickListener listener = new CollectReportClickListener(this);

			collect.setOnClickListener(listener);

			customShareReport.setOnClickListener(listener);
		} else {
			customShareReport.setVisibility(View.GONE);
			customShareDelete.setVisibility(View.VISIBLE);

			customShareDelete.setOnClickListener(new DeleteClickListener(this));
		}
	}

	private void reset() {

	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public void setOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	/**
	 * Maps the platform to a server share code (QZone 1, WeChat 2, Sina 3, moments 4, anything
	 * else 0) and posts it with the item id as parameters; ShareListener calls this while holding
	 * owner.lock.
	 */
	void recordShare(SHARE_MEDIA shareMedia) {
		ToastUtils.log("MyTest", "线程ID:" + Thread.currentThread().getId());
		int shareCode = 0;
		if (shareMedia == SHARE_MEDIA.SINA) {
			shareCode = 3;
		} else if (shareMedia == SHARE_MEDIA.WEIXIN) {
			shareCode = 2;
		} else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
			shareCode = 4;
		} else if (shareMedia == SHARE_MEDIA.QZONE) {
			shareCode = 1;
		}
		// The endpoint from UrlBuilder.identity gets a trailing question mark, while the values
		// travel in the params map.
		String url = UrlBuilder.identity(activity, "/api/Dynamic/Share") + "?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("shareCode", "" + shareCode);
		params.put("fkeyValue", "" + dynamicId);
		DnaApi.post(activity, url, params, new ShareResponseListener(this),
				new ShareErrorListener(this), ReturnModel.class, null);
	}

	/**
	 * Matches the key case-insensitively and returns its fixed credential; an unknown key returns
	 * null.
	 */
	public static String getAppCredential(Context context, String tag) {
		if (QQ_APPID_KEY.equalsIgnoreCase(tag)) {
			return "YOUR_QQ_APP_ID";
		}
		if (QQ_APPKEY_KEY.equalsIgnoreCase(tag)) {
			return "YOUR_QQ_APP_KEY";
		}
		if (WEIXIN_APP_ID_KEY.equalsIgnoreCase(tag)) {
			return "YOUR_WEIXIN_APP_ID";
		}
		return null;
	}
}
