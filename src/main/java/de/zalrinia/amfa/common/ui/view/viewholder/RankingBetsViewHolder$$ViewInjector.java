/*
 * Wires a RankingBetsViewHolder: five view fields are looked up by resource id and assigned. A
 * click listener on the frame layout routes taps to the holder's onOpenMatchBetDetailFragment, and
 * reset nulls the five fields.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class RankingBetsViewHolder$$ViewInjector<T extends RankingBetsViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_ranking_matchday_text_view, "field 'matchdayTextView'");
    target.matchdayTextView = finder.castView(view, R.id.list_item_ranking_matchday_text_view, "field 'matchdayTextView'");
    view = finder.findRequiredView(source, R.id.list_item_ranking_not_bet_text_view, "field 'notBetTextView'");
    target.notBetTextView = finder.castView(view, R.id.list_item_ranking_not_bet_text_view, "field 'notBetTextView'");
    view = finder.findRequiredView(source, R.id.list_item_ranking_bet_image_view, "field 'betImageView'");
    target.betImageView = finder.castView(view, R.id.list_item_ranking_bet_image_view, "field 'betImageView'");
    view = finder.findRequiredView(source, R.id.list_item_ranking_points_text_view, "field 'pointsTextView'");
    target.pointsTextView = finder.castView(view, R.id.list_item_ranking_points_text_view, "field 'pointsTextView'");
    // The description names both the field and the click method, so a missing view is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.list_item_ranking_frame_layout, "field 'rankingLayout' and method 'onOpenMatchBetDetailFragment'");
    target.rankingLayout = finder.castView(view, R.id.list_item_ranking_frame_layout, "field 'rankingLayout'");
    // The listener captures the target, and reset clears only fields, so the view keeps calling
    // this holder after reset.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // ButterKnife's debouncing listener drops clicks that follow another too closely and hands
        // the rest to doClick.
        @Override public void doClick(
          View v
        ) {
          target.onOpenMatchBetDetailFragment();
        }
      });
  }

  /**
   * Only the view fields are cleared; bettingGame is left as bind set it.
   */
  @Override public void reset(T target) {
    target.matchdayTextView = null;
    target.notBetTextView = null;
    target.betImageView = null;
    target.pointsTextView = null;
    target.rankingLayout = null;
  }
}
