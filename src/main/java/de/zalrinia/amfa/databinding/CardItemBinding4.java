/*
 * Holds typed references to the views of the card_item_4 layout: the card root, a title and
 * subtitle text, an icon and an inner container. inflate creates the tree and passes it to bind,
 * which casts the root, looks up the four children by id in a fixed order and either builds the
 * holder or throws naming the first id it could not find. The holder's fields are final and set
 * once.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class CardItemBinding4 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TypefaceTextView title;

  @NonNull
  public final TypefaceTextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  private CardItemBinding4(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TypefaceTextView title, @NonNull TypefaceTextView subtitle,
      @NonNull ImageView icon, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
    this.container = container;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does, so a true attachToParent with a
    // null parent fails at that call.
    View root = inflater.inflate(R.layout.card_item_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before a missing child could be reported; cardView and the private root
      // end up as the same object.
      CardView cardView = (CardView) rootView;

      id = R.id.card_item_title;
      // The lookup result is cast to the declared type at this assignment, so a view found under
      // the id but of another class fails with ClassCastException rather than returning null.
      TypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.card_item_subtitle;
      TypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The order is title, subtitle, icon, container; if both icon and container are absent, the
      // break at icon means only the icon id is reported.
      id = R.id.card_item_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.card_item_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new CardItemBinding4((CardView) rootView, cardView, title, subtitle, icon, container);
    }
    // getResourceName turns the stored int into its resource name, so a missing subtitle is
    // reported by its card_item_subtitle entry rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
