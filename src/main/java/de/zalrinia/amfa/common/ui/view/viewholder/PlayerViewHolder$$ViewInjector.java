/*
 * Fills six view fields of a PlayerViewHolder from the source by resource id: a card, the player
 * image, the jersey, first-name and last-name text views, and an injured image. reset sets all six
 * back to null. Each lookup must succeed or injection stops with an error naming the field, so any
 * layout used for this holder needs all six ids.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class PlayerViewHolder$$ViewInjector<T extends PlayerViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_player_cardview, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.list_item_player_cardview, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.list_player_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.list_player_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.list_player_jersey, "field 'textViewJersey'");
    target.textViewJersey = finder.castView(view, R.id.list_player_jersey, "field 'textViewJersey'");
    view = finder.findRequiredView(source, R.id.list_player_firstname, "field 'textViewFirstName'");
    target.textViewFirstName = finder.castView(view, R.id.list_player_firstname, "field 'textViewFirstName'");
    view = finder.findRequiredView(source, R.id.list_player_lastname, "field 'textViewLastName'");
    target.textViewLastName = finder.castView(view, R.id.list_player_lastname, "field 'textViewLastName'");
    // The injured image is required like the others, so a layout that hides it must still contain
    // the view.
    view = finder.findRequiredView(source, R.id.injured_image, "field 'injuredImage'");
    target.injuredImage = finder.castView(view, R.id.injured_image, "field 'injuredImage'");
  }

  @Override public void reset(T target) {
    target.cardView = null;
    target.imageView = null;
    target.textViewJersey = null;
    target.textViewFirstName = null;
    target.textViewLastName = null;
    target.injuredImage = null;
  }
}
