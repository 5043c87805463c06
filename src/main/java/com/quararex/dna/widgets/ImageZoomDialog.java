/*
 * Shows an image, loaded by the URL in the intent extra "img_url", in a full-screen activity where
 * one finger pans, two fingers pinch-zoom and a tap closes it. onTouch drives a state machine in
 * touchMode: at the start of each gesture it copies matrix into savedMatrix, and each move
 * rebuilds matrix from that copy. After every touch event, constrainMatrix limits the scale to the
 * range from minScale to MAX_SCALE and recenters the image against the screen size held in dm. The
 * zoom buttons work differently: they resample the bitmap instead of changing the matrix.
 */
package com.quararex.dna.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.actionbarsherlock.app.ActionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.R;
import com.quararex.dna.main.BaseActivity;
import com.quararex.dna.utils.ToastUtils;

public class ImageZoomDialog extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	public static String TAG = ImageZoomDialog.class.getName();
	private static final double ZOOM_OUT_FACTOR = 0.8;
	/**
	 * The two factors are reciprocals, so one zoom in followed by one zoom out gives 1 × 1.25 ×
	 * 0.8 = 1.0 again.
	 */
	private static final double ZOOM_IN_FACTOR = 1.25;

	String fileName;
	/**
	 * matrix is the live transform set on imageView; savedMatrix is its copy from the start of the
	 * gesture, so moves are measured from there instead of adding up each step.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	int touchMode = MODE_NONE;

	// Remember some things for zooming
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger went down; for example, a spacing of 100 that grows to
	 * 150 gives a scale of 1.5 against savedMatrix.
	 */
	float oldDistance = 1f;
	/**
	 * Stays 0 until fitBitmapToWidth sets it, so until then there is no lower limit on zoom.
	 */
	float minScale;
	static final float MAX_SCALE = 4f;

	Bitmap bitmap;
	DisplayMetrics dm;
	ImageView imageView;
	private Button zoomOutButton;
	private Button zoomInButton;
	Activity activity;
	/**
	 * Running scale used only by the button zoom, kept apart from matrix.
	 */
	private float currentScaleX = 1.0f;
	private float currentScaleY = 1.0f;
	private Bitmap displayBitmap;
	ViewSwitcher viewSwitcher;
	private int savedMode = MODE_NONE;
	Button saveButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_image_zoom_dialog);

		activity = this;

		initViews();

		// Runs after initViews because loading needs imageView to be set.
		loadImageFromIntent();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("file_name", fileName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileName = savedInstanceState.getString("file_name");
	}

	private void initViews() {
		dm = new DisplayMetrics();
		// Screen size in pixels, used for centering and for minScale.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		imageView = (ImageView) findViewById(R.id.imagezoomdialog_image);
		imageView.setOnTouchListener(this);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.imagezoomdialog_view_switcher);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new SaveClickListener(this));
	}
	
	private void loadImageFromIntent(){
		String imgUrl = getIntent().getStringExtra("img_url");
		loadImage(imgUrl);
	}

	private void loadImage(String url) {

		ImageLoader.getInstance().displayImage(url, imageView,
				new ImageLoadListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageView view = (ImageView) v;
		// ACTION_MASK removes the pointer-index bits, so a second finger going down matches
		// ACTION_POINTER_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			ToastUtils.log(TAG, "mode=DRAG");
			touchMode = MODE_DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			ToastUtils.log(TAG, "oldDist=" + oldDistance);
			// Spacing of 10 px or less is ignored, which keeps a very small oldDistance from
			// giving a huge scale ratio.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				midPoint(midPoint, event);
				touchMode = MODE_ZOOM;
				ToastUtils.log(TAG, "mode=ZOOM");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Only a drag can close the dialog; after a pinch, ACTION_POINTER_UP resets the mode
			// to none first, so the final ACTION_UP does not count as a tap.
			if (touchMode == MODE_DRAG) {
				// A tap (barely moved in both directions) closes the dialog
				if (Math.abs(event.getX() - startPoint.x) < 10f
						&& Math.abs(event.getY() - startPoint.y) < 10f) {
					finish();
				}
			}
			touchMode = MODE_NONE;
			ToastUtils.log(TAG, "mode=NONE");
			break;
		case MotionEvent.ACTION_MOVE:

			if (touchMode == MODE_DRAG) {
				// Starts again from the copy and applies the whole offset since touch-down; a drag
				// 30 px to the right becomes postTranslate(30, 0).
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
			} else if (touchMode == MODE_ZOOM) {
				float newDist = spacing(event);
				ToastUtils.log(TAG, "newDist=" + newDist);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float tScale = newDist / oldDistance;
					matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		// Runs on every action, ACTION_DOWN included, so the image is recentered even on a tap.
		constrainMatrix();
		view.setImageMatrix(matrix);
		return true; // indicate event was handled
	}

	/**
	 * Only MSCALE_X is checked because both gestures scale evenly. Below minScale, setScale clears
	 * any translation and centerImage repositions the image; above MAX_SCALE the matrix goes back
	 * to the gesture's starting copy.
	 */
	final void constrainMatrix() {
		float[] values = new float[9];
		matrix.getValues(values);

		if (touchMode == MODE_ZOOM) {
			if (values[Matrix.MSCALE_X] < minScale) {
				matrix.setScale(minScale, minScale);
			}
			if (values[Matrix.MSCALE_X] > MAX_SCALE) {
				matrix.set(savedMatrix);
			}
		}

		centerImage();
	}

	/**
	 * Only scales down: with a screen 720 px wide and a bitmap 1440 px wide, minScale is 0.5 and
	 * the matrix is scaled by 0.5; a bitmap narrower than the screen keeps minScale 1 and is left
	 * as is.
	 */
	final void fitBitmapToWidth() {
		if (bitmap != null) {
			ToastUtils.log("", "dm.widthPixels=" + dm.widthPixels
					+ "bitmap.getWidth()=" + bitmap.getWidth());

			if (bitmap.getWidth() >= dm.widthPixels) {
				minScale = (float) dm.widthPixels / (float) bitmap.getWidth();
			} else {
				minScale = 1;
			}
			if (minScale < 1.0) {
				matrix.postScale(minScale, minScale); // 等比缩放
			}
		}
	}

	private void centerImage() {
		translateToCenter(true, true);
	}

	/**
	 * Maps the bitmap bounds through a copy of matrix. An axis smaller than the screen is
	 * centered; for example, a width of 360 on a 720 px screen with left at 0 gives deltaX = 180.
	 * An axis larger than the screen is shifted so that no gap is left at an edge.
	 */
	protected void translateToCenter(boolean horizontal, boolean vertical) {
		float deltaX = 0;
		float deltaY = 0;
		if (bitmap != null) {
			Matrix tempMatrix = new Matrix();
			tempMatrix.set(matrix);
			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			tempMatrix.mapRect(rect);
			float height = rect.height();
			float width = rect.width();

			if (vertical) {
				// Check if the bitmap height is less than the screen height
				int screenHeight = dm.heightPixels;
				if (height < screenHeight) {
					deltaY = (screenHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					deltaY = -rect.top;
				} else if (rect.bottom < screenHeight) {
					deltaY = imageView.getHeight() - rect.bottom;
				}
			}

			if (horizontal) {
				// Check if the bitmap width is less than the screen width
				int screenWidth = dm.widthPixels;
				if (width < screenWidth) {
					deltaX = (screenWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) {
					deltaX = -rect.left;
				} else if (rect.right < screenWidth) {
					deltaX = screenWidth - rect.right;
				}
			}

			matrix.postTranslate(deltaX, deltaY);
		}
	}

	/** Determine the space between the first two fingers */
	@SuppressLint("NewApi")
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1; it is called only on ACTION_POINTER_DOWN and during zoom moves,
		// when two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	@SuppressLint("NewApi")
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public void onClick(View v) {
		// Compares the clicked view to the two zoom buttons by identity.
		if (v == zoomInButton) {
			zoomIn();
		} else if (v == zoomOutButton) {
			zoomOut();
		}

	}

	/**
	 * Resamples from the original bitmap with the running scale, so loss from repeated steps does
	 * not build up; two zoom-outs give 0.64.
	 */
	private void zoomOut() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		currentScaleX *= ZOOM_OUT_FACTOR;
		currentScaleY *= ZOOM_OUT_FACTOR;
		Matrix matrix = new Matrix();
		matrix.postScale(currentScaleX, currentScaleY);
		displayBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		imageView.setImageBitmap(displayBitmap);
	}

	private void zoomIn() {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			currentScaleX *= ZOOM_IN_FACTOR;
			currentScaleY *= ZOOM_IN_FACTOR;
			// create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(currentScaleX, currentScaleY);
			displayBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			imageView.setImageBitmap(displayBitmap);
		} catch (Exception e) {
		}
	}

	@Override
	public void setupActionBar(ActionBar actionbar) {
		// Hides the action bar so the image fills the screen.
		actionbar.hide();
	}

}
