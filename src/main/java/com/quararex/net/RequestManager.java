/*
 * Keeps one Volley request queue at a time, built on a single Apache HTTP client that every queue
 * made here shares. newRequestQueue stores the application context so that getRequestQueue can
 * rebuild the queue on demand. getHttpClient is the only place the client and its pooled
 * connection manager are created. All three methods are synchronized on the class, so the queue,
 * the context and the client change under one lock.
 */
package com.quararex.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;

import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

/**
 * Holds the app's request queue. Every queue runs on one shared HTTP client, whose cookie store
 * CookieManager2 reads and fills.
 */
public class RequestManager {
    public static RequestQueue requestQueue;
    private static Context appContext;
    private static AbstractHttpClient httpClient;
    /** Volley's default number of network threads a queue runs. */
    private static final int NETWORK_THREADS = 4;

    /**
     * Any earlier queue is stopped before it is replaced, so its network threads stop taking
     * requests beside the new queue's. The application context, not the caller's, is kept, so the
     * static field never refers to the calling activity.
     */
    public static synchronized RequestQueue newRequestQueue(Context context) {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        appContext = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(appContext, new HttpClientStack(getHttpClient()));
        return requestQueue;
    }

    /**
     * Returns null until newRequestQueue has run once, because until then no context is known to
     * build a queue from.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null && appContext != null) {
            newRequestQueue(appContext);
        }
        return requestQueue;
    }

    public static synchronized AbstractHttpClient getHttpClient() {
        if (httpClient == null) {
            BasicHttpParams params = new BasicHttpParams();
            // One connection to the host for each of the queue's network threads, and one for the chat long-poll.
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(NETWORK_THREADS + 1));
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // A thread-safe pooled manager is needed because the queue's network threads and any
            // other caller of getHttpClient run requests on this one client at the same time.
            httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        }
        return httpClient;
    }
}
