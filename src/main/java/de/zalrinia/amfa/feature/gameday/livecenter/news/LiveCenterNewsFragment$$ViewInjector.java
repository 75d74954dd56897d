/*
 * Binds the news fragment's list view by its id into the recyclerView field, and reset clears that
 * field again so the fragment holds no view after its layout is gone.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class LiveCenterNewsFragment$$ViewInjector<T extends LiveCenterNewsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'recyclerView'"), R.id.list, "field 'recyclerView'");
    }

    @Override
    public void reset(T target) {
        target.recyclerView = null;
    }
}
