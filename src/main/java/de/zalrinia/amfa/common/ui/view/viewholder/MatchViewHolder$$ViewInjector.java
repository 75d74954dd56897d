/*
 * Binds the eleven views of a match row to MatchViewHolder's fields: the card container, match
 * day, league and team logos, both scores with their separator, date, period and time. inject
 * looks each one up by id in source and casts it to the field type. reset nulls every field, so
 * the holder keeps no view references.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class MatchViewHolder$$ViewInjector<T extends MatchViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The card's id comes from at.privatra.sdk.ui.R, while every other id here comes from the
    // app's own R class.
    target.layout = finder.castView(finder.<View>findRequiredView(source, at.privatra.sdk.ui.R.id.layout, "field 'layout'"), at.privatra.sdk.ui.R.id.layout, "field 'layout'");
    // findRequiredView throws when the id is absent, with the quoted field name in its message. A
    // layout lacking any of these views therefore fails at injection rather than on first use.
    target.textViewMatchDay = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_day, "field 'textViewMatchDay'"), R.id.list_match_day, "field 'textViewMatchDay'");
    target.imageViewLeague = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_image_league, "field 'imageViewLeague'"), R.id.list_match_image_league, "field 'imageViewLeague'");
    target.imageViewTeamHome = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_image_home, "field 'imageViewTeamHome'"), R.id.list_match_image_home, "field 'imageViewTeamHome'");
    target.textViewScoreHome = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_score_home, "field 'textViewScoreHome'"), R.id.list_match_score_home, "field 'textViewScoreHome'");
    target.textViewScoreSeparator = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_score_separator, "field 'textViewScoreSeparator'"), R.id.list_match_score_separator, "field 'textViewScoreSeparator'");
    target.textViewScoreAway = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_score_away, "field 'textViewScoreAway'"), R.id.list_match_score_away, "field 'textViewScoreAway'");
    target.imageViewTeamAway = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_image_away, "field 'imageViewTeamAway'"), R.id.list_match_image_away, "field 'imageViewTeamAway'");
    target.textViewDate = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_date, "field 'textViewDate'"), R.id.list_match_date, "field 'textViewDate'");
    target.textViewPeriod = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_period, "field 'textViewPeriod'"), R.id.list_match_period, "field 'textViewPeriod'");
    target.textViewTime = finder.castView(finder.<View>findRequiredView(source, R.id.list_match_time, "field 'textViewTime'"), R.id.list_match_time, "field 'textViewTime'");
  }

  @Override
  public void reset(T target) {
    // reset covers exactly the fields that inject set, in the same order.
    target.layout = null;
    target.textViewMatchDay = null;
    target.imageViewLeague = null;
    target.imageViewTeamHome = null;
    target.textViewScoreHome = null;
    target.textViewScoreSeparator = null;
    target.textViewScoreAway = null;
    target.imageViewTeamAway = null;
    target.textViewDate = null;
    target.textViewPeriod = null;
    target.textViewTime = null;
  }
}
