/*
 * A ViewPager whose height is set to an exact value on every measure pass from two views found by
 * id in the hosting Activity, and which stops its parent intercepting touches once a drag has gone
 * further sideways than up or down. Both view ids come from the WrapContentHeightViewPager
 * styleable, read in the attribute constructor.
 */
package com.nornetia.borderlandsol.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.utils.DisplayUtils;

/* 
 * 根据参照View的高度减去另一View的高度设置ViewPager的高度
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * Where the current gesture began and where the latest event was; both objects are reused for
     * every event.
     */
    private PointF downPoint = new PointF();
    private PointF currentPoint = new PointF();

	/**
	 * Stay 0 when built with the one-argument constructor, and become -1 when an attribute is
	 * missing.
	 */
	private int referenceViewId;
	private int subtractViewId;
    
    public WrapContentHeightViewPager(Context context) {
            super(context);
    }
    
    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WrapContentHeightViewPager);
                if (ta != null) {
                	// Read by index, so these depend on the order of attributes in the styleable:
                	// 0 is the reference view and 1 the view to subtract.
                	referenceViewId = ta.getResourceId(0, -1);
                	subtractViewId = ta.getResourceId(1, -1);
                    ta.recycle();
                }
            }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Context context = getContext();
            // The context must be an Activity or this cast throws; a missing view counts as height
            // 0.
            View subtractView = ((Activity) context).findViewById(subtractViewId);
            int subtractViewHeight = 0;
            if (subtractView != null) {
            	subtractViewHeight = subtractView.getHeight();
            }
            // With no reference view the screen height is used, e.g. a 1920 px screen and a 150 px
            // view to subtract give exactly 1770; heights read before the first layout are 0.
            int defaultHeight = DisplayUtils.getScreenHeight(context);
            View referenceView = ((Activity) context).findViewById(referenceViewId);
            if (referenceView != null) {
            	defaultHeight = referenceView.getHeight();
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight - subtractViewHeight,  MeasureSpec.EXACTLY);
            
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /* 
     * 横向滑动距离大于纵向时禁止父控件拦截，防止上下滑动与左右切换滑动的冲突
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        // Offsets are measured from the ACTION_DOWN point, so each new gesture starts from where
        // it began.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(currentPoint.x - downPoint.x)
                > Math.abs(currentPoint.y - downPoint.y)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // The pager's own decision on interception is still returned.
        return super.onInterceptTouchEvent(ev);
    }
}
