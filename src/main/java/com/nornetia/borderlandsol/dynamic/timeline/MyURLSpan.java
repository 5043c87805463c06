/*
 * Click target for one link produced by the linkifier: onClick opens a web page, a topic feed or a
 * user's feed depending on the URL scheme, stripping the scheme prefix to get the topic or user
 * name. PressableLinkMovement toggles the pressed and clicked flags during a touch, and
 * updateDrawState reads pressed to pick colours when colours were supplied. Only the URL goes into
 * and comes back out of a Parcel.
 */
package com.nornetia.borderlandsol.dynamic.timeline;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.nornetia.borderlandsol.dynamic.TopicDynamicActivity;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.utility.BuilderIntent;

public class MyURLSpan extends ClickableSpan implements ParcelableSpan {

	private final String url;
	private int normalColor;
	private int pressedColor;
	private int pressedBackgroundColor;
	private boolean pressed;
	private boolean clicked;

	/**
	 * Leaves all three colours at 0, so updateDrawState keeps the inherited link colour and only
	 * removes the underline.
	 */
	public MyURLSpan(String url) {
		this.url = url;
	}

	public MyURLSpan(String url, int normalColor, int pressedColor, int pressedBackgroundColor) {
		this.url = url;
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
		this.pressedBackgroundColor = pressedBackgroundColor;
	}

	/**
	 * Reads back what writeToParcel wrote, the URL only; colours and flags start at their
	 * defaults.
	 */
	public MyURLSpan(Parcel src) {
		url = src.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}

	/** The framework's own names for getSpanTypeId and writeToParcel. */
	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}

	public int getSpanTypeId() {
		// same span type id as URLSpan
		return 11;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void onClick(View widget) {
		clicked = true;
		Uri uri = Uri.parse(getUrl());
		Context context = widget.getContext();
		String urlStr = uri.toString();
		// These are prefix tests, so an https link also goes to the web view; a scheme matching
		// none of the three does nothing besides setting clicked.
		if (uri.getScheme().startsWith("http")) {
			new BuilderIntent(context, BaseWebViewActivity.class).putExtra("web_url", uri.toString())
					.putExtra("web_name", "查看").start();
		} else if (uri.getScheme().startsWith("dna_app_topic")) {
			new BuilderIntent(context, TopicDynamicActivity.class).putExtra("topic",
					extractTopicName(urlStr)).start();
		} else if (uri.getScheme().startsWith("dna_app_at")) {
			new BuilderIntent(context, PersonalDynamicActivity.class).putExtra("user_name",
					extractUserName(urlStr)).start();
		}

	}

	private String extractUserName(String atStr) {
		int endIndex = "dna_app_at://".length() + 1;
		atStr = atStr.substring(endIndex);
		if (atStr.contains("【") && atStr.contains("】")) {
			atStr = atStr.substring(atStr.lastIndexOf("】") + 1);
		}
		return atStr;
	}

	private String extractTopicName(String topicStr) {
		if (topicStr != null && topicStr.length() > 2) {
			topicStr = topicStr.substring("dna_app_topic://".length() + 1, topicStr.length() - 1);
		}
		return topicStr;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public boolean isClicked() {
		return clicked;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		// A zero pressedColor means no colours were given, as with the one-argument constructor;
		// otherwise text and background switch between the pressed and normal values on each
		// redraw.
		if (pressedColor != 0) {
			ds.setColor(pressed ? pressedColor : normalColor);
			ds.bgColor = pressed ? pressedBackgroundColor : 0xeeeeee;
		}
	}

}
