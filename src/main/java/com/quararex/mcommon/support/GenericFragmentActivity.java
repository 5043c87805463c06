/*
 * Opens a screen that hosts one fragment chosen at run time. The static start helpers put a
 * fragment class name and an argument bundle into an intent for this activity. onCreate reads them
 * back, builds the fragment by reflection, gives it the arguments and adds it to the window's
 * content area; a recreated activity skips that step.
 */
package com.quararex.mcommon.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

/**
 * Hosts a single fragment whose class name and arguments are passed in the intent extras.
 */
public class GenericFragmentActivity extends FragmentActivity {

    private static final String KEY_FRAGMENT_CLASS = "KEY_FRAGMENT_CLASS";
    private static final String KEY_FRAGMENT_ARGS = "KEY_FRAGMENT_ARGS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before any content is set, so this comes before
    	// setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	
    	FrameLayout container = new FrameLayout(getApplicationContext());
    	setContentView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); 
    	// A recreated screen gets its fragment back from the saved state.
    	if (savedInstanceState != null) {
    		return;
    	}
    	
    	Bundle extras = getIntent().getExtras();
    	String fragmentClassName = extras.getString(KEY_FRAGMENT_CLASS);
    	try {
	    	// The named class needs a public no-argument constructor and must extend the support
	    	// Fragment, or this line fails.
	    	Fragment fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
	    	fragment.setArguments(extras.getBundle(KEY_FRAGMENT_ARGS));
	    	attachFragment(getSupportFragmentManager(), fragment);    	
    	} catch (Exception e) {
    		// Every failure to build or attach the fragment, including an unknown class name, ends
    		// up here.
    		throw new IllegalStateException("Has error in new instance of fragment");
    	}
    }
    
    private void attachFragment(FragmentManager manager, Fragment fragment) {
    	FragmentTransaction transaction = manager.beginTransaction();
    	// android.R.id.content is the window's content root, which already holds the FrameLayout
    	// set above.
    	transaction.add(android.R.id.content, fragment);
    	// Unlike commit, this does not throw if the activity's state has already been saved.
    	transaction.commitAllowingStateLoss();
    }
    
    public static void start(Activity activity, Class<?> fragmentClass, Bundle args) {
    	// When Safeguard.ignorable reports true, nothing is started.
    	if(Safeguard.ignorable(activity)) {
    		return;
    	}
    	
		Intent intent = new Intent(activity, GenericFragmentActivity.class);
		intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
		intent.putExtra(KEY_FRAGMENT_ARGS, args);
		activity.startActivity(intent);    	
    }
    
    public static void startForResult(Activity activity, int requestCode, Class<?> fragmentClass,
    		Bundle args) {
    	if(Safeguard.ignorable(activity)) {
    		return;
    	}
    	    	
		Intent intent = new Intent(activity, GenericFragmentActivity.class);
		intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
		intent.putExtra(KEY_FRAGMENT_ARGS, args);
		activity.startActivityForResult(intent, requestCode);    	
    }
    
    public static void startForResult(Fragment fragment, int requestCode, Class<?> fragmentClass,
    		Bundle args) {
    	if(Safeguard.ignorable(fragment)) {
    		return;
    	}
    	
		Intent intent = new Intent(fragment.getActivity(), GenericFragmentActivity.class);
		intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
		intent.putExtra(KEY_FRAGMENT_ARGS, args);
		// Starting through the fragment sends the result to that fragment's onActivityResult
		// rather than only to its activity.
		fragment.startActivityForResult(intent, requestCode);
    }
}
