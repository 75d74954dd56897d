/*
 * Shows one betting question whose answer is picked from a spinner, with team logos that can act
 * as shortcuts for side questions. newInstance stores the answer type in the arguments.
 * onCreateView binds the views and then runs setUpSpinner, which picks the option list by answer
 * type, fills the header, question and note texts, and restores a saved answer. An answer is
 * stored as the selected index in string form, so the saved value and the spinner position are the
 * same number. The back and next buttons are forwarded to the BettingFragment that MainActivity
 * currently shows.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion.AnswerType;

import java.util.ArrayList;
import java.util.List;

import sa.NumberOptions;

import y9.TeamLogoLoader;

import yd.Logger2;

import wg.IntegerStringUtils;

import zd.StringUtils;

public class BettingQuestionSpinnerFragment extends BaseBettingFragment {

    private static final String TAG = BettingQuestionSpinnerFragment.class.getSimpleName();

    /**
     * The type travels in the arguments Bundle so it survives fragment recreation; setUpSpinner
     * reads it back under the same key.
     */
    public static BettingQuestionSpinnerFragment newInstance(AnswerType type) {
        BettingQuestionSpinnerFragment fragment = new BettingQuestionSpinnerFragment();

        Bundle b = new Bundle();
        b.putSerializable("EXTRA_NUMBER_TYPE", type);
        fragment.setArguments(b);

        return fragment;
    }

    @InjectView(R.id.betting_question_place_spinner)
    protected Spinner spinner;

    @InjectView(R.id.betting_question_place_back_button)
    protected CardViewButton backButton;

    @InjectView(R.id.betting_question_place_next_button)
    protected CardViewButton nextButton;

    @InjectView(R.id.betting_question_place_season_bet_n_text_view)
    protected TextView questionNumberText;

    /**
     * Rebuilt on every setUpSpinner call; the logo handlers read its item count before selecting
     * an index.
     */
    ArrayAdapter<CharSequence> spinnerAdapter;

    @InjectView(R.id.betting_question_place_question_view)
    TypefaceTextView bettingQuestionPlaceQuestionView;

    @InjectView(R.id.betting_question_place_description_note_view)
    TypefaceTextView bettingQuestionPlaceDescriptionNoteView;

    @InjectView(R.id.betting_question_spinner_image_team_home)
    ImageView imageTeamHome;

    @InjectView(R.id.betting_question_spinner_image_team_away)
    ImageView imageTeamAway;

    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Set in setUpSpinner and checked by the logo handlers, which only act for SIDE.
     */
    private AnswerType answerType;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_betting_question_spinner;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is the source ButterKnife searches, so it must contain every bound id
        // or inject throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        // Must follow inject, because setUpSpinner writes into the bound views.
        setUpSpinner();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the fields stop pointing at the destroyed views; any later use of
        // spinner or the buttons would hit null.
        ButterKnife.reset(this);
    }

    private void setUpSpinner() {
        // get Arguments
        Bundle arguments = getArguments();
        if (arguments != null) {
            answerType = (AnswerType) arguments.getSerializable("EXTRA_NUMBER_TYPE");
        }
        // Missing arguments or a missing key both fall back to NUMBER.
        if (answerType == null) {
            answerType = AnswerType.NUMBER;
        }

        switch (answerType) {
            case NUMBER:
                spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.view_spinner_style_other, NumberOptions.getNumberOptions());
                break;
            // Rank questions hide the away logo and load no logos.
            case NUMBER_RANK:
                hideAwayLogo();
                spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.view_spinner_style_other, NumberOptions.getRankOptions());
                break;
            case PERIOD:
                loadTeamLogos();
                spinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.period_array, R.layout.view_spinner_style_other);
                break;
            case PERIOD_OPTIONAL:
                loadTeamLogos();
                spinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.period_optional_array, R.layout.view_spinner_style_other);
                break;
            case SIDE:
                loadTeamLogos();
                // With a game whose two names are both present this gives three items: index 0 is
                // "both equal", 1 is home and 2 is away, which matches the indexes the logo
                // handlers select. A missing name shifts later entries down by one, and a missing
                // game leaves the list empty.
                List<CharSequence> sideOptions = new ArrayList<>();
                if (bettingQuestion.getBettingGame() != null ) {
                    sideOptions.add(getString(R.string.both_equal));
                    if (bettingQuestion.getBettingGame().getHomeTeamName() != null) {
                        sideOptions.add(bettingQuestion.getBettingGame().getHomeTeamName());
                    }

                    if (bettingQuestion.getBettingGame().getAwayTeamName() != null) {
                        sideOptions.add(bettingQuestion.getBettingGame().getAwayTeamName());
                    }
                }
                spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.view_spinner_style_other, sideOptions);
                break;
        }

        // Season headers use only the question number; match day headers also put in the game
        // description, so they read the game from bettingQuestion.
        switch (questionType) {
            case SEASON:
                questionNumberText.setText(String.format(getString(R.string.season_bet_n), questionNumber));
                break;
            case MATCH_DAY:
                questionNumberText.setText(String.format(getString(R.string.n_matchday_bet_m), bettingQuestion.getBettingGame().getDescription(), questionNumber));
                break;
        }

        // A blank question or note leaves whatever text the layout already shows.
        if (!StringUtils.isBlank(bettingQuestion.getQuestion())) {
            bettingQuestionPlaceQuestionView.setText(bettingQuestion.getQuestion());
        }

        if (!StringUtils.isBlank(bettingQuestion.getNote())) {
            bettingQuestionPlaceDescriptionNoteView.setText(bettingQuestion.getNote());
        }

        // The dropdown layout is set on the adapter before it is attached to the spinner.
        spinnerAdapter.setDropDownViewResource(R.layout.view_spinner_dropdown_edittext_style_other);
        spinner.setAdapter(spinnerAdapter);

        // The saved answer is parsed as an index, for example "2" selects the third item when the
        // adapter holds at least three. A non-integer or too-large value leaves the spinner's
        // default selection.
        if (IntegerStringUtils.isInteger(bettingQuestion.getOwnAnswer())) {
            int position = Integer.parseInt(bettingQuestion.getOwnAnswer());
            if (position < spinnerAdapter.getCount()) {
                spinner.setSelection(position);
            }
        }
    }

    private void loadTeamLogos() {
        // Logos load only while a context is available; both loaders share one pixel size taken
        // from a dimension resource, and the boolean picks home (true) or away (false).
        if (getContext() != null){
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.betting_game_question_logo_size);

            BettingGame game = bettingQuestion.getBettingGame();

            TeamLogoLoader home = new TeamLogoLoader(game, true, imageTeamHome, size);
            home.load();

            TeamLogoLoader away = new TeamLogoLoader(game, false, imageTeamAway, size);
            away.load();
        }
    }

    private void hideAwayLogo() {
        imageTeamAway.setVisibility(View.GONE);
    }

    @Override
    public String getSelectedAnswer() {
        // Returns the index rather than the item text; for example, a selection of the third item
        // yields "2", which setUpSpinner parses back on restore.
        return String.valueOf(spinner.getSelectedItemPosition());
    }

    @Override
    public void setNextLabel(String nextLabel) {
        nextButton.setLabel(nextLabel);
    }

    @OnClick(R.id.betting_question_place_back_button)
    protected void onBackButton() {
        // requireActivity throws if the fragment is detached, and the cast assumes MainActivity
        // hosts it; if the current fragment is not a BettingFragment the click does nothing.
        if (((MainActivity) requireActivity()).getCurrentFragment() instanceof BettingFragment) {
            ((BettingFragment) ((MainActivity) requireActivity()).getCurrentFragment()).goToPreviousPage();
        }
    }

    @OnClick(R.id.betting_question_place_next_button)
    protected void onNextButton() {
        // Mirrors onBackButton but advances the pager-like parent instead.
        if (((MainActivity) requireActivity()).getCurrentFragment() instanceof BettingFragment) {
            ((BettingFragment) ((MainActivity) requireActivity()).getCurrentFragment()).goToNextPage();
        }
    }

    @OnClick(R.id.betting_question_spinner_image_team_home)
    protected void onHomeTeamPressed() {
        Logger2.debug(TAG, "onHomeTeamPressed()");
        // A count above 1 ensures index 1 exists, so tapping the home logo picks the home entry
        // when the list is complete.
        if (answerType == AnswerType.SIDE && spinnerAdapter.getCount() > 1) {
            spinner.setSelection(1);
        }
    }

    @OnClick(R.id.betting_question_spinner_image_team_away)
    protected void onAwayTeamPressed() {
        Logger2.debug(TAG, "onAwayTeamPressed()");
        // The away entry needs a count above 2, since it is the third item after "both equal" and
        // home.
        if (answerType == AnswerType.SIDE && spinnerAdapter.getCount() > 2) {
            spinner.setSelection(2);
        }
    }
}
