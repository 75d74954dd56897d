/*
 * Shows a summary page of the season bets, with a styled header, the user's picture, views for
 * nickname and rank, and tappable areas for champion, top scorer, rank and nickname. The page
 * holds no betting logic itself; each click looks up the activity's current fragment and, only
 * when it is a BettingFragment, calls the matching method there, otherwise the click does nothing.
 * Views are bound in onCreateView, so setNickname and reloadUserImage depend on that having run,
 * and each onResume reports a view of this page to the tracker.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.SeasonBetsView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

import account.UserProfile;

import analytics.Tracker;

import fragments.BaseFragment;

import images.UserImageLoader;

import logging.Logger;

public class BettingQuestionSeasonCheckFragment extends BaseFragment {

	private static final String TAG = "BettingQuestionSeasonCheckFragment";

	@InjectView(R.id.betting_question_season_check_back_button)
	protected CardViewButton backButton;

	@InjectView(R.id.betting_question_season_check_champion_image_view)
	protected ImageView championImageView;

	/**
	 * Not filled in this class; being public, it can be filled from outside.
	 */
	@InjectView(R.id.betting_question_season_check_season_bets_view)
	public SeasonBetsView checkSeasonBetsView;

	@InjectView(R.id.Betting_question_season_check_header)
	protected TypefaceTextView headerTextView;

	@InjectView(R.id.betting_question_season_check_next_button)
	protected CardViewButton nextButton;

	@InjectView(R.id.betting_question_season_check_nickname_text_view)
	protected TypefaceTextView nicknameTextView;

	@InjectView(R.id.betting_question_season_check_rank_text_view)
	protected TypefaceTextView rankTextView;

	@InjectView(R.id.betting_question_season_check_topscorer_image_view)
	protected ImageView topscorerImageView;

	@InjectView(R.id.season_check_user_image_view)
	protected ImageView userImage;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must come before setUpViews, which styles the injected header and loads into the
		// injected image view.
		ButterKnife.inject(BettingQuestionSeasonCheckFragment.this, view);
		setUpViews();
		return view;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_betting_question_season_check;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this page is reported again.
		Tracker.instance.trackSeasonCheckView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(BettingQuestionSeasonCheckFragment.this);
	}

	private void setUpViews() {

		if (getContext() == null)
			return;

		headerTextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary_dark));
		headerTextView.setText(getString(R.string.season_bets));
		headerTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		// Loads the picture from the profile's current image URL; reloadUserImage repeats the same
		// load on demand.
		new UserImageLoader(getContext(), userImage, UserProfile.getImageUrl()).load();
	}

	public void setNickname(String nickname) {
		// Needs bound views: called before onCreateView or after onDestroyView, nicknameTextView
		// is null.
		nicknameTextView.setText(nickname);
	}

	public void reloadUserImage() {
		// Skips the load while detached, since the loader needs a context.
		if (getContext() != null) {
			new UserImageLoader(getContext(), userImage, UserProfile.getImageUrl()).load();
		}
	}

	@OnClick(R.id.betting_question_season_check_back_button)
	protected void onBackButton() {
		// requireActivity throws IllegalStateException when the fragment is not attached, and the
		// cast requires the host to be MainActivity.
		if (((MainActivity) requireActivity()).getCurrentFragment() instanceof BettingFragment) {
			((BettingFragment) ((MainActivity) requireActivity()).getCurrentFragment()).onSeasonCheckBack();
		}
	}

	@OnClick(R.id.betting_question_season_check_next_button)
	protected void onNextButton() {
		if (((MainActivity) requireActivity()).getCurrentFragment() instanceof BettingFragment) {
			((BettingFragment) ((MainActivity) requireActivity()).getCurrentFragment()).onSeasonCheckNext();
		}
	}

	@OnClick(R.id.betting_question_season_check_champion_layout)
	protected void onChampionButton() {
		Logger.debug(TAG, "onNextButton()");
		// Unlike the back and next handlers, this and the handlers below use getActivity, which
		// returns null when the fragment is detached.
		if (((MainActivity) getActivity()).getCurrentFragment() instanceof BettingFragment) {
			((BettingFragment) ((MainActivity) getActivity()).getCurrentFragment()).showChampionQuestion();
		}
	}

	@OnClick({R.id.betting_question_season_check_nickname_text_view, R.id.season_check_user_image_view})
	@Optional
	protected void onNicknameButton() {
		Logger.debug(TAG, "onNextButton()");
		if (((MainActivity) getActivity()).getCurrentFragment() instanceof BettingFragment) {
			((BettingFragment) ((MainActivity) getActivity()).getCurrentFragment()).showNicknameEdit();
		}
	}

	@OnClick(R.id.betting_question_season_check_rank_layout)
	protected void onRankButton() {
		Logger.debug(TAG, "onNextButton()");
		if (((MainActivity) getActivity()).getCurrentFragment() instanceof BettingFragment) {
			((BettingFragment) ((MainActivity) getActivity()).getCurrentFragment()).showRankQuestion();
		}
	}

	@OnClick(R.id.betting_question_season_check_topscorer_layout)
	protected void onTopScorerButton() {
		Logger.debug(TAG, "onNextButton()");
		if (((MainActivity) getActivity()).getCurrentFragment() instanceof BettingFragment) {
			((BettingFragment) ((MainActivity) getActivity()).getCurrentFragment()).showTopScorerQuestion();
		}
	}
}
