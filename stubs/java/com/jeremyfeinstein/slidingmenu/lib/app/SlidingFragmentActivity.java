/*
 * Small replacement for the SlidingMenu library's activity (a UI library not served here): its content view goes
 * above, setBehindContentView's view under it, both in one SlidingMenu; on the action bar activity of the app.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {
    private SlidingMenu menu;

    /**
     * Never checks that both views were set; the library's activity throws when
     * setBehindContentView is missing.
     */
    public SlidingMenu getSlidingMenu() {
        if (menu == null) {
            menu = new SlidingMenu(this);
            super.setContentView(menu);
        }
        return menu;
    }

    @Override
    public void setContentView(int layoutResId) {
        getSlidingMenu().setContent(getLayoutInflater().inflate(layoutResId, null));
    }

    public void setBehindContentView(int layoutResId) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResId, null));
    }
}
