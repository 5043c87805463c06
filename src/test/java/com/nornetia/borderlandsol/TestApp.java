/*
 * Shared helpers for the Robolectric tests. startServer prepares a fresh server and clears static
 * state that an earlier test left in the same process; the other helpers sign in, seed the
 * server's store, look for text on screen and wait on conditions. Every wait goes through
 * idleUntil, which alternates running due main-looper tasks with short real sleeps, so Volley's
 * threads and the server can answer between rounds. Tests call startServer first because it points
 * DnaApi's URLs at the new server before any request is built.
 */
package com.nornetia.borderlandsol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiServer;
import com.quararex.dna.request.DnaApi;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helper: starts the API stand-in server, points DnaApi at it, and idles the main looper. */
public final class TestApp {
  private TestApp() {}

  /**
   * Clears the chat listener singleton, the pending requests and the friends fragments'
   * singletons, then points all four DnaApi base URLs at the server. If a field is missing,
   * IllegalStateException is thrown, so a renamed field fails the test at once instead of leaking
   * state.
   */
  public static ApiServer startServer() throws IOException {
    ApiServer server = ApiServer.start();
    // A new process would start without the chat listener of an earlier test's app.
    com.nornetia.borderlandsol.chat.listener.GlobalMessageListener old =
        com.nornetia.borderlandsol.chat.listener.GlobalMessageListener.getInstance();
    if (old != null) {
      // The listener is told to stop first, because clearing the static field below only drops the
      // reference and does not stop the old object.
      old.stopListener();
      try {
        java.lang.reflect.Field instance = old.getClass().getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target is allowed because the field is static.
        instance.set(null, null);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    // Nor an earlier test's requests still in flight, whose answers would reach its screens.
    if (com.quararex.net.RequestManager.requestQueue != null) {
      // The filter accepts every request, so every pending one is cancelled and Volley delivers no
      // answer for it to the earlier test's screens.
      com.quararex.net.RequestManager.requestQueue.cancelAll(request -> true);
    }
    // Nor the older friends tab's single fragments.
    for (Class<?> single : new Class<?>[] {com.nornetia.borderlandsol.friends.FriendsMainFragment.class,
        com.nornetia.borderlandsol.friends.ContactsFragment.class}) {
      try {
        java.lang.reflect.Field instance = single.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    DnaApi.RELEASE_API_URL = server.url();
    DnaApi.CHAT_URL = server.url();
    DnaApi.DEV_API_URL = server.url();
    DnaApi.DEV_CHAT_URL = server.url();
    return server;
  }

  /** Puts an article by the user, with the given title, in the server's store. */
  public static apistub.Store.Article post(ApiServer server, apistub.Store.User by, String title) {
    apistub.Store.Article a = new apistub.Store.Article();
    a.ArticleId = server.store.nextId();
    a.Title = title;
    // A fixed creation time keeps the stored article the same on every run.
    a.CreateDate = "2026-12-01T10:00:00";
    a.UserInfo = apistub.Store.simpleInfo(by);
    a.userId = by.UserId;
    server.store.articles.add(a);
    return a;
  }

  /** Signs in through the app's own sign-in, from the web page screen on the server's about page. */
  public static void signIn(ApiServer server) throws InterruptedException {
    // The web screen is built only to give the sign-in an activity; the server answers the about
    // page path.
    signIn(org.robolectric.Robolectric.buildActivity(com.nornetia.borderlandsol.main.BaseWebViewActivity.class,
        new android.content.Intent().putExtra("web_url", server.url() + "/web/blol/aboutus")).setup().get());
  }

  /** The next activity the screen starts, once it has started one. */
  public static android.content.Intent next(android.app.Activity from) throws InterruptedException {
    // A one-slot array lets the lambda keep the intent it took, because getNextStartedActivity
    // removes the intent from the shadow's list and would not return it a second time.
    android.content.Intent[] next = new android.content.Intent[1];
    idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
    return next[0];
  }

  /** Signs in through the app's own sign-in, from the given screen. */
  public static void signIn(android.app.Activity activity) throws InterruptedException {
    // Returns only once isLoggedIn reports true. A sign-in that never completes fails through
    // idleUntil's ten-second timeout.
    com.quararex.dna.utils.LoginManager.login(activity, null);
    idleUntil(() -> com.quararex.dna.utils.LoginManager.isLoggedIn(activity));
  }

  /** True when a TextView below root shows the text. */
  public static boolean shows(android.view.View root, String text) {
    // Matches substrings, searches depth first and stops at the first hit. Unlike StartApp.print,
    // it does not check visibility, so text in hidden views also counts.
    if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) {
      return true;
    }
    if (root instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
        if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** Runs main-looper tasks (PAUSED looper mode) until cond holds; background threads keep running meanwhile. */
  public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
    // The ten-second limit is real time, not looper time. cond is checked before any idling, so a
    // condition that already holds returns at once. Each round moves the paused looper's clock 10
    // ms, runs what falls due, then sleeps 10 ms. For example, idleFor(1000) makes at most about
    // 100 rounds.
    long end = System.currentTimeMillis() + 10_000;
    while (!cond.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
      Thread.sleep(10);
    }
  }

  /** Runs main-looper tasks for the given real time, letting background work settle. */
  public static void idleFor(long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    // Shares idleUntil's ten-second limit, so a value of ms near or above 10 000 can end in the
    // timeout's AssertionError.
    idleUntil(() -> System.currentTimeMillis() > end);
  }

  /** True while a spinner that the screen (or one of its fragments) showed still covers it. */
  public static boolean spinnerShows(android.app.Activity screen) {
    return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> {
      android.content.Context c = d.getContext();
      while (c instanceof android.content.ContextWrapper && c != screen) c = ((android.content.ContextWrapper) c).getBaseContext();
      return d instanceof com.quararex.dna.widgets.LoadingDialog && d.isShowing() && c == screen;
    });
  }

  /** Holds the serial executor, where the chat store works, busy until the latch is counted down. */
  public static java.util.concurrent.CountDownLatch holdStore() {
    java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
    // The task parks the executor's single worker thread. SERIAL_EXECUTOR runs tasks one after
    // another, so everything queued after this task waits until countDown. If a test never counts
    // down, that thread stays blocked.
    android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
      try {
        busy.await();
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    });
    return busy;
  }

  /** Scrolls the list to its last row and lets it come to rest. */
  public static void scrollToEnd(com.handmark.pulltorefresh.library.PullToRefreshListView list) throws InterruptedException {
    android.widget.ListView lv = list.getRefreshableView();
    lv.setSelection(lv.getCount() - 1);
    // Accepting the second-to-last row allows for the last row being only partly visible. The IDLE
    // state is then passed to the wrapper's own listener, as the list would pass it on coming to
    // rest.
    idleUntil(() -> lv.getLastVisiblePosition() >= lv.getCount() - 2);
    list.onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
  }

}
