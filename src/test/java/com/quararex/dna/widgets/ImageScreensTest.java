/*
 * Robolectric tests of two picture screens, both fed the placeholder image from the stub API
 * server. ImageZoomDialog loads a picture by URL into a ViewSwitcher. During a drag it keeps the
 * image's drawn matrix equal to its own matrix field, and the save button writes the picture to
 * the public Pictures directory. ZoomedImageActivity opens on the page given by "index" and
 * captions it with a count or with a given title.
 */
package com.quararex.dna.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import java.io.File;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import apistub.ApiServer;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.TestApp;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    server = TestApp.startServer();
  }

  @After public void tearDown() {
    server.stop();
  }

  @Test public void zoomDialogLoadsAndSavesThePicture() throws Exception {
    ImageZoomDialog dialog = Robolectric.buildActivity(ImageZoomDialog.class,
        new Intent().putExtra("img_url", server.url() + "/files/placeholder.png")).setup().get();
    ViewSwitcher switcher = (ViewSwitcher) dialog.findViewById(R.id.imagezoomdialog_view_switcher);
    // The wait ends once the switcher shows child 1, which the next assertion expects to hold a
    // drawable.
    TestApp.idleUntil(() -> switcher.getDisplayedChild() == 1);
    ImageView image = (ImageView) dialog.findViewById(R.id.imagezoomdialog_image);
    assertNotNull(image.getDrawable());
    // A drag draws the image where the dialog keeps it: centred, as the picture is smaller than the screen.
    image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
    // The finger moves by (50, 70) after 10 ms. The check below needs only the drawn matrix to
    // match dialog.matrix, whatever offset the dialog picks.
    image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 150, 170, 0));
    float[] drawn = new float[9];
    float[] kept = new float[9];
    image.getImageMatrix().getValues(drawn);
    dialog.matrix.getValues(kept);
    // Arrays.toString compares all nine matrix values at once and prints both arrays if they
    // differ.
    assertEquals(java.util.Arrays.toString(kept), java.util.Arrays.toString(drawn));
    dialog.findViewById(R.id.btn_save).performClick();
    assertEquals(dialog.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    // After one save, exactly one file must be in the public Pictures directory.
    File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
    assertEquals(1, saved.length);
  }

  @Test public void zoomedImagesShowTheChosenOneWithItsCaption() {
    ArrayList<String> urls = new ArrayList<>(List.of(server.url() + "/files/placeholder.png",
        server.url() + "/files/placeholder.png", server.url() + "/files/placeholder.png"));
    ZoomedImageActivity activity = Robolectric.buildActivity(ZoomedImageActivity.class,
        new Intent().putStringArrayListExtra("img_urls", urls).putExtra("index", 1)).setup().get();
    ViewPager pager = activity.findViewById(R.id.zoomed_image_pager);
    TextView caption = activity.findViewById(R.id.zoomed_image_caption);
    // Index 1 picks the second of three URLs, and the caption counts from 1, giving "2/3".
    assertEquals(1, pager.getCurrentItem());
    assertEquals("2/3", caption.getText().toString());

    // Index 9 is beyond the three URLs, yet the caption is the third title. So an index past the
    // end lands on the last page, and given titles replace the count.
    activity = Robolectric.buildActivity(ZoomedImageActivity.class, new Intent()
        .putStringArrayListExtra("img_urls", urls).putExtra("index", 9)
        .putStringArrayListExtra("img_titles", new ArrayList<>(List.of("一", "二", "三")))).setup().get();
    assertEquals("三", ((TextView) activity.findViewById(R.id.zoomed_image_caption)).getText().toString());
  }
}
