/*
 * Small replacement for the SlidingMenu library (a UI library not served here): the menu (behind view) lies under
 * the content (above view); showMenu slides the content aside, all but the behind offset, and a tap on the moved
 * content slides it back. Shadow, fade, scroll scale and canvas transformer are taken and not drawn.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    final FrameLayout behind;
    final FrameLayout above;
    private int behindOffset;
    private boolean open;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        above = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if (open && event.getAction() == MotionEvent.ACTION_UP) {
                    showContent();
                }
                return open;
            }
        };
        addView(behind);
        addView(above);
    }

    public void setContent(android.view.View view) {
        above.addView(view);
    }

    public void setMenu(android.view.View view) {
        behind.addView(view);
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
    }

    /**
     * Ignored: no swipe opens the menu here, unlike the library, which opens it by a drag from the
     * chosen area.
     */
    public void setTouchModeAbove(int mode) {
    }

    public void setBehindScrollScale(float scale) {
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }


    /**
     * animate is ignored and the content jumps aside at once; the library slides it when animate
     * is true.
     */
    public void showMenu(boolean animate) {
        behind.setVisibility(VISIBLE);
        above.setTranslationX(Math.max(0, getWidth() - behindOffset));
        open = true;
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    void showContent() {
        above.setTranslationX(0);
        behind.setVisibility(GONE);
        open = false;
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }
}
