/*
 * Gives typed access to the views of the card item layout so callers reach them without repeated
 * lookups. inflate builds the layout from IntegerResourceIds.cardItem, optionally adds it to a
 * parent, and hands the new root to bind. bind finds each child by its ViewIds constant, wraps the
 * included square image in its own SquaredImageBinding, and builds the instance through the
 * private constructor. Every field is final and set once, so an instance refers to the view tree
 * as it was when it was bound.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class CardItemBinding implements ViewBinding {
  /**
   * The outermost view returned by getRoot; bind casts the passed view to RelativeLayout, so a
   * root of another type throws ClassCastException once every child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TypefaceTextView cardItemTitle;

  @NonNull
  public final TypefaceTextView cardItemInfo;

  @NonNull
  public final ImageView col1Icon;

  @NonNull
  public final ImageView col2Icon;

  @NonNull
  public final ImageView col3Icon;

  @NonNull
  public final TypefaceTextView cardItemBottom;

  /**
   * Holds the nested binding built from the included view, not that view itself; the included
   * layout's children are reached through this object's fields.
   */
  @NonNull
  public final SquaredImageBinding inLayout;

  private CardItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TypefaceTextView cardItemTitle, @NonNull TypefaceTextView cardItemInfo,
      @NonNull ImageView col1Icon, @NonNull ImageView col2Icon, @NonNull ImageView col3Icon,
      @NonNull TypefaceTextView cardItemBottom, @NonNull SquaredImageBinding inLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardItemTitle = cardItemTitle;
    this.cardItemInfo = cardItemInfo;
    this.col1Icon = col1Icon;
    this.col2Icon = col2Icon;
    this.col3Icon = col3Icon;
    this.cardItemBottom = cardItemBottom;
    this.inLayout = inLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // that parent without adding the view; a null parent is fine when attachToParent is false, but
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(IntegerResourceIds.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = ViewIds.cardView;
      // The search covers only the root's descendants. If, say, only cardItemTitle were absent,
      // the break at its check would leave id at ViewIds.cardItemTitle, and the thrown message
      // would carry that id's resource name.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.cardItemTitle;
      TypefaceTextView cardItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardItemTitle == null) {
        break missingId;
      }

      id = ViewIds.cardItemInfo;
      TypefaceTextView cardItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardItemInfo == null) {
        break missingId;
      }

      id = ViewIds.col1Icon;
      ImageView col1Icon = ViewBindings.findChildViewById(rootView, id);
      if (col1Icon == null) {
        break missingId;
      }

      id = ViewIds.col2Icon;
      ImageView col2Icon = ViewBindings.findChildViewById(rootView, id);
      if (col2Icon == null) {
        break missingId;
      }

      id = ViewIds.col3Icon;
      ImageView col3Icon = ViewBindings.findChildViewById(rootView, id);
      if (col3Icon == null) {
        break missingId;
      }

      id = ViewIds.cardItemBottom;
      TypefaceTextView cardItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardItemBottom == null) {
        break missingId;
      }

      id = ViewIds.inLayout;
      View inLayout = ViewBindings.findChildViewById(rootView, id);
      if (inLayout == null) {
        break missingId;
      }
      // Runs only after the included view has passed its null check, so a missing include is
      // reported with its own id before SquaredImageBinding.bind is tried.
      SquaredImageBinding binding_inLayout = SquaredImageBinding.bind(inLayout);

      return new CardItemBinding((RelativeLayout) rootView, cardView, cardItemTitle, cardItemInfo,
          col1Icon, col2Icon, col3Icon, cardItemBottom, binding_inLayout);
    }
    // Reached only through a break, with id holding the last id assigned; getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
