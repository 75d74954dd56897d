/*
 * Looks up the swipe refresh layout, list and empty placeholder views by id in the given source
 * and assigns them, cast to each field's type, to the target fragment; reset sets the same three
 * fields back to null.
 */
package de.zalrinia.amfa.feature.couponcenter.offer;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class OfferListFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.couponcenter.offer.OfferListFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted field name travels with each lookup and cast so that a failure can name the
		// field it was for.
		view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = finder.castView(view, R.id.list, "field 'list'");
		view = finder.findRequiredView(source, R.id.empty_placeholder, "field 'placeholderText'");
		target.placeholderText = finder.castView(view, R.id.empty_placeholder, "field 'placeholderText'");
	}

	@Override public void reset(T target) {
		target.swipeRefreshLayout = null;
		target.list = null;
		target.placeholderText = null;
	}
}
