/*
 * Pixel-size helpers for layout and bitmaps: screen size from the display metrics, integer
 * proportional scaling, a grid column count, bitmap scaling and cropping, and capture of a view
 * tree's drawing cache. The scaling methods chain: scaleByStrings parses its text for
 * scaleByScreenWidth, which scales against the current screen width through scaleProportional.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.View;

public class DisplayUtils {

    static final String TAG = DisplayUtils.class.getSimpleName();

    /**
     * Screens 800 pixels tall or less get 2 columns; taller ones get 3.
     */
    public static int getGridColumns(Context context) {
        int columns = 3;
        int screenHeight = getScreenHeight(context);
        if (screenHeight < 801) {
            columns = 2;
        }
        return columns;
    }

    
    /**
     * The parsed values are passed in swapped positions, so the net result is width × screenWidth
     * / maxWidth. For example, width "200", maxWidth "720" and a 1080-pixel screen give 200 × 1080
     * / 720 = 300. Non-numeric text throws NumberFormatException.
     */
    public static int scaleByStrings(Context context, String width, String maxWidth) {

        return scaleByScreenWidth(context, Integer.parseInt(maxWidth), Integer.parseInt(width));
    }

    public static int scaleByScreenWidth(Context context, int width, int maxWidth) {

        return scaleProportional(context, getScreenWidth(context), width, maxWidth);
    }

    public static int scaleProportional(Context context, int basicWidth, int basicMaxWidth, int maxWidth) {
        // Multiplies before dividing, so integer truncation happens only once, at the end. A
        // basicMaxWidth of 0 throws ArithmeticException.
        return maxWidth*basicWidth/basicMaxWidth;
    }

    public static int scaleInverse(Context context, int width, int basicWidth, int maxWidth) {
        return basicWidth * width / maxWidth;
    }

    public static int scaleInt(int value, int basicWidth, int width) {
        // Divides first, so the fraction is dropped before scaling: value 5, basicWidth 2 and
        // width 3 give 2 × 3 = 6, not 7.
        return (value / basicWidth) * width;
    }

    public static int getScreenWidth(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    public static int getScreenHeight(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return height;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double dx, double dy) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // dx and dy are target pixel sizes, turned here into scale factors: a 100×50 bitmap with
        // dx 200 and dy 100 scales by 2 on both axes.
        matrix.postScale((float) dx / width, (float) dy / height);

        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return newbmp;
    }

    /**
     * 截取整个视图树的绘图缓存
     */
    public static Bitmap captureView(View v) {
        View screenView = v.getRootView();

        // The cache is enabled and built on the root view and is left enabled afterwards.
        screenView.setDrawingCacheEnabled(true);
        screenView.buildDrawingCache();
        Bitmap bitmap = screenView.getDrawingCache();

        return bitmap;
    }

    public static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Without an actionBarSize attribute in the theme, the height stays 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int cropHeight, int align) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap cropBp = null;
        // align 0 drops the top cropHeight rows, and any other value drops the bottom ones. With
        // height 1000 and cropHeight 100 the result is 900 rows tall either way, so cropHeight
        // must be below the bitmap height.
        if (align == 0) {
            cropBp = Bitmap.createBitmap(bitmap, 0, cropHeight, width, height - cropHeight, new Matrix(), true);
        } else {
            cropBp = Bitmap.createBitmap(bitmap, 0, 0, width, height - cropHeight, new Matrix(), true);
        }
        return cropBp;
    }
}
