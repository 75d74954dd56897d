/*
 * Fills the five view fields of a DashboardItem, which are the card, the information group, the
 * image, the header and the description. Inject finds each view by resource id in the source,
 * casts it and assigns it, and reset sets all five back to null.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class DashboardItem$$ViewInjector<T extends DashboardItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardview, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.information, "field 'information'");
    target.information = finder.castView(view, R.id.information, "field 'information'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // Header and description are both TextViews, so only their ids keep them apart; swapping the
    // ids would swap the category and headline shown on the tile.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
  }

  @Override public void reset(T target) {
    target.cardView = null;
    target.information = null;
    target.image = null;
    target.header = null;
    target.description = null;
  }
}
