/*
 * Binds the ten views of BettingGameRankingFragment and wires two click handlers. inject looks up
 * each id with findRequiredView, casts it to the field's type and stores it on the target. The
 * season-bets view gets a click listener that calls openSeasonBets, and the user image gets one
 * that calls onRightClicked. The fragment calls inject from onCreateView and reset from
 * onDestroyView, so the fields are only non-null between those two callbacks.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.ObservableScrollView;
import de.zalrinia.amfa.common.ui.view.SeasonBetsView;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class BettingGameRankingFragment$$ViewInjector<T extends BettingGameRankingFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myPlayerName, "field 'myPlayerName'");
    target.myPlayerName = (TypefaceTextView) finder.castView(view, R.id.myPlayerName, "field 'myPlayerName'");
    view = finder.findRequiredView(source, R.id.fragment_ranking_bets_Recycler_view, "field 'rankingBetsList'");
    target.rankingBetsList = (RecyclerView) finder.castView(view, R.id.fragment_ranking_bets_Recycler_view, "field 'rankingBetsList'");
    view = finder.findRequiredView(source, R.id.fragment_rating_gamePredictionTable, "field 'gamePredictionTable'");
    target.gamePredictionTable = (TableLayout) finder.castView(view, R.id.fragment_rating_gamePredictionTable, "field 'gamePredictionTable'");
    view = finder.findRequiredView(source, R.id.fragment_ranking_scrollview, "field 'rankingScrollview'");
    target.rankingScrollview = (ObservableScrollView) finder.castView(view, R.id.fragment_ranking_scrollview, "field 'rankingScrollview'");
    view = finder.findRequiredView(source, R.id.fragment_rating_own_points_text_view, "field 'ownPointsTextView'");
    target.ownPointsTextView = (TypefaceTextView) finder.castView(view, R.id.fragment_rating_own_points_text_view, "field 'ownPointsTextView'");
    view = finder.findRequiredView(source, R.id.fragment_rating_own_rank_text_view, "field 'ownRankTextView'");
    target.ownRankTextView = (TypefaceTextView) finder.castView(view, R.id.fragment_rating_own_rank_text_view, "field 'ownRankTextView'");
    // The description names both the field and the method, because this one view serves as a field
    // and as a click source.
    view = finder.findRequiredView(source, R.id.fragment_ranking_season_bets_view, "field 'fragmentRankingSeasonBetsView' and method 'openSeasonBets'");
    target.fragmentRankingSeasonBetsView = (SeasonBetsView) finder.castView(view, R.id.fragment_ranking_season_bets_view, "field 'fragmentRankingSeasonBetsView'");
    // DebouncingOnClickListener swallows rapid repeated clicks, so a double tap opens the season
    // bets only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSeasonBets();
      }
    });
    // The user image is both a displayed field and the button that leads to the nickname change
    // handled by onRightClicked.
    view = finder.findRequiredView(source, R.id.myUserImageView, "field 'myUserImageView' and method 'onRightClicked'");
    target.myUserImageView = (UserImageView) finder.castView(view, R.id.myUserImageView, "field 'myUserImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_ranking_top_bettors_label, "field 'topBettorsLabel'");
    target.topBettorsLabel = (TextView) finder.castView(view, R.id.fragment_ranking_top_bettors_label, "field 'topBettorsLabel'");
    view = finder.findRequiredView(source, R.id.fragment_ranking_top_bettors, "field 'topBettorsList'");
    target.topBettorsList = (RecyclerView) finder.castView(view, R.id.fragment_ranking_top_bettors, "field 'topBettorsList'");
  }

  /**
   * Only the fragment's references are nulled. The click listeners stay attached to the views,
   * which are discarded together with the old hierarchy.
   */
  @Override public void reset(T target) {
    target.myPlayerName = null;
    target.rankingBetsList = null;
    target.gamePredictionTable = null;
    target.rankingScrollview = null;
    target.ownPointsTextView = null;
    target.ownRankTextView = null;
    target.fragmentRankingSeasonBetsView = null;
    target.myUserImageView = null;
    target.topBettorsLabel = null;
    target.topBettorsList = null;
  }
}
