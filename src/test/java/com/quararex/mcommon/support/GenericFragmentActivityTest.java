/*
 * Robolectric test of GenericFragmentActivity. start() is expected to build an intent that names a
 * fragment class and its arguments. The activity built from that intent must show one such
 * fragment in android.R.id.content, with the arguments intact, even after recreation.
 */
package com.quararex.mcommon.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenericFragmentActivityTest {
  /**
   * The view of this fragment is a TextView holding the "word" argument, so the test can see that
   * the arguments arrived.
   */
  public static class HelloFragment extends Fragment {
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
      TextView text = new TextView(getActivity());
      text.setText(getArguments().getString("word"));
      return text;
    }
  }

  @Test public void hostsTheFragmentNamedInItsIntent() {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    Bundle args = new Bundle();
    args.putString("word", "你好");
    GenericFragmentActivity.start(from, HelloFragment.class, args);
    // start() only records the intent on the shadow, so the test builds the host activity from it
    // by hand.
    Intent next = shadowOf(from).getNextStartedActivity();
    org.robolectric.android.controller.ActivityController<GenericFragmentActivity> controller =
        Robolectric.buildActivity(GenericFragmentActivity.class, next).setup();
    // A recreated screen keeps one fragment.
    GenericFragmentActivity host = controller.recreate().get();
    assertEquals(1, host.getSupportFragmentManager().getFragments().size());
    Fragment shown = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
    assertEquals(HelloFragment.class, shown.getClass());
    // The fragment's view is read as a ViewGroup whose first child is the TextView, and it still
    // holds "你好" after recreation.
    assertEquals("你好", ((TextView) ((ViewGroup) shown.getView()).getChildAt(0)).getText().toString());
  }
}
