/*
 * Binds the card list layout: a LinearLayout root with a RecyclerView, two text views and a
 * CardViewButton. inflate creates the tree and passes it to bind, which resolves the four children
 * by ID and throws naming the first one that is absent.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class CardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardViewButton actionButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TypefaceTextView firstText;

  @NonNull
  public final TypefaceTextView secondText;

  /**
   * The RecyclerView comes first here while actionButton is declared first among the fields; bind
   * passes its arguments in this parameter order.
   */
  private CardListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemList,
      @NonNull TypefaceTextView firstText, @NonNull TypefaceTextView secondText,
      @NonNull CardViewButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by a separate addView, so attachToParent being true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order item_list, first_text, second_text, action_button; if both texts
    // were missing, the error names first_text because the block breaks at the first null.
    missingId: {
      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.first_text;
      TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.action_button;
      CardViewButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root element is
      // another type.
      return new CardListBinding((LinearLayout) rootView, itemList, firstText, secondText,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
