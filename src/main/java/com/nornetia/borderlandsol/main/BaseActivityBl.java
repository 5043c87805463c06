/*
 * Base activity that binds a custom action bar in the layout. initActionBar finds the bar and its
 * title, back, right-icon and right-text views, and on KitKat and later moves the bar below the
 * status bar. It then applies the opaque background and fills the alias fields that other screens
 * use. The colour, translucency and hide methods all act on the root view and do nothing until
 * initActionBar has found it.
 */
package com.nornetia.borderlandsol.main;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.StatusBarHelper;
import com.quararex.dna.main.BaseActivity;

public abstract class BaseActivityBl extends BaseActivity {
	public LinearLayout actionBarRoot = null;
	public RelativeLayout actionBarContainer = null;
	public TextView titleView = null;
	public ImageView leftButton = null;
	public ImageView rightButton = null;
	public TextView rightTextView = null;
	/** The older screens' names for the bar, its title and its right-hand text; set by initActionBar. */
	public View titleBar = null;
	public TextView titleText = null;
	public View rightView = null;
	/** The news screen's names for the right-hand icon, the right-hand text and the title. */
	public View commentButton = null;
	public View shareButton = null;
	public TextView categoryView = null;
	
	/**
	 * Must run after the content view is set, since every view is looked up by id in it; all
	 * fields stay null until then.
	 */
	public void initActionBar(){
		actionBarRoot = (LinearLayout) findViewById(R.id.base_custom_actionbar_root_ll);
		if (actionBarRoot != null) {
			actionBarContainer = (RelativeLayout) findViewById(R.id.base_custom_actionbar_rl);
			if(actionBarContainer != null){
				// On KitKat and later the container gets a top margin equal to the status-bar
				// height, so its content sits below the status bar.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBarContainer.getLayoutParams();
					if (params != null) {
						int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
						params.setMargins(0, statusBarHeight, 0, 0);
					}
				}
				setActionBarTranslucent(false);
			}
			titleView = (TextView) findViewById(R.id.base_custom_actionbar_title_tv);

			leftButton = (ImageView) findViewById(R.id.base_custom_actionbar_left_iv);
			if (leftButton != null) {
				leftButton.setOnClickListener(new BaseBackClickListener(this));
			}
			rightButton = (ImageView) findViewById(R.id.base_custom_actionbar_right_iv);
			rightTextView = (TextView) findViewById(R.id.base_custom_actionbar_right_tv);
		}
		// The aliases are assigned even when the root was not found, each then holding its source
		// field's value, null on a first call. shareButton and rightView are the same TextView.
		titleBar = actionBarRoot;
		titleText = titleView;
		rightView = rightTextView;
		commentButton = rightButton;
		shareButton = rightTextView;
		categoryView = titleView;
	}
	public void setActionBarColor(int color) {
		if (actionBarRoot != null) {
			actionBarRoot.setBackgroundColor(color);
			// Also reveals a hidden bar, so setting a colour shows it.
			if (!actionBarRoot.isShown()) {
				actionBarRoot.setVisibility(View.VISIBLE);
			}
		}
	}
	public void setActionBarTranslucent(boolean translucent) {
		if (actionBarRoot != null) {
			if(translucent){
				actionBarRoot.setBackgroundColor(context.getResources().getColor(R.color.translucent2));
			}else{
				actionBarRoot.setBackgroundColor(context.getResources().getColor(R.color.action_bar_bg));
			}
			if (!actionBarRoot.isShown()) {
				actionBarRoot.setVisibility(View.VISIBLE);
			}
		}
	}
	public void hideActionBar() {
		if (actionBarRoot != null) {
			// isShown is true only when the bar and all its ancestors are visible and attached;
			// otherwise the bar's own visibility is left as it was.
			if (actionBarRoot.isShown()) {
				actionBarRoot.setVisibility(View.GONE);
			}
		}
	}

	public boolean isActionBarShown() {
		if (actionBarRoot == null) {
			return false;
		} else {
			return actionBarRoot.isShown();
		}
	}

	/**
	 * Left empty: nothing is done with the ActionBar passed in.
	 */
	@Override
	public void setupActionBar(ActionBar actionbar) {
	}
}
