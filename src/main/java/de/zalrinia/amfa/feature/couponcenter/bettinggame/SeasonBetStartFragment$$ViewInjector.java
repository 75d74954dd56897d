/*
 * Binds the season-bet start screen's participate button and legal-note button onto
 * SeasonBetStartFragment. Their clicks go through debouncing listeners to startBettingButtonClick
 * and onTermsOfUseClick. reset nulls both fields, while the listeners remain on the views.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.XButton;

public class SeasonBetStartFragment$$ViewInjector<T extends SeasonBetStartFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.season_bet_start_paricipate_now_button, "field 'participateNowButton' and method 'startBettingButtonClick'");
    target.participateNowButton = (CardViewButton) finder.castView(view, R.id.season_bet_start_paricipate_now_button, "field 'participateNowButton'");
    // The listener calls through the captured target, so clicks reach the fragment bound by this
    // inject call and repeated rapid taps are suppressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.startBettingButtonClick();
      }
    });
    // The legal note is an XButton and is cast and wired the same way as the participate button.
    view = (View) finder.findRequiredView(source, R.id.season_bet_start_legal_note, "field 'legalNote' and method 'onTermsOfUseClick'");
    target.legalNote = (XButton) finder.castView(view, R.id.season_bet_start_legal_note, "field 'legalNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onTermsOfUseClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.participateNowButton = null;
    target.legalNote = null;
  }
}
