/*
 * Binds the team-question layout's views onto a BettingQuestionTeamFragment, wires its back and
 * next buttons, and clears those bindings again. inject looks up each required view by id in the
 * source, casts it to the type of the target field and stores it. The two buttons also get
 * debouncing click listeners that call the fragment's onBackButton and onNextButton. reset nulls
 * every bound field, so the fragment keeps no views once its layout is gone.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class BettingQuestionTeamFragment$$ViewInjector<T extends BettingQuestionTeamFragment> implements ButterKnife.Injector<T> {
  /**
   * The description strings name the field, and the method where there is one, so a missing or
   * wrongly typed view is reported against them. findRequiredView fails when the id is absent, so
   * injection stops there and later fields stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_view_pager, "field 'imageViewPager'");
    target.imageViewPager = (ViewPager) finder.castView(view, R.id.betting_question_champion_view_pager, "field 'imageViewPager'");
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_edit_text, "field 'betTitleEditText'");
    target.betTitleEditText = (EditText) finder.castView(view, R.id.betting_question_champion_edit_text, "field 'betTitleEditText'");
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_back_button, "field 'backButton' and method 'onBackButton'");
    target.backButton = (CardViewButton) finder.castView(view, R.id.betting_question_champion_back_button, "field 'backButton'");
    // The listener calls through the captured target, so clicks reach the fragment instance bound
    // by this call. DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onBackButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_next_button, "field 'nextButton' and method 'onNextButton'");
    target.nextButton = (CardViewButton) finder.castView(view, R.id.betting_question_champion_next_button, "field 'nextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onNextButton();
      }
    });
    // The text views and the frame layout are bound without listeners.
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_season_bet_n_text_view, "field 'questionNumberTextView'");
    target.questionNumberTextView = (TextView) finder.castView(view, R.id.betting_question_champion_season_bet_n_text_view, "field 'questionNumberTextView'");
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_question_text, "field 'bettingQuestionChampionQuestionText'");
    target.bettingQuestionChampionQuestionText = (TypefaceTextView) finder.castView(view, R.id.betting_question_champion_question_text, "field 'bettingQuestionChampionQuestionText'");
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_description_note_view, "field 'bettingQuestionChampionDescriptionNoteView'");
    target.bettingQuestionChampionDescriptionNoteView = (TypefaceTextView) finder.castView(view, R.id.betting_question_champion_description_note_view, "field 'bettingQuestionChampionDescriptionNoteView'");
    view = (View) finder.findRequiredView(source, R.id.betting_question_champion_edit_frame_layout, "field 'editFrameLayout'");
    target.editFrameLayout = (FrameLayout) finder.castView(view, R.id.betting_question_champion_edit_frame_layout, "field 'editFrameLayout'");
  }

  /**
   * Clears the same eight fields that inject sets. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.imageViewPager = null;
    target.betTitleEditText = null;
    target.backButton = null;
    target.nextButton = null;
    target.questionNumberTextView = null;
    target.bettingQuestionChampionQuestionText = null;
    target.bettingQuestionChampionDescriptionNoteView = null;
    target.editFrameLayout = null;
  }
}
