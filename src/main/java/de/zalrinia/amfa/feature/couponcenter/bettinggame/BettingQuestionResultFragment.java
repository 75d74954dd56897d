/*
 * Shows a score-prediction question for one betting game, with two team logos, a bet-number label,
 * the question and note texts, and two spinners for the home and away score. onCreateView inflates
 * the layout through the base class, binds the annotated views with ButterKnife and then fills
 * them in setUpViews, which reads the inherited question, bettingType and bettingNumber. A saved
 * answer in the form "home:away" preselects the spinners, and getAnswer builds the same form back
 * from the current selections. The back and next buttons hand off to the base class paging
 * methods.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingGame;

import options.NumberOptions;

import images.TeamLogoLoader;

import text.StringUtils;

import numbers.IntegerStringUtils;

public class BettingQuestionResultFragment extends BaseBettingFragment {

	@InjectView(R.id.betting_question_core_image_team_home)
	protected ImageView homeImageView;

	@InjectView(R.id.betting_question_core_image_team_away)
	protected ImageView awayImageView;

	@InjectView(R.id.betting_question_score_season_bet_n_text_view)
	protected TextView bettingNumberTextView;

	@InjectView(R.id.betting_question_score_home_spinner)
	protected Spinner homeSpinner;

	@InjectView(R.id.betting_question_score_away_spinner)
	protected Spinner awaySpinner;

	@InjectView(R.id.betting_question_score_back_button)
	protected CardViewButton backButton;

	@InjectView(R.id.betting_question_score_next_button)
	protected CardViewButton nextButton;

	/**
	 * Built in setUpViews and shared by both spinners, so both show the same options; getAnswer
	 * reads the chosen texts back from it.
	 */
	ArrayAdapter<CharSequence> scoreAdapter;
	@InjectView(R.id.betting_question_score_question_text)
	TypefaceTextView bettingQuestionScoreQuestionText;
	@InjectView(R.id.betting_question_score_description_note_text)
	TypefaceTextView bettingQuestionScoreDescriptionNoteText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must come before setUpViews, which writes to the injected views.
		ButterKnife.inject(BettingQuestionResultFragment.this, view);
		setUpViews();
		return view;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_betting_question_score;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound views so the fragment keeps no references into a destroyed view
		// hierarchy.
		ButterKnife.reset(BettingQuestionResultFragment.this);
	}

	private void setUpViews() {

		// Without a context no adapter or resources can be built, so every view keeps its layout
		// defaults.
		if (getContext() == null)
			return;

		scoreAdapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.view_spinner_style_result, NumberOptions.getOptions());
		scoreAdapter.setDropDownViewResource(R.layout.view_spinner_dropdown_edittext_style_result);
		homeSpinner.setAdapter(scoreAdapter);
		awaySpinner.setAdapter(scoreAdapter);

		int logoSize = getContext().getResources().getDimensionPixelSize(R.dimen.betting_game_question_logo_size);

		BettingGame bettingGame = question.getBettingGame();
		// The boolean picks the side: true loads the home logo and false the away logo, both at
		// the same pixel size.
		new TeamLogoLoader(bettingGame, true, homeImageView, logoSize).load();
		new TeamLogoLoader(bettingGame, false, awayImageView, logoSize).load();

		// Any other betting type leaves the label as the layout defines it.
		switch (bettingType) {
			case SEASON:
				bettingNumberTextView.setText(String.format(getString(R.string.season_bet_n), bettingNumber));
				break;
			case MATCH_DAY:
				bettingNumberTextView.setText(
							String.format(
							getString(R.string.n_matchday_bet_m),
							question.getBettingGame().getDescription(),
							bettingNumber));
				break;
		}

		if (!StringUtils.isEmpty(question.getQuestion())) {
			bettingQuestionScoreQuestionText.setText(question.getQuestion());
		}
		if (!StringUtils.isEmpty(question.getNote())) {
			bettingQuestionScoreDescriptionNoteText.setText(question.getNote());
		}
		// The own answer is stored as "home:away"
		if (!StringUtils.isEmpty(question.getOwnAnswer())) {
			String ownAnswer = question.getOwnAnswer();
			// Worked example: "3:1" splits into ["3", "1"]; "3:" gives one part because split
			// drops trailing empty strings, and "3:1:0" gives three, so both of those skip the
			// preselection.
			String[] scores = ownAnswer.split(":");
			if (scores.length == 2) {
				if (IntegerStringUtils.isInteger(scores[0])) {
					// The parsed number is used directly as a spinner position, so "3" selects the
					// fourth option; values outside 0 to count-1 leave the current selection.
					int scoreHome = Integer.parseInt(scores[0]);
					if (scoreHome >= 0 && scoreHome < homeSpinner.getCount()) {
						homeSpinner.setSelection(scoreHome);
					}
				}
				if (IntegerStringUtils.isInteger(scores[1])) {
					int scoreAway = Integer.parseInt(scores[1]);
					if (scoreAway >= 0 && scoreAway < awaySpinner.getCount()) {
						awaySpinner.setSelection(scoreAway);
					}
				}
			}
		}
	}

	@OnClick(R.id.betting_question_score_back_button)
	protected void onBackButton() {
		goToPreviousPage();
	}

	@OnClick(R.id.betting_question_score_next_button)
	protected void onNextButton() {
		goToNextPage();
	}

	@Override
	public String getAnswer() {
		// Joins the option texts at the two selected positions, e.g. "2" and "0" give "2:0"; trim
		// only strips whitespace at the ends of the joined string.
		return String.format(
				"%s:%s",
				scoreAdapter.getItem(homeSpinner.getSelectedItemPosition()).toString(),
				scoreAdapter.getItem(awaySpinner.getSelectedItemPosition()).toString())
						.trim();
	}

	@Override
	public void setNextButtonLabel(String label) {
		nextButton.setLabel(label);
	}
}
