/*
 * Shows one's score and the number of days signed in a row, with a sign button and a row that
 * opens the score-rule web page. refreshViews prefers the last sign answer held in signResult and
 * falls back to the cached user. Otherwise it shows 0. The sign request is posted with
 * loadingDialog, and its answer goes to PersonalScoreSignResultListener.
 */
package com.nornetia.borderlandsol.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;

/**
 * One's score and daily sign: the score and the days signed in a row, a sign button, and the page
 * that tells how to get score.
 */
public class PersonalScoreActivity extends BaseActivityBl implements View.OnClickListener {
	/**
	 * Null until a sign answer is stored; once set, it overrides the cached user in refreshViews.
	 */
	SignModel.BaseSign signResult;
	private TextView scoreView;
	private TextView keepDaysView;
	private TextView signButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_score_layout);
		initActionBar();
		titleView.setText(R.string.my_score_label);
		scoreView = (TextView) findViewById(R.id.score_tv);
		keepDaysView = (TextView) findViewById(R.id.sign_keep_days_tv);
		signButton = (TextView) findViewById(R.id.sign_btn);
		signButton.setOnClickListener(this);
		findViewById(R.id.score_rule_rl).setOnClickListener(this);
		refreshViews();
	}

	final void refreshViews() {
		User.UserInfo user = User.getUserInfo(activity);
		// For example, with no sign answer and a cached Score of 120, the view shows 120; with
		// neither, it shows 0.
		int score = signResult != null ? signResult.CurrentScore : user != null ? user.Score : 0;
		int keepDays = signResult != null ? signResult.SignKeepDays : user != null ? user.SignKeepDays : 0;
		scoreView.setText(String.valueOf(score));
		// The day count is formatted into the sign_keep_days_label string resource.
		keepDaysView.setText(getString(R.string.sign_keep_days_label, keepDays));
	}

	@Override
	public void onClick(View v) {
		if (v == signButton) {
			// Posts to "/api/User/Sign" with no parameters. Success goes to
			// PersonalScoreSignResultListener, failure to PersonalScoreErrorListener, and
			// loadingDialog is passed to DnaApi as well.
			loadingDialog.show();
			DnaApi.post(activity, UrlBuilder.identity(activity, "/api/User/Sign"), null,
					new PersonalScoreSignResultListener(this), new PersonalScoreErrorListener(this),
					SignModel.class, loadingDialog);
		} else {
			// Any other clicked view goes here; score_rule_rl is the only other view registered.
			// It opens BaseWebViewActivity on the score-rule page, titled with score_role.
			new BuilderIntent(activity, BaseWebViewActivity.class)
					.put("web_url", DnaApi.buildApiUrl("/web/blol/scorerule"))
					.put("web_name", getString(R.string.score_role)).start();
		}
	}
}
