/*
 * Runs the app screen by screen under Robolectric and prints what each screen shows, for looking
 * at screens by hand rather than asserting anything. start launches the first activity, then runs
 * the main looper until that activity starts another one or the time runs out. It prints the
 * visible text views of the screen it just ran and carries the started intent on as the next
 * screen, for at most five screens. print walks the view tree depth first and indents each level
 * by two spaces.
 */
package com.nornetia.borderlandsol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import apistub.ApiServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: `mvn -q test -Dtest=StartApp [-Dactivity=<class>] [-Dweb_url=/web/blol/aboutus]` (excluded from
 * plain runs). Starts the API stand-in server, points the app at it, launches the launcher activity (or the one
 * named), follows each activity it starts, and prints each screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test public void start() throws Exception {
    ApiServer server = TestApp.startServer();
    try {
      Context ctx = RuntimeEnvironment.getApplication();
      Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
      // When the activity property is set, it replaces the launcher's class name. The launcher
      // intent itself is kept, so its action and categories still reach the named screen.
      String name = System.getProperty("activity", intent == null ? null : intent.getComponent().getClassName());
      if (intent == null) intent = new Intent();
      intent.setClassName(ctx, name);
      if (System.getProperty("web_url") != null) {
        // The property holds only a path, so the server's base address is put in front of it to
        // make the web screen load from the local server.
        intent.putExtra("web_url", server.url() + System.getProperty("web_url"));
      }
      for (int screens = 0; intent != null && screens < 5; screens++) {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
            .asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + 6000; // the splash's and the ad's waits, the server's answers
        // Cleared before the wait, so the loop stops at the first activity this screen starts. If
        // the screen starts none within the time, intent stays null and the outer loop ends after
        // printing this screen.
        intent = null;
        while (System.currentTimeMillis() < end && intent == null) {
          ShadowLooper.idleMainLooper();
          Thread.sleep(20);
          intent = Shadows.shadowOf(a).getNextStartedActivity();
        }
        ShadowLooper.idleMainLooper();
        System.out.println("== " + a.getClass().getName() + " title=\"" + a.getTitle() + "\"");
        print(a.getWindow().getDecorView(), "");
        // An intent with no component names no class that could be built as an activity, so the
        // walk stops there.
        if (intent != null && intent.getComponent() == null) intent = null;
      }
    } finally {
      server.stop();
    }
  }

  private static void print(View v, String indent) {
    // A group that fails this check is skipped whole, children included, so text inside a hidden
    // container is never printed.
    if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // skips GONE/INVISIBLE and off-screen pages
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      int[] xy = new int[2];
      v.getLocationOnScreen(xy);
      System.out.println(indent + v.getClass().getSimpleName() + " @" + xy[0] + "," + xy[1] + ": " + ((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
  }
}
