/*
 * onCreate inflates two pages into pageViews, wires the vertical pager, reads the optional
 * "character" extra and shows it at once through updateView, then calls loadCharacter for fresh
 * data. loadCharacter picks one of three endpoints from the extras present and posts with the
 * loading dialog; CharacterPageResultCallback and CharacterPageErrorCallback receive the answer.
 * updateView fills both pages from characterInfo and restarts the breathing animation when page 0
 * is current. restartAnimation and stopAnimation address a page by its position in pageViews and
 * act on its role_iv.
 */
package com.nornetia.borderlandsol.discover;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.BaseCharacter;
import com.nornetia.borderlandsol.discover.model.CharacterModel;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.widgets.verticalviewpager.VerticalViewPager;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A game character in two vertical pages: its role art (breathing while shown) and its statistics,
 * which count up the first time they are shown. Started with the extra "character", or with
 * "partition_id", "world_id" and "character_id", or with "current_user_character_id".
 */
public class CharacterDetailActivity3 extends BaseActivityBl {
	/**
	 * Role art indexed by job code; updateView falls back to index 0 for codes outside 0 to 3.
	 */
	static final int[] JOB_ART = { R.drawable.job_0, R.drawable.job_1, R.drawable.job_2, R.drawable.job_3 };

	/** The page whose art is animated. */
	static class PageInfo {
		/**
		 * Defaults to 0, the role page, in every new PageInfo.
		 */
		int index;
	}

	/** The statistics page's counting views. */
	static class StatsViews {
		TextView ladderScoreView, currencyView, playTimeView;
	}

	/** Turns to the next page for the next buttons. */
	class PageNavigator {
		final CharacterDetailActivity3 activity = CharacterDetailActivity3.this;
	}

