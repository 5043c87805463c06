/*
 * Fragment counterpart of BaseActivityBl. initActionBar looks up the same custom action bar under
 * the fragment's root view, moves it below the status bar on KitKat and later, applies the opaque
 * background and keeps the back button hidden. Unlike the activity version it fills no alias
 * fields, and showing or hiding sets visibility unconditionally.
 */
package com.nornetia.borderlandsol.main;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.StatusBarHelper;
import com.quararex.dna.main.BaseFragment;

public class BaseFragmentBl extends BaseFragment {
	public LinearLayout actionBarRoot = null;
	public RelativeLayout actionBarContainer = null;
	public TextView titleView = null;
	public ImageView leftButton = null;
	public ImageView rightButton = null;
	public TextView rightTextView = null;

	/**
	 * Pass the fragment's inflated view; views are searched only below it, so the bar must be part
	 * of the fragment's layout.
	 */
	public void initActionBar(View root) {
		actionBarRoot = (LinearLayout) root.findViewById(R.id.base_custom_actionbar_root_ll);
		if (actionBarRoot != null) {
			actionBarContainer = (RelativeLayout) root.findViewById(R.id.base_custom_actionbar_rl);
			if(actionBarContainer != null){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBarContainer.getLayoutParams();
					if (params != null) {
						int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
						params.setMargins(0, statusBarHeight, 0, 0);
					}
				}
				setActionBarTranslucent(false);
			}

			titleView = (TextView) root.findViewById(R.id.base_custom_actionbar_title_tv);
			leftButton = (ImageView) root.findViewById(R.id.base_custom_actionbar_left_iv);
			if (leftButton != null) {
				leftButton.setOnClickListener(new BaseFragmentClickListener(this));
				// The back button gets its click listener but starts GONE, so a subclass must make
				// it visible to use it.
				leftButton.setVisibility(View.GONE);
			}
			rightButton = (ImageView) root.findViewById(R.id.base_custom_actionbar_right_iv);
			rightTextView = (TextView) root.findViewById(R.id.base_custom_actionbar_right_tv);
		}
	}
	public void setActionBarTranslucent(boolean translucent) {
		if (actionBarRoot != null) {
			if(translucent){
				actionBarRoot.setBackgroundColor(context.getResources().getColor(R.color.translucent2));
			}else{
				actionBarRoot.setBackgroundColor(context.getResources().getColor(R.color.action_bar_bg));
			}
			// Always sets VISIBLE, so calling this also shows a hidden bar.
			actionBarRoot.setVisibility(View.VISIBLE);
		}
	}
	public void hideActionBar() {
		if (actionBarRoot != null) {
			actionBarRoot.setVisibility(View.GONE);
		}
	}
}
