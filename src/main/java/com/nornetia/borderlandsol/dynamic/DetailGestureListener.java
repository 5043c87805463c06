/*
 * Turns horizontal flings on the detail screen into moves between three sections, numbered 0 to 2.
 * The activity keeps the current section in currentSection and the previous one in lastSection.
 * Every callback returns false, so no gesture is consumed and other gestures do nothing.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.MotionEvent;

class DetailGestureListener implements android.view.GestureDetector.OnGestureListener {
    final DynamicDetailActivity activity;

    DetailGestureListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            // The swipe must travel more than MAX_CONTENT_WIDTH to the right and exceed 200 in
            // horizontal speed either way. This selects the previous section.
            if (e2.getX() - e1.getX() > DynamicDetailActivity.MAX_CONTENT_WIDTH && Math.abs(velocityX) > 200) {
                if (activity.listAdapter != null) {
                    int tempSection = activity.currentSection - 1;
                    // Keeps the section in 0 to 2. From section 0 a right fling gives -1, so
                    // nothing changes.
                    if (tempSection <= 2 && tempSection >= 0) {
                        // lastSection is saved before currentSection changes, so the adapter gets
                        // both the old and the new selection.
                        activity.lastSection = activity.currentSection;
                        activity.currentSection = tempSection;
                        activity.listAdapter.notifySelectionChanged(activity.currentSection, activity.lastSection);
                    }
                }
            } else if (e1.getX() - e2.getX() > DynamicDetailActivity.MAX_CONTENT_WIDTH && Math.abs(velocityX) > 200) {
                if (activity.listAdapter != null) {
                    // A leftward fling advances a section. From section 2 this gives 3, which the
                    // range check rejects.
                    int tempSection = activity.currentSection + 1;
                    if (tempSection <= 2 && tempSection >= 0) {
                        activity.lastSection = activity.currentSection;
                        activity.currentSection = tempSection;
                        activity.listAdapter.notifySelectionChanged(activity.currentSection, activity.lastSection);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
}
