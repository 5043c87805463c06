/*
 * Sets the fragment's shared helpers in onAttach from the attaching activity: activity and context
 * are the same object, as are loadingDialog and progressDialog, and preferences and prefs.
 * currentViewAdded is true only between onViewCreated and onDestroyView, so code can check that
 * the view exists. Before onAttach all these fields are null.
 */
package com.quararex.dna.main;

import android.app.Activity;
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
	public Activity context;
	public boolean currentViewAdded;
	public Object ready;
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

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		currentViewAdded = true;
	}

	@Override
	public void onDestroyView() {
		currentViewAdded = false;
		super.onDestroyView();
	}
}
