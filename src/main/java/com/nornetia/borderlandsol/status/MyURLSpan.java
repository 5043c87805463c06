/*
 * A clickable text span for links in old-style posts. Clicking it opens a screen chosen by the
 * URL's scheme. An http or https link opens the built-in web view. A topic link opens the topic
 * feed with the name cut from the URL. A mention link opens the named user's status page. The URL
 * is written to and read back from a Parcel, and the link is drawn without an underline.
 */
package com.nornetia.borderlandsol.status;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextPaint;
import android.view.View;

import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.nornetia.borderlandsol.personal.PersonalStatusActivity;
import com.quararex.dna.utility.BuilderIntent;

/**
 * 功能描述：自定义 URLSpan，当点击文本中的用户名或者话题时，跳转到对应的处理界面
 */
// It extends the current version's span so that PressableLinkMovement, which looks for that type,
// finds it on the older version's posts too.
public class MyURLSpan extends com.nornetia.borderlandsol.dynamic.timeline.MyURLSpan {
	/**
	 * Kept here as well as in the superclass, so getUrl and writeToParcel use this copy.
	 */
	private final String url;

	public MyURLSpan(String url) {
		super(url);
		this.url = url;
	}

	/**
	 * Reads back the single string that writeToParcel writes, so both must keep the same order.
	 */
	public MyURLSpan(Parcel src) {
		this(src.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(url);
	}

	@Override
	/** The framework's own names for getSpanTypeId and writeToParcel. */
	public int getSpanTypeIdInternal() {
		// Returns the same id as getSpanTypeId.
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}

	public int getSpanTypeId() {
		return 11;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void onClick(View widget) {

		Uri uri = Uri.parse(getUrl());
		String topic = uri.toString();
		Context context = widget.getContext();
		// startsWith("http") matches both http and https. The checks run in order, and a scheme
		// matching none of them does nothing.
		if (uri.getScheme().startsWith("http")) {
			new BuilderIntent(context,
					BaseWebViewActivity.class).putExtra("web_url",
					uri.toString()).putExtra("web_name",
					"查看").start();
		} else if (uri.getScheme().startsWith("dna_app_topic")) {
			new BuilderIntent(context, TopicStatusActivity.class).putExtra(
					"topic", extractTopicName(topic)).start();
		} else if (uri.getScheme().startsWith("dna_app_at")) {
			new BuilderIntent(context,
					PersonalStatusActivity.class).putExtra(
					"user_name",
					extractPersonName(topic)).start();
		}
	}

	/**
	 * extractPersonName: 提取@的人名
	 * @param topicName
	 * @return String
	 */
	private String extractPersonName(String topicName) {
		// 去掉协议前缀
		topicName = topicName.substring("dna_app_at://"
				.length() + 1);
		//如果有平台前缀,则去除
		if(topicName.contains("【") && topicName.contains("】")){
			// Everything up to the last closing bracket is dropped: "【pc】Bob" becomes "Bob". Both
			// bracket characters must be present.
			topicName = topicName.substring(topicName.lastIndexOf("】") + 1);
		}
		return topicName;
	}

	/**
	 * extractTopicName: 抽取出topic的名字部分
	 * @param topicName
	 * @return String
	 */
	private String extractTopicName(String topicName) {
		// A null string or one of at most 2 characters is returned unchanged.
		if (topicName == null || topicName.length() <= 2) {
			return topicName;
		}
		topicName = topicName.substring(
				"dna_app_topic://".length() + 1,
				topicName.length() - 1);
		return topicName;
	}

	/**
	 * 去掉下划线
	 */
	@Override
	public void updateDrawState(TextPaint tp) {
		super.updateDrawState(tp);
		// super sets the link colour and underline first; only the underline is then turned off,
		// so the colour stays.
		tp.setUnderlineText(false);
	}

}
