/*
 * Keeps two auth cookies, .DNAGameAssistant and .ChatAUTH, alive across the shared HTTP client's
 * cookie store and Preferences. saveCookies copies their non-empty values from the client store
 * into preferences, and restoreCookies puts the stored values back into the client.
 * addCookieHeader writes them straight into a request's Cookie header, and clearCookies empties
 * the stored values. Every method does nothing when Preferences.getInstance returns null, and the
 * client-based ones also do nothing when RequestManager has no client.
 */
package com.quararex.dna.request;

import android.app.Activity;
import android.content.Context;

import com.quararex.dna.storage.Preferences;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.net.RequestManager;

import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class CookieManager2 {

	public static final String ASSISTANT_COOKIE_NAME = ".DNAGameAssistant";
	public static final String CHAT_AUTH_COOKIE_NAME = ".ChatAUTH";

	/**
	 * Looks for a cookie named .BFOAUTH in the client store and, if it finds one, adds a second
	 * cookie named "Cookie" with the same value; the activity argument is never read.
	 */
	public static void addBfoCookie(Activity activity) {
		AbstractHttpClient client = RequestManager.getHttpClient();
		if (client != null) {
			CookieStore store = client.getCookieStore();
			BasicClientCookie bfoCookie = (BasicClientCookie) findCookie(store,
					".BFOAUTH");
			if (bfoCookie != null) {
				BasicClientCookie bfoCookie2 = new BasicClientCookie2("Cookie",
						bfoCookie.getValue());
				store.addCookie(bfoCookie2);
			}
		}
	}

	/**
	 * Linear search that returns the first cookie whose name matches exactly, or null for a null
	 * store, a null list or no match.
	 */
	private static Cookie findCookie(CookieStore store, String cookieName) {
		Cookie cookie = null;
		if (store != null) {
			List<Cookie> cookies = store.getCookies();
			if (cookies != null) {
				for (Cookie c : cookies) {
					if (c.getName().equals(cookieName)) {
						cookie = c;
						break;
					}
				}
			}
		}
		return cookie;
	}

	public static void saveCookies(Context context) {
		Preferences preferences = Preferences.getInstance(context);
		if (preferences != null) {
			AbstractHttpClient client = RequestManager.getHttpClient();
			if (client != null) {
				CookieStore store = client.getCookieStore();
				if (store != null) {
					List<Cookie> cookies = store.getCookies();
					if (cookies != null) {
						for (Cookie cookie : cookies) {
							if (ASSISTANT_COOKIE_NAME.equals(cookie.getName())) {
								String value = cookie.getValue();
								// Null or empty values are skipped, so a value already stored
								// stays as it is instead of being overwritten with nothing.
								if ((value != null) && (!"".equals(value))) {
									preferences.putString(
											ASSISTANT_COOKIE_NAME, value);
									ToastUtils.log("MyTest",
											"saveCookie->.DNAGameAssistant");
								}
							}else if (CHAT_AUTH_COOKIE_NAME.equals(cookie.getName())) {
								String value = cookie.getValue();
								if ((value != null) && (!"".equals(value))) {
									preferences.putString(
											CHAT_AUTH_COOKIE_NAME, value);
									ToastUtils.log("MyTest",
											"saveCookie->.ChatAUTH");
								}
							}
						}
					}
				}
			}
		}
	}

	public static void restoreCookies(Context context) {
		Preferences preferences = Preferences
				.getInstance(context);
		if (preferences != null) {
			String assistantCookie = preferences.getString(
					ASSISTANT_COOKIE_NAME, null);
			String chatauthCookie = preferences.getString(
					CHAT_AUTH_COOKIE_NAME, null);
			AbstractHttpClient client = RequestManager.getHttpClient();
			if (client != null) {
				CookieStore store = client.getCookieStore();
				// When the client has no store, a fresh BasicCookieStore is made and attached by
				// setCookieStore below, so restored cookies still reach the client.
				if (store == null) {
					store = new BasicCookieStore();
				}
				if (assistantCookie != null) {
					BasicClientCookie assistant = new BasicClientCookie(
							ASSISTANT_COOKIE_NAME, assistantCookie);
					store.addCookie(assistant);
				}
				if(chatauthCookie != null) {
					BasicClientCookie talkAuth = new BasicClientCookie(
							CHAT_AUTH_COOKIE_NAME, chatauthCookie);
					store.addCookie(talkAuth);
				}
				client.setCookieStore(store);
				ToastUtils.log("MyTest", "setCookie->.DNAGameAssistant,.ChatAUTH");
			}
		}
	}
	
	/**
	 * Reads from preferences only, not from the client store, and missing values default to empty.
	 * With only the assistant value "abc" stored, the header is ".DNAGameAssistant=abc;
	 * .ChatAUTH=; ". Any existing Cookie entry in headers is replaced, and headers must not be
	 * null.
	 */
	public static void addCookieHeader(Context context,  Map<String, String> headers) {
		Preferences preferences = Preferences
				.getInstance(context);
		if (preferences != null) {
			String assistantCookie = preferences.getString(
					ASSISTANT_COOKIE_NAME, "");
			String chatauthCookie = preferences.getString(
					CHAT_AUTH_COOKIE_NAME, "");
			StringBuffer authCookie = new StringBuffer();
			authCookie.append(ASSISTANT_COOKIE_NAME).append("=").append(assistantCookie);
			authCookie.append("; ");
			authCookie.append(CHAT_AUTH_COOKIE_NAME).append("=").append(chatauthCookie);
			authCookie.append("; ");
			
			ToastUtils.log("MyTest", "setCookie->Cookie");
			headers.put("Cookie", authCookie.toString());
		}
	}
	
	/**
	 * Writes null under both names; what a later read returns then depends on Preferences.
	 */
	public static void clearCookies(Context context) {
		Preferences preferences = Preferences
				.getInstance(context);
		if (preferences != null) {
			preferences.putString(
					ASSISTANT_COOKIE_NAME, null);
			preferences.putString(
					CHAT_AUTH_COOKIE_NAME, null);
		}
	}

}
