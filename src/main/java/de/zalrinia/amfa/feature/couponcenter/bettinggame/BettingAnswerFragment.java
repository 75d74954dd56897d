/*
 * Score-entry page of the betting quiz. Two spinners pick a score per team, shown beside team
 * logos, the question title, the question text and the note, and any earlier answer is
 * preselected. populateView builds all of this when the view is created, using the question,
 * questionType and questionNumber set on the base class beforehand. getAnswer joins the two picks
 * as "a:b", the same form that is parsed back from getOwnAnswer. The next and previous buttons
 * hand navigation to the hosting answers fragment.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.ui.view.BettingSpinner;
import de.zalrinia.amfa.common.util.NumberRanges;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.databinding.BettingFormBinding;
import de.zalrinia.xrandroid.util.StringUtils;

import org.apache.commons.lang3.math.NumberUtils;

public class BettingAnswerFragment extends BettingGameFragment {

  private BettingFormBinding binding;
  /**
   * One adapter backs both spinners. It stays null when populateView runs without a context, and
   * getAnswer reads from it.
   */
  ArrayAdapter<CharSequence> optionsAdapter;

  private void populateView() {
    BettingSpinner secondScore = binding.secondSpinner;
    BettingSpinner firstScore = binding.firstSpinner;
    if (getContext() != null) {
      optionsAdapter = new ArrayAdapter<>(getContext(),
          IntegerResourceIds.spinnerItem, NumberRanges.getRange0To30());
      optionsAdapter.setDropDownViewResource(IntegerResourceIds.spinnerDropdownItem);
      secondScore.setAdapter(optionsAdapter);
      firstScore.setAdapter(optionsAdapter);
      // Logo size in pixels, taken from a dimension resource. The same size is passed to both logo
      // requests.
      int scale = getContext().getResources().getDimensionPixelSize(DimenIds
          .teamLogoSize);
      BettingGame match = question.getBettingGame();
      // The two requests differ only in the boolean flag and the image view they fill.
      new TeamLogoRequest(match, true, binding.secondImage, scale)
          .submit();
      new TeamLogoRequest(match, false, binding.firstImage, scale)
          .submit();
    }
    TextView title = binding.thirdText;
    // Only SEASON and MATCH_DAY set a title. Any other mode leaves the layout's text unchanged.
    switch (questionType) {
      case SEASON:
        title.setText(String.format(getString(StringResourceIds.seasonQuestionFormat),
            questionNumber));
        break;
      case MATCH_DAY:
        title.setText(String.format(getString(StringResourceIds.matchDayQuestionFormat),
            question.getBettingGame().getDescription(), questionNumber));
        break;
      default:
        break;
    }

    if (!StringUtils.isEmpty(question.getQuestion())) {
      binding.secondText.setText(question.getQuestion());
    }
    if (!StringUtils.isEmpty(question.getNote())) {
      binding.firstText.setText(question.getNote());
    }
    if (!StringUtils.isEmpty(question.getOwnAnswer())) {
      String score = question.getOwnAnswer();
      // Example: "2:1" splits into "2" and "1", which select position 2 on secondSpinner and
      // position 1 on firstSpinner. Input that does not split into exactly two parts, such as "2"
      // or "1:2:3", leaves both spinners unchanged.
      String[] scoreParts = score.split(":");
      if(scoreParts.length == 2){
        // isDigits rejects empty parts and signs such as "-1". The count check then keeps the
        // position inside the adapter, so an out-of-range score is skipped rather than selected.
        if(NumberUtils.isDigits(scoreParts[0])) {
          int tmpScore = Integer.parseInt(scoreParts[0]);
          if(tmpScore >= 0 && tmpScore < secondScore.getCount()){
            secondScore.setSelection(tmpScore);
          }
        }
        if(NumberUtils.isDigits(scoreParts[1])) {
          int tmpScore = Integer.parseInt(scoreParts[1]);
          if(tmpScore >= 0 && tmpScore < firstScore.getCount()) {
            firstScore.setSelection(tmpScore);
          }
        }
      }
    }
    binding.firstButton.setOnClickListener(this::onNextClicked);
    binding.secondButton.setOnClickListener(this::onPreviousClicked);
  }

  private void onNextClicked(View v) {
    goToNext();
  }

  private void onPreviousClicked(View v) {
    goToPrevious();
  }

  private void goToNext() {
    notifyHostNext();
  }

  private void goToPrevious() {
    notifyHostPrevious();
  }

  @Override
  public String getAnswer() {
    // Reads the adapter items at both selected positions in the same second-then-first order that
    // populateView parses. For example, items "2" and "1" give "2:1". trim removes any surrounding
    // whitespace.
    return String.format("%s:%s",
        optionsAdapter.getItem(binding.secondSpinner.getSelectedItemPosition()),
        optionsAdapter.getItem(binding.firstSpinner.getSelectedItemPosition()))
        .trim();
  }

  @Override
  public void setAnswer(String answer) {
    // The given answer becomes the label of secondButton, the button wired to go to the previous
    // page.
    binding.secondButton.setLabel(answer);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = BettingFormBinding.inflate(inflater, container, false);
    // populateView reads the binding, so the binding has to be assigned first.
    populateView();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

}
