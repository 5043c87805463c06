package com.quararex.dna.main;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.quararex.dna.storage.Preferences;
import com.quararex.dna.widgets.LoadingDialog;

/**
 * Base of the app's fragments: the shared fields are set when the fragment is attached.
 */
public class BaseFragment extends Fragment {
	public String logTag = getClass().getSimpleName();
	public String tag = logTag;
	public Activity activity;
	public Context context;
	public LoadingDialog loadingDialog;
	public LoadingDialog progressDialog;
	public Preferences preferences;
	public Preferences prefs;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		context = activity;
		loadingDialog = new LoadingDialog(activity);
		progressDialog = loadingDialog;
		preferences = Preferences.getInstance(activity);
		prefs = preferences;
	}
}
