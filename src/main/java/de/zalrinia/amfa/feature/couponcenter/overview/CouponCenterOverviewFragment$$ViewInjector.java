/*
 * Looks up the background, coupon center list and logout button views by id in the source and
 * assigns them to the target fragment, casting all but the background, which is kept as a plain
 * View; reset sets the three fields back to null.
 */
package de.zalrinia.amfa.feature.couponcenter.overview;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class CouponCenterOverviewFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.couponcenter.overview.CouponCenterOverviewFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.background, "field 'background'");
		target.background = view;
		view = finder.findRequiredView(source, R.id.couponcenter_list, "field 'list'");
		target.list = finder.castView(view, R.id.couponcenter_list, "field 'list'");
		view = finder.findRequiredView(source, R.id.logout_button, "field 'logoutButton'");
		target.logoutButton = finder.castView(view, R.id.logout_button, "field 'logoutButton'");
	}

	@Override public void reset(T target) {
		target.background = null;
		target.list = null;
		target.logoutButton = null;
	}
}
