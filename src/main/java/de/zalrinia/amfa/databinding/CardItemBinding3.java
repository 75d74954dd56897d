/*
 * Binds a CardView-rooted layout to typed fields for an icon, an image, a container and three text
 * views. inflate builds the tree detached, optionally attaches it to the parent, and passes it to
 * bind. bind looks up six children in a fixed order and returns a binding, or throws naming the
 * first missing id. The card field is not looked up: it is the root itself.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class CardItemBinding3 implements ViewBinding {
  /**
   * Same object as card, since bind takes both from the one root view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TypefaceTextView subtitle;

  @NonNull
  public final TypefaceTextView title;

  @NonNull
  public final TypefaceTextView caption;

  private CardItemBinding3(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull AppCompatImageView icon, @NonNull ImageView image, @NonNull LinearLayout container,
      @NonNull TypefaceTextView subtitle, @NonNull TypefaceTextView title,
      @NonNull TypefaceTextView caption) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.image = image;
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
    this.caption = caption;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so attaching stays under this method's control; with attachToParent
    // true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(IntegerResourceIds.cardItem3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      id = ViewIds.cardIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.cardContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is reused rather than searched for by id, so a root of another type fails this
      // cast with ClassCastException once icon and container have been found.
      CardView card = (CardView) rootView;

      id = ViewIds.cardSubtitle;
      TypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.cardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.cardTitle;
      TypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.cardCaption;
      TypefaceTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new CardItemBinding3((CardView) rootView, card, icon, image, container, subtitle,
          title, caption);
    }
    // Lookups run icon, container, subtitle, image, title, caption, so when both image and caption
    // are absent only the image id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
