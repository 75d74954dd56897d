/*
 * Binds the fragment's view fields and its two button handlers. inject looks up each required view
 * by resource id in the source, casts it to the field's type and assigns it to the target. The
 * back and next buttons also get debounced click listeners that call the fragment's onBackButton
 * and onNextButton. reset sets every field that inject assigned back to null, so the fragment
 * keeps no view references once its view is torn down.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.BettingInput;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class BettingQuestionPlayerFragment$$ViewInjector<T extends BettingQuestionPlayerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.imageViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.betting_question_champion_view_pager, "field 'imageViewPager'"), R.id.betting_question_champion_view_pager, "field 'imageViewPager'");
    target.editFrameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.betting_question_champion_edit_frame_layout, "field 'editFrameLayout'"), R.id.betting_question_champion_edit_frame_layout, "field 'editFrameLayout'");
    target.betTitleEditText = (BettingInput) finder.castView((View) finder.findRequiredView(source, R.id.betting_question_champion_edit_text, "field 'betTitleEditText'"), R.id.betting_question_champion_edit_text, "field 'betTitleEditText'");
    View view;
    // The looked-up view is kept in a local so that the same instance is both stored in the field
    // and given the click listener; the description string names both the field and the method for
    // the error message.
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_back_button, "field 'backButton' and method 'onBackButton'");
    target.backButton = (CardViewButton) finder.castView(view, R.id.betting_question_champion_back_button, "field 'backButton'");
    // ButterKnife's debouncing listener ignores a second click that arrives before it re-enables,
    // so a quick double tap calls onBackButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_next_button, "field 'nextButton' and method 'onNextButton'");
    target.nextButton = (CardViewButton) finder.castView(view, R.id.betting_question_champion_next_button, "field 'nextButton'");
    // Same debounced wiring for the next button, which leads to onNextButton and so to submitting
    // the bet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextButton();
      }
    });
    target.questionNumberTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.betting_question_champion_season_bet_n_text_view, "field 'questionNumberTextView'"), R.id.betting_question_champion_season_bet_n_text_view, "field 'questionNumberTextView'");
    target.bettingQuestionChampionQuestionText = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.betting_question_champion_question_text, "field 'bettingQuestionChampionQuestionText'"), R.id.betting_question_champion_question_text, "field 'bettingQuestionChampionQuestionText'");
    target.bettingQuestionChampionDescriptionNoteView = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.betting_question_champion_description_note_view, "field 'bettingQuestionChampionDescriptionNoteView'"), R.id.betting_question_champion_description_note_view, "field 'bettingQuestionChampionDescriptionNoteView'");
  }

  /**
   * Clears exactly the eight fields that inject assigns, including both buttons; the listeners
   * stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.imageViewPager = null;
    target.editFrameLayout = null;
    target.betTitleEditText = null;
    target.backButton = null;
    target.nextButton = null;
    target.questionNumberTextView = null;
    target.bettingQuestionChampionQuestionText = null;
    target.bettingQuestionChampionDescriptionNoteView = null;
  }
}
