/*
 * Binds the views of one ticker list item onto a TickerInfoViewHolder target, then clears them
 * again. inject looks up eleven view ids in the given source through the ButterKnife finder and
 * stores each cast result in the matching target field. reset sets the same eleven fields back to
 * null. inject must run before the holder reads any of these fields.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import butterknife.ButterKnife;

public class TickerInfoViewHolder$$ViewInjector<T extends de.zalrinia.amfa.common.ui.view.viewholder.TickerInfoViewHolder>
  implements ButterKnife.Injector<T>
{
  /**
   * The unchecked suppression covers castView, which returns whatever view type the target field
   * declares, so a layout view of the wrong class fails at injection time naming the field, not at
   * first use.
   */
  @SuppressWarnings("unchecked")
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required: a missing id makes findRequiredView fail instead of yielding null,
    // and the quoted field text is what that failure reports.
    target.layout = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.wholeTickerLayout, "field 'layout'"), de.saparena.adlerfanapp.R.id.wholeTickerLayout, "field 'layout'");
    target.background = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_info_background, "field 'background'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_info_background, "field 'background'");
    target.momentLayout = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_moment_layout, "field 'momentLayout'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_moment_layout, "field 'momentLayout'");
    target.gifView = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_info_gif, "field 'gifView'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_info_gif, "field 'gifView'");
    target.textViewHeadline = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_info_headline, "field 'textViewHeadline'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_info_headline, "field 'textViewHeadline'");
    target.textViewDescription = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_info_description, "field 'textViewDescription'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_info_description, "field 'textViewDescription'");
    target.timeImage = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_date_icon, "field 'timeImage'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_date_icon, "field 'timeImage'");
    target.textViewPeriod = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_date_period, "field 'textViewPeriod'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_date_period, "field 'textViewPeriod'");
    target.textViewTime = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_date_time, "field 'textViewTime'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_date_time, "field 'textViewTime'");
    target.triangleView = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_date_triangle, "field 'triangleView'"), de.saparena.adlerfanapp.R.id.list_item_match_center_ticker_date_triangle, "field 'triangleView'");
    // Unlike the other ids this one has no list_item_match_center prefix, yet it must still exist
    // in the same source view.
    target.reactionView = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.ticker_reaction, "field 'reactionView'"), de.saparena.adlerfanapp.R.id.ticker_reaction, "field 'reactionView'");
  }

  /**
   * Drops every reference inject set, so the holder stops holding these views; any field read
   * afterwards is null.
   */
  @Override public void reset(T target) {
    target.layout = null;
    target.background = null;
    target.momentLayout = null;
    target.gifView = null;
    target.textViewHeadline = null;
    target.textViewDescription = null;
    target.timeImage = null;
    target.textViewPeriod = null;
    target.textViewTime = null;
    target.triangleView = null;
    target.reactionView = null;
  }
}
