/*
 * Looks up the background and icon views of a ShoutboxListItem in its inflated layout and stores
 * them in its fields; reset nulls both so the item no longer holds the views.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class ShoutboxListItem$$ViewInjector<T extends ShoutboxListItem> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the id is absent from the
        // source, and castView does the same if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        target.background = finder.castView(view, R.id.background, "field 'background'");
        view = finder.findRequiredView(source, androidx.media.R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, androidx.media.R.id.icon, "field 'icon'");
    }

    @Override public void reset(T target) {
        target.background = null;
        target.icon = null;
    }
}
