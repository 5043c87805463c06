/*
 * Scroll container that wraps the profile header and the pager, deciding in onInterceptTouchEvent
 * whether a vertical drag scrolls the whole screen or stays with the inner list or grid. It reads
 * the current pager page and the matching at-top flag from the hosting PersonalDynamicActivity, so
 * it only works when inflated by that activity. A drag is first classed as horizontal, tap-like or
 * vertical from its distance to the last down position.
 */
package com.nornetia.borderlandsol.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.quararex.dna.utils.ToastUtils;

public class PersonalScrollView extends ScrollView {
	
	//用来存储手指按下时的位置
	private float touchDownX;
	private float touchDownY;
	
	private int scrollY;
	private int scrollX;
	
	private PersonalDynamicActivity activity;
	
	public static final String TAG = PersonalScrollView.class.getName();
	public PersonalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws ClassCastException if the view is inflated under any other context.
		activity = (PersonalDynamicActivity)context;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		scrollY = getScrollY();//拿当前ScrollView 滚动的状态与Contentview 的高度作比较
		scrollX = getScrollX();
		int viewHeight = getHeight();
		// Assumes exactly one child, as ScrollView does, and compares against that child's
		// measured height.
		int contentHeight = getChildAt(0).getMeasuredHeight();
		boolean mOnSrollRangeBottom = false;// 是否在滚动到底部
		// Counts as bottom only when scrollY plus the view height equals the content height
		// exactly.
		if (scrollY + viewHeight == contentHeight)
				mOnSrollRangeBottom = true;
		boolean inTop = false;
		
		//确保当前处于顶层
		if (activity.viewPager.getCurrentItem() == 0) {
			if (activity.articleAtTop) {
				inTop = true;	
			}
		} else if (activity.viewPager.getCurrentItem() == 1) {
			if (activity.albumAtTop) {
				inTop = true;
			}
		}
		
		int action = ev.getAction();
		
		boolean intercept = false;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				ToastUtils.log(TAG, "DOWN");
				touchDownX = ev.getX();
				touchDownY = ev.getY();
				break;
			
			case MotionEvent.ACTION_MOVE:
				ToastUtils.log(TAG, "MOVE");
				
				ToastUtils.log(TAG, "MOVEX" + Math.abs(touchDownX - ev.getX()));
				
				//左右滑动
				if (Math.abs(touchDownX - ev.getX()) > Math.abs(touchDownY - ev.getY())) {
					ToastUtils.log(TAG, "左右滑动");
				} else if (Math.abs((touchDownY - ev.getY())) == 0) {
					ToastUtils.log(TAG, "点击事件");
				} else {
				
				//上下滑动
				if (mOnSrollRangeBottom) {
					ToastUtils.log(TAG, "OnBottom");
					ToastUtils.log(TAG, "" + (ev.getY() - touchDownY));
					if (ev.getY() > touchDownY && inTop) {
						ToastUtils.log(TAG, "手势向下滑动");
						
						smoothScrollTo(scrollX, 0);
						intercept = true;
					}
				} else {
					ToastUtils.log(TAG, " OnBottom false");
					ToastUtils.log(TAG, "" + (touchDownY - ev.getY()));
					// Not at the bottom, a downward drag scrolls to the top without intercepting,
					// while an upward drag scrolls to the bottom (contentHeight - viewHeight) and
					// intercepts.
					if (ev.getY() > touchDownY) {
						smoothScrollTo(scrollX, 0);
					} else {
						smoothScrollTo(scrollX, contentHeight - viewHeight);
						intercept = true;
					}
				}
				
				}
				break;
		
			case MotionEvent.ACTION_UP:
				ToastUtils.log(TAG, "UP");
				touchDownX = ev.getX();
				touchDownY = ev.getY();
				break;
			
			case MotionEvent.ACTION_CANCEL:
				ToastUtils.log(TAG, "ACTION_CANCEL");
				break;
			// Actions other than down, move, up and cancel defer to ScrollView; the handled ones
			// return intercept, which only the move branches can set to true.
			default:
				return super.onInterceptTouchEvent(ev);
		}
		ToastUtils.log(TAG, "result:" + intercept);
		return intercept;
	}
}
