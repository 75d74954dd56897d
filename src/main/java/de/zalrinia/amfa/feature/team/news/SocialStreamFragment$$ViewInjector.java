/*
 * Binds the single web view of the social stream screen onto the target fragment's webView field.
 * The view is required, so a missing id fails the lookup; reset clears the field again.
 */
package de.zalrinia.amfa.feature.team.news;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class SocialStreamFragment$$ViewInjector<T extends SocialStreamFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webview,
                "field 'webView'"), R.id.webview, "field 'webView'");
    }

    @Override
    public void reset(T target) {
        target.webView = null;
    }
}
