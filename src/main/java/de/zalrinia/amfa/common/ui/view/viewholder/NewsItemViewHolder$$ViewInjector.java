/*
 * Assigns the four view fields of a NewsItemViewHolder from the source by resource id and nulls
 * them again in reset. The image id comes from the library R class imported at the top. The other
 * three ids use the app's own R class written out in full, matching the ids in the holder's
 * annotations.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.wnafee.vector.R;

import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class NewsItemViewHolder$$ViewInjector<T extends NewsItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description if no view with this id exists in the source.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.cardview, "field 'cardView'");
    target.cardView = finder.castView(view, de.saparena.adlerfanapp.R.id.cardview, "field 'cardView'");
    view = finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.news_item_date, "field 'dateView'");
    target.dateView = finder.castView(view, de.saparena.adlerfanapp.R.id.news_item_date, "field 'dateView'");
    view = finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.news_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, de.saparena.adlerfanapp.R.id.news_item_title, "field 'titleView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.cardView = null;
    target.dateView = null;
    target.titleView = null;
  }
}
