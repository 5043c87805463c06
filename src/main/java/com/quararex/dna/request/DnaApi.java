/*
 * Central entry point for the app's HTTP calls over Volley. The public helpers pick a base address
 * from the static debug flag, turn GET params into an encoded query string and keep other methods'
 * params as form fields. They attach headers from buildHeaders (a "data" line plus the auth
 * Cookie), set a 10 s single-attempt retry policy and add the request to RequestManager's queue.
 * requestFresh and requestWithNewClient first drop and rebuild that shared queue. Failures go
 * through one of the error listeners, either to the caller's ErrorCallback or to handleError.
 */
package com.quararex.dna.request;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quararex.dna.R;
import com.quararex.dna.utils.AppInfoUtils;
import com.quararex.dna.utils.EncodeUtils;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.VersionUtils;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.net.ContentRequest;
import com.quararex.net.ObjectRequest;
import com.quararex.net.RequestManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public abstract class DnaApi {
	
	/**
	 * With MAX_RETRIES at 0, the default policy allows one attempt that times out after 10000 ms,
	 * so the backoff multiplier never comes into play.
	 */
	public static final int TIMEOUT_MS = 10000;
	public static final int MAX_RETRIES = 0;
	/**
	 * Shared static switch: true sends buildApiUrl and buildChatUrl to the DEV addresses, and
	 * false sends them to the release ones.
	 */
	public static boolean debug = false;
	public static String TAG = DnaApi.class.getSimpleName();
	public static boolean enabled = true;
    public static String DEV_API_URL = "http://192.168.23.73:8086";
	public static String RELEASE_API_URL = "http://app.example";
	
	public static String DEV_CHAT_URL = "http://192.168.23.73:8086";
	public static String CHAT_URL = "http://chat.example";

	/**
	 * Plain concatenation with no separator added, so url must bring its own leading slash: "/x"
	 * gives RELEASE_API_URL + "/x" when debug is false.
	 */
	public static String buildApiUrl(String url) {
		if(debug) {
			return DEV_API_URL + url;
		}else {
			return RELEASE_API_URL +  url;
		}
	}

	public static String buildChatUrl(String url) {
		if(debug) {
			return DEV_CHAT_URL + url;
		}else {
			return CHAT_URL +  url;
		}
	}
	
	public static <T> void get(Context context, String url, Map<String, String> params,
			Response.Listener<T> listener, ErrorCallback errorListener, Class<T> clazz, LoadingDialog dialog) {
		requestWithRetry(Request.Method.GET, context, buildApiUrl(url), params, listener,
				errorListener, null, clazz, dialog);
	}

	public static <T> void getChat(Context context, String url,
			Map<String, String> params, Response.Listener<T> listener,
			ErrorCallback errorListener, Class<T> clazz, LoadingDialog dialog) {
		requestWithRetry(Request.Method.GET, context, buildChatUrl(url), params, listener,
				errorListener, null, clazz, dialog);
	}
	
	public static <T> void postChat(Context context, String url,
			Map<String, String> params, Response.Listener<T> listener,
			ErrorCallback errorListener, Class<T> clazz, LoadingDialog dialog) {
		requestWithRetry(Request.Method.POST, context, buildChatUrl(url), params, listener,
				errorListener, null, clazz, dialog);
	}

	/**
	 * Unlike get, this does not pass the url through buildApiUrl, so callers must give a full
	 * address; a null retryPolicy falls back to the default one.
	 */
	public static <T> void getWithRetry(Context context, String url,
			Map<String, String> params, Response.Listener<T> listener,
			ErrorCallback errorListener, RetryPolicy retryPolicy,
			Class<T> clazz, LoadingDialog dialog) {
		requestWithRetry(Request.Method.GET, context, url, params, listener, errorListener,
				retryPolicy, clazz, dialog);
	}

	/** A GET whose answer is handed over as text. */
	public static void getString(final Context context, String url, Map<String, String> params,
			Response.Listener<String> listener, ErrorCallback errorListener, LoadingDialog dialog) {
		String fullUrl = buildApiUrl(url);
		if (params != null) {
			for (Entry<String, String> entry : params.entrySet()) {
				// Values are encoded and keys are not. For example, params {a=1, b=2} on "/list"
				// give "/list?a=1&b=2" in the map's iteration order, and a URL that already
				// contains '?' gets "&" from the first param on.
				fullUrl = fullUrl + (fullUrl.indexOf('?') < 0 ? "?" : "&") + entry.getKey() + "="
						+ EncodeUtils.encode(entry.getValue());
			}
		}
		// Same ApiErrorListener and buildHeaders as requestWithRetry, but a plain StringRequest,
		// so there is no params map and no class conversion.
		StringRequest request = new StringRequest(Request.Method.GET, fullUrl, listener,
				new ApiErrorListener(dialog, errorListener, context)) {
			@Override
			public Map<String, String> getHeaders() {
				return buildHeaders(context);
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getRequestQueue().add(request);
	}

	public static <T> void post(Context context, String url,
			Map<String, String> params, Response.Listener<T> listener,
			ErrorCallback errorListener, Class<T> clazz, LoadingDialog dialog) {
		requestWithRetry(Request.Method.POST, context, buildApiUrl(url), params, listener,
				errorListener, null, clazz, dialog);
	}

	/**
	 * Takes a full url as given and goes through requestFresh, so the shared queue is rebuilt
	 * before the request is sent.
	 */
	public static <T> void postWithRetry(Context context, String url,
			Map<String, String> params, Response.Listener<T> listener,
			ErrorCallback errorListener, RetryPolicy retryPolicy,
			Class<T> clazz, LoadingDialog dialog) {
		requestFresh(Request.Method.POST, context, url, params, listener, errorListener,
				retryPolicy, clazz, dialog);
	}
	
	/**
	 * Same as requestFresh with the default retry policy; the url is used unchanged.
	 */
	public synchronized static <T> void request(int method, Context context,
			String url, Map<String, String> params, Response.Listener<T> listener,
			ErrorCallback errorListener, Class<T> clazz, LoadingDialog dialog) {
		requestFresh(method, context, url, params, listener, errorListener, null, clazz, dialog);
	}

	public static <T> void requestWithRetry(int method, Context context,
			String url, Map<String, String> params, Response.Listener<T> listener,
			ErrorCallback errorListener, RetryPolicy retryPolicy, Class<T> clazz, LoadingDialog dialog) {
		RequestQueue queue = RequestManager.getRequestQueue();
		// newParams gives a fresh empty map, so each request owns its form params, and the
		// caller's map is copied rather than shared.
		Map<String, String> postParams = newParams(context);
		String fullUrl = url;
		// process GET request url. transform params to url query string.
		if (params != null) {
			if (method == Request.Method.GET) {
				for (Iterator<Entry<String, String>> it = params.entrySet()
						.iterator(); it.hasNext();) {
					Entry<String, String> entry = it.next();
					String value = entry.getValue();
					String key = entry.getKey();
					fullUrl = fullUrl + (fullUrl.indexOf('?') < 0 ? "?" : "&") + key + "="
							+ EncodeUtils.encode(value);
				}
			} else {
				// Non-GET params become form fields that HeaderMapRequest.getParams returns; with
				// null params, both cases leave postParams empty.
				postParams.putAll(params);
			}
		}
		ToastUtils.log(TAG, "----->" + fullUrl);
		// The context is passed twice: once to ObjectRequest, and once as the source for
		// buildHeaders.
		ObjectRequest<T> request = new HeaderMapRequest<T>(method, fullUrl, clazz, listener, 
				new ApiErrorListener(dialog, errorListener, context), context, context, postParams);
		if(retryPolicy == null) {
			retryPolicy = new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		}
		request.setRetryPolicy(retryPolicy);
		queue.add(request);
	}

	/**
	 * Static synchronized locks DnaApi.class, so concurrent calls to requestFresh, request and
	 * requestWithNewClient cannot interleave their reset of RequestManager.requestQueue.
	 */
	public synchronized static <T> void requestFresh(int method, Context context, String url,
			Map<String, String> params, Response.Listener<T> listener,
			ErrorCallback errorListener, RetryPolicy retryPolicy, Class<T> clazz, LoadingDialog dialog) {
		// drop the cached queue so a new one is created
		RequestManager.requestQueue = null;
		RequestManager.newRequestQueue(context);
		RequestQueue queue = RequestManager.getRequestQueue();
		Map<String, String> postParams = newParams(context);
		String fullUrl = url;
		// When the method is GET and params is null, neither branch runs and the bare url is sent.
		if (method == Request.Method.GET && params != null) {
			// process GET request url. transform params to url query string.
			for (Iterator<Entry<String, String>> it = params.entrySet()
					.iterator(); it.hasNext();) {
				Entry<String, String> entry = it.next();
				String value = entry.getValue();
				String key = entry.getKey();
				fullUrl = fullUrl + (fullUrl.indexOf('?') < 0 ? "?" : "&") + key + "="
						+ EncodeUtils.encode(value);
			}
		} else if (method != Request.Method.GET) {
			// other methods hand params to the request's param map.
			postParams.putAll(newParams(context));
			// newParams always returns an empty map, so only the caller's params end up in
			// postParams.
			if (params != null) {
				postParams.putAll(params);
			}
		}
		ToastUtils.log(TAG, "----->" + fullUrl);
		ObjectRequest<T> request = new ParamMapRequest<T>(method, fullUrl, clazz,
				listener, new DialogErrorListener(dialog, errorListener, context), context, context, postParams);
		if (retryPolicy == null) {
			retryPolicy = new DefaultRetryPolicy(
					TIMEOUT_MS,
					MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		}
		request.setRetryPolicy(retryPolicy);
		queue.add(request);
	}	
	
	public synchronized static <T> void requestWithNewClient(Context context, String url, String content,
			Class<T> clazz, Response.Listener<T> dnaListener, ErrorCallback errorListener, LoadingDialog dialog) {
		// drop the cached queue so a new one is created
		RequestManager.requestQueue = null;
		RequestManager.newRequestQueue(context);
		RequestQueue queue = RequestManager.getRequestQueue();
		ToastUtils.log(TAG, "----->" + url);
		// The body is the given content string rather than form params; the url is used as given,
		// and FallbackErrorListener handles failures.
		ContentRequest<T> request = new ContextHeaderRequest<T>(Request.Method.POST, url, content, clazz, dnaListener,
				new FallbackErrorListener(dialog, errorListener, context), context);
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
                TIMEOUT_MS,
                MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		request.setRetryPolicy(retryPolicy);
		queue.add(request);
	}
	
	/**
	 * Called by the error listeners only when the caller supplied no ErrorCallback.
	 */
	static void handleError(VolleyError error, 
			LoadingDialog dialog, Context context) {
		ToastUtils.log(TAG, "error=" + error.toString());
		if(dialog != null) {
			dialog.dismiss();
		}
		if (error instanceof ApiError) {
			ApiError apiError = (ApiError) error;
			// For an ApiError with code 10406 or 10401, and only when context is an Activity, this
			// starts LoginManager.login. It passes the context as the callback when it implements
			// LoginManager.LoginCallback, and null otherwise.
			if (apiError != null && (apiError.code == 10406 || apiError.code == 10401)) {
				if (context instanceof Activity) {
					LoginManager.LoginCallback loginCallback = null;
					if (context instanceof LoginManager.LoginCallback) {
						loginCallback = (LoginManager.LoginCallback) context;
					}
					LoginManager.login((Activity) context, loginCallback);
				}
			}
		}

		// Network and timeout errors show the same no_net_work text, and any other error is only
		// logged. This line dereferences context, so it must not be null here.
		if (error instanceof NetworkError) {
			ToastUtils.show(context,context.getResources().getString(R.string.no_net_work));
		}else if (error instanceof TimeoutError) {
			ToastUtils.show(context,context.getResources().getString(R.string.no_net_work));
		}
		
		
	}
	
	public DnaApi() {

	}
	
	/**
	 * Instance methods over the static flag, so they affect every caller no matter which DnaApi
	 * object is used.
	 */
	public void setDebug(boolean debug) {
		DnaApi.debug = debug;
	}
	
	public boolean isDebug() {
		return DnaApi.debug;
	}
	
	private static Map<String, String> newParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		return params;
	}
	
	/**
	 * Built anew on every getHeaders call, so the headers reflect current preferences and
	 * metadata. "data" holds space-separated Name/value pairs, e.g. "ServerVersion/<meta>
	 * ClientVersion/<v> OS/1 OSVersion/<os> GameId/<meta>" with no trailing space, and
	 * CookieManager2 then adds the Cookie entry.
	 */
	public static HashMap<String, String> buildHeaders(Context context) {
		HashMap<String, String> headers = new HashMap<String, String>();
		StringBuffer data = new StringBuffer();
		data.append("ServerVersion").append("/")
				.append(AppInfoUtils.getMetaData(context, "SERVER_VERSION"))
				.append(" ");
		data.append("ClientVersion").append("/")
				.append(VersionUtils.getClientVersion(context))
				.append(" ");
		data.append("OS").append("/").append("1").append(" ");
		data.append("OSVersion").append("/")
				.append(VersionUtils.getOsVersion()).append(" ");
		data.append("GameId").append("/")
				.append(AppInfoUtils.getMetaData(context, "GAME_ID"));
		headers.put("data", data.toString());
		CookieManager2.addCookieHeader(context, headers);
		return headers;
	}
}
