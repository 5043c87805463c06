/*
 * Drives the discovery tab: a header for the signed-in user's bound game character, shortcut rows
 * to ranking, shake, nearby and search screens, and a server-provided list of web tabs.
 * onCreateView binds the views, sets the header for the current login state, then requests the
 * bound character and the web tabs, whose responses go to callback objects built with this
 * fragment. A broadcast receiver, registered in onCreate and removed in onDestroy, listens for
 * login and message status actions. The character field is set from CharacterListActivity's
 * result, rendered by showCharacter and passed to the detail screen when the header is tapped.
 */
package com.nornetia.borderlandsol.discover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.adapter.WebTabAdapter;
import com.nornetia.borderlandsol.discover.model.BaseCharacter;
import com.nornetia.borderlandsol.discover.model.BaseWebTab;
import com.nornetia.borderlandsol.discover.model.CharacterModel;
import com.nornetia.borderlandsol.discover.model.WebTabListModel;
import com.nornetia.borderlandsol.dynamic.FriendListActivity;
import com.nornetia.borderlandsol.main.BaseFragmentBl;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves every view registered with this fragment and dispatches on the view id.
 */
public class DiscoverMainFragment2 extends BaseFragmentBl implements View.OnClickListener
{
	private ImageView jobBackground;
	private TextView partAreaView;
	private TextView roleNameView;
	private TextView roleLevelView;
	private TextView roleMoneyView;
	private TextView roleScoreView;
	private ImageView avatarView;
	private ImageView loginButton;
	private ImageView bindTipView;
	private ListView webTabList;
	private View tabsLayout;
	private View loggedInLayout;
	private View noLoginLayout;
	private View roleInfoLayout;
	PullToRefreshScrollView scrollView;
	BaseCharacter character;
	WebTabAdapter webTabAdapter;
	private View rootView;
	List<BaseWebTab> webTabs = new ArrayList<BaseWebTab>();
	/**
	 * Built with this fragment and registered for two actions in onCreate.
	 */
	BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);
	/**
	 * The same listener is passed to every displayImage call for the job background.
	 */
	com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageLoadListener = new BitmapResizeListener(this);

	/**
	 * Request code used when starting CharacterListActivity and matched again in onActivityResult.
	 */
	public final static int REQUEST_CHARACTER = 1;
	
	public static DiscoverMainFragment2 newInstance(int position)
	{
		DiscoverMainFragment2 fragment = new DiscoverMainFragment2();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		filter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		// Registered on the host activity, so it must be unregistered on that same activity;
		// onDestroy does this, keeping the registration to the fragment's lifetime.
		activity.registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		activity.unregisterReceiver(loginReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK is handled; a cancelled pick leaves the current character unchanged.
		if(resultCode == Activity.RESULT_OK)
		{
			switch(requestCode)
			{
			case REQUEST_CHARACTER:
				BaseCharacter character = (BaseCharacter)data.getSerializableExtra("character");
				// getSerializableExtra returns null when the extra is absent, and the existing
				// character is then kept.
				if(character != null)
				{
					this.character = character;
					showCharacter();
				}
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.discovery_main_layout2, null);
		// bindViews must come before refreshLoginState, which uses noLoginLayout, loggedInLayout
		// and scrollView assigned there.
		bindViews();
		refreshLoginState();
		loadBindingCharacter();
		webTabAdapter = new WebTabAdapter(activity, webTabs);
		webTabList.setAdapter(webTabAdapter);
		loadWebTabs();
		return rootView;
	}

	private void bindViews()
	{
		initActionBar(rootView);
		scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pulltorefresh_sv);
		// Pull-to-refresh events go to ScrollRefreshListener, built with this fragment.
		scrollView.setOnRefreshListener(new ScrollRefreshListener(this));
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		partAreaView = (TextView) rootView.findViewById(R.id.part_area_tv);
		roleNameView = (TextView) rootView.findViewById(R.id.role_name_tv);
		roleLevelView = (TextView) rootView.findViewById(R.id.role_level_tv);
		roleMoneyView = (TextView) rootView.findViewById(R.id.role_money_tv);
		roleScoreView = (TextView) rootView.findViewById(R.id.role_score_tv);
		noLoginLayout = rootView.findViewById(R.id.no_login_rl);
		loginButton = (ImageView) rootView.findViewById(R.id.login_action_iv);
		loginButton.setOnClickListener(this);
		loggedInLayout = rootView.findViewById(R.id.has_login_rl);
		loggedInLayout.setOnClickListener(this);
		tabsLayout = rootView.findViewById(R.id.local_tabs_ll);
		jobBackground = (ImageView) rootView.findViewById(R.id.job_bg_iv);
		// Fixed drawable URI shown until a character is known; showCharacter reuses it when no
		// character is bound.
		ImageLoader.getInstance().displayImage("drawable://2130837771", jobBackground,
				imageLoadListener);
		bindTipView = (ImageView) rootView.findViewById(R.id.bind_tip_iv);
		roleInfoLayout = rootView.findViewById(R.id.extra_roleinfo_rl);
		webTabList = (ListView) rootView.findViewById(R.id.web_tab_list_lv);
		// Tapping a web tab row is handled by DiscoverTabClickListener.
		webTabList.setOnItemClickListener(new DiscoverTabClickListener(this));
		rootView.findViewById(R.id.ranking_rl).setOnClickListener(this);
		rootView.findViewById(R.id.shake_rl).setOnClickListener(this);
		rootView.findViewById(R.id.nearby_rl).setOnClickListener(this);
		rootView.findViewById(R.id.search_rl).setOnClickListener(this);
	}

	/**
	 * Signed in: shows the title and a character-switch button, swaps to the signed-in layout,
	 * makes the action bar translucent and enables pull from start. Signed out: hides them, shows
	 * the login prompt, hides the action bar and disables pulling.
	 */
	final void refreshLoginState()
	{
		if(LoginManager.isLoggedIn(activity))
		{
			// titleView and rightButton come from the base class and are null-checked before use.
			if(titleView != null)
			{
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(activity.getString(R.string.tab_discover_label));
			}
			
			 if(rightButton != null)
			 {
				 rightButton.setVisibility(View.VISIBLE);
				 rightButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.role_change_icon));
				 // Taps on the switch button are handled by OpenCharacterListClickListener.
				 rightButton.setOnClickListener(new OpenCharacterListClickListener(this));
			 }
			noLoginLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
			setActionBarTranslucent(true);
			scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		else
		{
			if(titleView != null)
			{
				titleView.setVisibility(View.GONE);
			}
			
			 if(rightButton != null)
			 {
				 rightButton.setVisibility(View.GONE);
			 }
			noLoginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			hideActionBar();
			scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	final void showLoginDialog()
	{
		LoginManager.login(activity, null);
	}

	/**
	 * With a character, builds the header from its fields; without one, hides the info, restores
	 * the default background and makes the bind tip clickable, which leads through onClick to
	 * CharacterListActivity.
	 */
	final void showCharacter()
	{
		if (this.character != null)
		{
			bindTipView.setVisibility(View.GONE);
			BaseCharacter character = this.character;
			// Blank names (empty after trim) are skipped: PartitionName "A" with WorldName "B"
			// gives "A B", while only a world name gives " B" with a leading space.
			StringBuffer partAreaBuffer = new StringBuffer();
			if (character.PartitionName != null
					&& !"".equals(character.PartitionName.trim()))
			{
				partAreaBuffer.append(character.PartitionName);
			}
			if (character.WorldName != null
					&& !"".equals(character.WorldName.trim()))
			{
				partAreaBuffer.append(" " + character.WorldName);
			}
			partAreaView.setVisibility(View.VISIBLE);
			partAreaView.setText(partAreaBuffer.toString());
			if (character.CharacterName != null
					&& !"".equals(character.CharacterName.trim()))
			{
				roleNameView.setVisibility(View.VISIBLE);
				// The label prefix means "bound character"; a blank name shows the string resource
				// instead.
				roleNameView.setText("绑定角色: "+character.CharacterName);
			}
			else
			{
				roleNameView.setVisibility(View.VISIBLE);
				roleNameView
						.setText(activity
								.getString(R.string.discovery_no_binding_character_label));
			}
			// The extra role info block stays hidden in both branches.
			roleInfoLayout.setVisibility(View.GONE);

			String jobImageUri = null;
			// JobCode 0 to 3 each select their own background; any other value falls back to
			// job_none_bg.
			if (character.JobCode == 1)
			{
				jobImageUri = "drawable://" + R.drawable.job_1_bg;
			}
			else if (character.JobCode == 2)
			{
				jobImageUri = "drawable://" + R.drawable.job_2_bg;
			}
			else if (character.JobCode == 3)
			{
				jobImageUri = "drawable://" + R.drawable.job_3_bg;
			}
			else if (character.JobCode == 0)
			{
				jobImageUri = "drawable://" + R.drawable.job_0_bg;
			}
			else
			{
				jobImageUri = "drawable://" + R.drawable.job_none_bg;
			}
			ImageLoader.getInstance()
					.displayImage(jobImageUri,
							jobBackground, imageLoadListener);
		}
		else
		{
			partAreaView.setVisibility(View.GONE);
			roleInfoLayout.setVisibility(View.GONE);
			roleNameView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("drawable://2130837771", jobBackground, imageLoadListener);
			bindTipView.setVisibility(View.VISIBLE);
			// The bind tip shares onClick, which starts CharacterListActivity for a result on this
			// id.
			bindTipView.setOnClickListener(this);
		}
	}

	/**
	 * A null or empty webTabs shows the built-in tabs layout and hides the list; otherwise the
	 * list is shown instead.
	 */
	final void updateWebTabVisibility()
	{
		if (webTabs == null || webTabs.size() == 0)
		{
			tabsLayout.setVisibility(View.VISIBLE);
			webTabList.setVisibility(View.GONE);
		}
		else
		{
			tabsLayout.setVisibility(View.GONE);
			webTabList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.login_action_iv:
			showLoginDialog();
			break;
		case R.id.has_login_rl:
			Intent intent = new Intent(activity, CharacterDetailActivity3.class);
			// Passes the current character, which may still be null, to the detail screen.
			intent.putExtra("character", character);
			startActivity(intent);
			break;
		case R.id.bind_tip_iv:
			startActivityForResult(new Intent(activity, CharacterListActivity.class),REQUEST_CHARACTER);
			break;
        case R.id.ranking_rl:
        	// Ranking opens without a login check; shake, nearby and search fall back to the login
        	// dialog when signed out.
        	startActivity(new Intent(activity,RankingListActivity.class));
            break;
        case R.id.shake_rl:
        	if(LoginManager.isLoggedIn(activity))
        	{
        		startActivity(new Intent(activity,ShakeActivity.class));
        	}
        	else
        	{
        		showLoginDialog();
        	}
            break;
        case R.id.nearby_rl:
        	if(LoginManager.isLoggedIn(activity))
        	{
        		startActivity(new Intent(activity,NearByFriendListActivity.class));
        	}
        	else
        	{
        		showLoginDialog();
        	}
            break;
        case R.id.search_rl:
        	if(LoginManager.isLoggedIn(activity))
			{
				// Opens FriendListActivity with "from" set to
				// NearByFriendListActivity.TYPE_SEARCH.
				new BuilderIntent(activity, FriendListActivity.class).putExtra("from", NearByFriendListActivity.TYPE_SEARCH).start();
			}
			else
			{
				showLoginDialog();
			}
        	break;
		}
	}

	public void loadBindingCharacter()
	{
		String requestUrl = UrlBuilder.identity(activity, "/api/User/GetBindingCharacter");
		if (loadingDialog != null)
		{
			loadingDialog.show();
		}
		// Shows the dialog first; success goes to CharacterModelCallback and failure to
		// DiscoverErrorCallback.
		DnaApi.post(activity, requestUrl, null,
				new CharacterModelCallback(this), new DiscoverErrorCallback(this),
				CharacterModel.class, loadingDialog);
	}

	public void loadWebTabs()
	{
		String requestUrl = UrlBuilder.identity(activity, "/api/Discovery/GetWebTabs");
		// Unlike loadBindingCharacter, this does not show the dialog itself; failures go to
		// DiscoverRefreshErrorCallback.
		DnaApi.post(activity, requestUrl, null,
				new WebTabListCallback(this), new DiscoverRefreshErrorCallback(this),
				WebTabListModel.class, loadingDialog);
	}
}