	VerticalViewPager pager;
	/**
	 * Pages in pager order: index 0 is the role page and index 1 the statistics page. The
	 * animation methods index into this list.
	 */
	List<View> pageViews = new ArrayList<View>();
	BaseCharacter characterInfo;
	Bitmap avatarBitmap;
	/**
	 * updateView animates the role art only while this is 0.
	 */
	int currentPage;
	boolean firstLoad = true;
	final StatsViews statsViews = new StatsViews();
	PageInfo pageInfo;
	View headerView, footerView;
	int overlayColor, pageColor;
	private ImageView roleView;
	private TextView nameView, levelView, jobView, ladderPlaceView, currencyPlaceView, playTimePlaceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.character_detail_layout);
		initActionBar();
		titleView.setText(R.string.character_detail_title);
		headerView = actionBarRoot;
		footerView = findViewById(R.id.character_footer);
		overlayColor = getResources().getColor(R.color.role_alpha_color);
		pageColor = Color.parseColor("#111C1F26");
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with a null root, so the XML root layout params take effect only once a parent
		// adds the page.
		View rolePage = inflater.inflate(R.layout.character_role_page, null);
		View statsPage = inflater.inflate(R.layout.character_stats_page, null);
		roleView = (ImageView) rolePage.findViewById(R.id.role_iv);
		nameView = (TextView) rolePage.findViewById(R.id.role_name_tv);
		levelView = (TextView) rolePage.findViewById(R.id.role_level_tv);
		jobView = (TextView) statsPage.findViewById(R.id.job_tv);
		statsViews.ladderScoreView = (TextView) statsPage.findViewById(R.id.ladder_score_tv);
		statsViews.currencyView = (TextView) statsPage.findViewById(R.id.currency_tv);
		statsViews.playTimeView = (TextView) statsPage.findViewById(R.id.play_time_tv);
		ladderPlaceView = (TextView) statsPage.findViewById(R.id.ladder_place_tv);
		currencyPlaceView = (TextView) statsPage.findViewById(R.id.currency_place_tv);
		playTimePlaceView = (TextView) statsPage.findViewById(R.id.play_time_place_tv);
		pageViews.add(rolePage);
		pageViews.add(statsPage);
		// Each page's next button gets its own PageNavigator, and each navigator refers back to
		// this activity.
		for (View page : pageViews) {
			page.findViewById(R.id.next_page_iv).setOnClickListener(new CharacterNextClickListener(new PageNavigator()));
		}
		pager = (VerticalViewPager) findViewById(R.id.character_pager);
		pager.setAdapter(new CharacterPagerAdapter(this));
		pager.setOnPageChangeListener(new CharacterPageChangeListener(this));
		// May be null. updateView then shows the no-character label, and loadCharacter still runs.
		characterInfo = (BaseCharacter) getIntent().getSerializableExtra("character");
		// Showing the passed character before the request answers makes it appear at once.
		updateView();
		loadCharacter();
	}

	private void loadCharacter() {
		String url;
		// && binds tighter than ||, so this reads: a character was passed, or neither id extra is
		// present. Either case asks for the bound character. Example: an intent with only
		// "character_id" 42 goes to the next branch.
		if (characterInfo != null || !getIntent().hasExtra("character_id") && !getIntent().hasExtra("current_user_character_id")) {
			url = UrlBuilder.identity(context, "/api/User/GetBindingCharacter");
		} else if (getIntent().hasExtra("character_id")) {
			// character_id is read as a long while the partition and world ids are ints; any
			// missing extra becomes 0.
			url = UrlBuilder.identity(context, "/api/GameInfo/GetCharacter") + "?partitionId="
					+ getIntent().getIntExtra("partition_id", 0) + "&worldId=" + getIntent().getIntExtra("world_id", 0)
					+ "&characterId=" + getIntent().getLongExtra("character_id", 0);
		} else {
			// Reached only with "current_user_character_id" and without "character_id"; the value
			// is read as an int.
			url = UrlBuilder.identity(context, "/api/GameInfo/GetCharacter") + "?characterId="
					+ getIntent().getIntExtra("current_user_character_id", 0);
		}
		// Shown before posting, and the same dialog is handed to DnaApi.post.
		loadingDialog.show();
		DnaApi.post(context, url, null, new CharacterPageResultCallback(this), new CharacterPageErrorCallback(this),
				CharacterModel.class, loadingDialog);
	}

	final void updateView() {
		// With no character only the name view changes: the other views keep their layout text and
		// no animation starts.
		if (characterInfo == null) {
			nameView.setText(R.string.discovery_no_binding_character_label);
			return;
		}
		// Clamps out-of-range job codes to 0 so JOB_ART is never indexed out of bounds; for
		// example, JobCode 7 shows job_0.
		int job = characterInfo.JobCode >= 0 && characterInfo.JobCode < JOB_ART.length ? characterInfo.JobCode : 0;
		roleView.setImageResource(JOB_ART[job]);
		nameView.setText(characterInfo.CharacterName);
		// Level label from the string resource, then two spaces, the partition name and the world
		// name. A null name prints as "null".
		levelView.setText(getString(R.string.role_level_label, characterInfo.Level) + "  "
				+ characterInfo.PartitionName + " " + characterInfo.WorldName);
		jobView.setText(characterInfo.JobName);
		statsViews.ladderScoreView.setText(String.valueOf(characterInfo.LadderScore));
		statsViews.currencyView.setText(String.valueOf(characterInfo.Currency));
		statsViews.playTimeView.setText(String.valueOf(characterInfo.PlayTime));
		ladderPlaceView.setText(characterInfo.LadderPlace);
		currencyPlaceView.setText(characterInfo.CurrencyPlace);
		playTimePlaceView.setText(characterInfo.PlayTimePlace);
		// A fresh PageInfo on each call, so the index passed below is always 0 and the role page
		// is the one animated.
		pageInfo = new PageInfo();
		if (currentPage == 0) {
			restartAnimation(pageInfo.index);
		}
	}

	final void restartAnimation(int index) {
		// Grows from 100% to 105% around the view's center on both axes.
		ScaleAnimation breathe = new ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Each pass takes 1500 ms. REVERSE with INFINITE repeats makes the view grow and shrink
		// until stopAnimation clears it.
		breathe.setDuration(1500);
		breathe.setRepeatCount(Animation.INFINITE);
		breathe.setRepeatMode(Animation.REVERSE);
		// Looks up role_iv inside the page at index, not in the activity root, so the page is
		// chosen by its position in pageViews.
		pageViews.get(index).findViewById(R.id.role_iv).startAnimation(breathe);
	}

	final void stopAnimation(int index) {
		// clearAnimation ends the breathing and returns the view to its normal scale.
		pageViews.get(index).findViewById(R.id.role_iv).clearAnimation();
	}
}
