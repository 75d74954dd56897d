/*
 * Binds the news screen's swipe refresh layout and list onto the target fragment by resource id.
 * reset nulls both fields so no view references remain.
 */
package de.zalrinia.amfa.feature.team.news;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class NewsFragment$$ViewInjector<T extends NewsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Both views are required; a missing id fails the lookup and names the field.
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source,
                R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout,
                "field 'swipeRefreshLayout'");
        target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list,
                "field 'list'");
    }

    @Override
    public void reset(T target) {
        target.swipeRefreshLayout = null;
        target.list = null;
    }
}
