/*
 * Shows one betting question as a spinner of possible answers, with team logos, the question text,
 * a note and buttons to move back and forward. The answer type comes from the arguments set by
 * newInstance and picks the spinner options. The inherited question, questionType and
 * questionNumber fill the labels. Answers are stored and read as spinner positions, so a saved own
 * answer is restored by selecting that position. Page moves go to the fragment returned by
 * getHostFragment, and only when it is a BettingGameAnswersFragment.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.LayoutIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.util.NumberRanges;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.databinding.BettingScrollBinding2;
import de.zalrinia.xrandroid.logger.Logger;
import de.zalrinia.xrandroid.util.StringUtils;

import java.util.ArrayList;

/**
 * Fragment that displays a multiple choice question about a current betting game or the season
 */
public class BettingQuestionFragment extends BettingGameFragment {
    /**
     * Log tag for the team selection helpers.
     */
    private static final String TAG = BettingQuestionFragment.class.getSimpleName();

    private BettingScrollBinding2 binding;

    private BettingQuestion.AnswerType answerType;
    /**
     * Holds the options for the current answer type. The team selection helpers also read it to
     * check how many options exist.
     */
    ArrayAdapter<CharSequence> answerAdapter;

    @NonNull
    public static BettingQuestionFragment newInstance(BettingQuestion.AnswerType answerType) {
        BettingQuestionFragment fragment = new BettingQuestionFragment();

        Bundle args = new Bundle();
        // The key must match the one read in setupQuestionView.
        args.putSerializable("EXTRA_NUMBER_TYPE", answerType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs from onCreateView right after inflation, so the binding is set. Without a context it
     * returns before touching any view.
     */
    private void setupQuestionView() {

        // Don't init views without a context.
        Context context = getContext();
        if (context == null)
            return;

        // Read out arguments - what kind of answer panel we want to show.
        Bundle args = getArguments();
        if (args != null)
            answerType = (BettingQuestion.AnswerType) args.getSerializable("EXTRA_NUMBER_TYPE");

        // If we have no answerType, default to a number answer.
        if (answerType == null)
            answerType = BettingQuestion.AnswerType.NUMBER;

        // Fill the spinner with all possible answer options.
        switch (answerType) {
            case NUMBER:
                // Set and only display the default number range.
                answerAdapter = new ArrayAdapter<>(context, IntegerResourceIds.spinnerItem, NumberRanges.getRange0To99());
                break;
            case NUMBER_RANK:
                // Set and only display the rank range.
                answerAdapter = new ArrayAdapter<>(context, IntegerResourceIds.spinnerItem, NumberRanges.getRange1To14());

                // Hide the away team image (only for standings position question).
                hideAwayImage();
                break;
            case SIDE:
                // Show team images.
                loadTeamImages();

                // List: empty choice, home team, away team.
                ArrayList<CharSequence> sideList = new ArrayList<>();
                // With no betting game the SIDE list stays empty. Otherwise position 0 is the
                // empty choice, followed by the home and away names, each only when present. With
                // both names the positions are 0 none, 1 home and 2 away, which selectHomeTeam and
                // selectAwayTeam rely on.
                if (question.getBettingGame() != null) {
                    sideList.add(getString(StringResourceIds.sideNone));
                    if (question.getBettingGame().getHomeTeamName() != null)
                        sideList.add(question.getBettingGame().getHomeTeamName());
                    if (question.getBettingGame().getAwayTeamName() != null)
                        sideList.add(question.getBettingGame().getAwayTeamName());
                }

                answerAdapter = new ArrayAdapter<>(context, IntegerResourceIds.spinnerItem, sideList);
                break;
            case PERIOD_OPTIONAL:
                loadTeamImages();
                // Both period types take their options from resource arrays; the optional variant
                // uses its own array.
                answerAdapter = ArrayAdapter.createFromResource(context, LayoutIds.periodsOptional, IntegerResourceIds.spinnerItem);
                break;
            case PERIOD:
                loadTeamImages();

                answerAdapter = ArrayAdapter.createFromResource(context, LayoutIds.periods, IntegerResourceIds.spinnerItem);
                break;
        }

        // Set the question number label depending on the question type.
        switch (questionType) {
            case SEASON:
                binding.thirdLabel.setText(String.format(getString(StringResourceIds.seasonQuestionTitle), questionNumber));
                break;
            case MATCH_DAY:
                // Matchday titles also need the betting game's description, so this case expects
                // question.getBettingGame() to be set.
                binding.thirdLabel.setText(String.format(getString(StringResourceIds.matchDayQuestionTitle),
                        question.getBettingGame().getDescription(), questionNumber));
                break;
        }

        // Set question label.
        if (!StringUtils.isEmpty(question.getQuestion()))
            binding.secondLabel.setText(question.getQuestion());

        // Set answer/point information label.
        if (!StringUtils.isEmpty(question.getNote()))
            binding.firstLabel.setText(question.getNote());

        // Set value ranges to spinner.
        answerAdapter.setDropDownViewResource(IntegerResourceIds.spinnerDropDownItem);

        // Add adapters to spinners.
        binding.spinner.setAdapter(answerAdapter);

        // Restore old bet if possible.
        if (org.apache.commons.lang3.math.NumberUtils.isDigits(question.getOwnAnswer())) {
            // The stored answer is a spinner position, the same encoding getAnswer returns. A
            // non-numeric or empty answer leaves the default selection.
            int ownAnswer = Integer.parseInt(question.getOwnAnswer());
            // An answer of "2" selects position 2. An answer at or past the option count, such as
            // "5" with three SIDE options, is ignored.
            if (ownAnswer < answerAdapter.getCount())
                binding.spinner.setSelection(ownAnswer);
        }

        // Set click listeners.
        binding.secondImage.setOnClickListener(this::onHomeTeamClick);
        // secondImage acts as the home team and firstImage as the away team, matching the views
        // loadTeamImages fills.
        binding.firstImage.setOnClickListener(this::onAwayTeamClick);
        binding.firstButton.setOnClickListener(this::onParentActionClick);
        binding.secondButton.setOnClickListener(this::onNextClick);
    }

    // Listeners.
    private void onHomeTeamClick(View view) {
        selectHomeTeam();
    }

    private void onAwayTeamClick(View view) {
        selectAwayTeam();
    }

    private void onParentActionClick(View view) {
        notifyParentPrevious();
    }

    private void onNextClick(View view) {
        notifyParentNext();
    }

    // Helpers.
    private void selectAwayTeam() {
        Logger.log(TAG, "onAwayTeamPressed()");
        // Position 2 exists only when the empty choice and both team names were added. If a name
        // is missing, the tap does nothing.
        if (answerType == BettingQuestion.AnswerType.SIDE && answerAdapter.getCount() > 2)
            binding.spinner.setSelection(2);
    }

    private void notifyParentPrevious() {
        // Any other host type ignores the tap.
        Fragment parent = getHostFragment();
        if (parent instanceof BettingGameAnswersFragment)
            ((BettingGameAnswersFragment) parent).previousPage();
    }

    private void selectHomeTeam() {
        Logger.log(TAG, "onHomeTeamPressed()");
        // Position 1 exists whenever the betting game has at least one team name.
        if (answerType == BettingQuestion.AnswerType.SIDE && answerAdapter.getCount() > 1)
            binding.spinner.setSelection(1);
    }

    private void notifyParentNext() {
        Fragment parent = getHostFragment();
        if (parent instanceof BettingGameAnswersFragment)
            ((BettingGameAnswersFragment) parent).nextPage();
    }

    private void loadTeamImages() {
        if (getContext() != null) {
            // Both logos are requested at the team-logo dimension in pixels; nothing loads without
            // a context.
            int size = getContext().getResources().getDimensionPixelSize(DimenIds.teamLogoSize);

            BettingGame game = question.getBettingGame();

            TeamLogoRequest homeRequest = new TeamLogoRequest(game, true, binding.secondImage, size);
            homeRequest.submit();

            TeamLogoRequest awayRequest = new TeamLogoRequest(game, false, binding.firstImage, size);
            awayRequest.submit();
        }
    }

    private void hideAwayImage() {
        binding.firstImage.setVisibility(View.GONE);
    }

    @Override
    public String getAnswer() {
        // Returns the selected position as text, not the option label. For example, "1" is the
        // home team in a SIDE question. When nothing is selected, the spinner reports
        // INVALID_POSITION and this returns "-1".
        return String.valueOf(binding.spinner.getSelectedItemPosition());
    }

    @Override
    public void setAnswer(String answer) {
        // Shows the given text on the next button; the spinner is not changed.
        binding.secondButton.setLabel(answer);
    }

    // Lifecycle.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BettingScrollBinding2.inflate(inflater, container, false);
        // Runs before the root is returned, so the spinner and labels are filled before the view
        // is attached.
        setupQuestionView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
