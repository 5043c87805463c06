/*
 * Gives every screen the same helpers, set in onCreate right after super.onCreate. context and
 * activity both point at this, loadingDialog and progressDialog share one LoadingDialog, and
 * preferences holds the app's Preferences. The subclass's setupActionBar is called last with the
 * support action bar, so it may already use those fields. onDestroy dismisses the dialog before
 * the activity goes.
 */
package com.quararex.dna.main;

import android.app.Activity;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.widgets.LoadingDialog;

/**
 * Base of the app's screens: the shared fields are ready before a subclass's onCreate goes on,
 * and the subclass sets up the action bar.
 */
public abstract class BaseActivity extends SherlockFragmentActivity {
	public String TAG = getClass().getSimpleName();
	public String logTag = TAG;
	public String tag = TAG;
	public Activity context;
	public Activity activity;
	public LoadingDialog loadingDialog;
	public LoadingDialog progressDialog;
	public Preferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		loadingDialog = new LoadingDialog(this);
		progressDialog = loadingDialog;
		preferences = Preferences.getInstance(this);
		setupActionBar(getSupportActionBar());
	}

	public abstract void setupActionBar(ActionBar actionbar);

	public void showLoading() {
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
