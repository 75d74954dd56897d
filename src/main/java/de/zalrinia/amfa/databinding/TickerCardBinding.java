/*
 * Binds one ticker entry: a relative-layout root with a card, title and subtitle texts, a GIF
 * view, a reaction view and an included squared-image layout. inflate creates the entry detached
 * and can add it to the parent. bind looks up the children in a fixed order and builds the nested
 * binding for the include as soon as its root is found. It reuses the root itself as
 * contentLayout, and any child it cannot find throws with that id's name.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.common.ui.view.TickerReactionView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.GifView;

public final class TickerCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TypefaceTextView titleText;

  @NonNull
  public final GifView gifView;

  @NonNull
  public final TypefaceTextView subtitleText;

  @NonNull
  public final SquaredImageBinding tickerInfo;

  @NonNull
  public final TickerReactionView tickerReaction;

  /**
   * This is the same object as rootView, reachable both here and through getRoot.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  private TickerCardBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TypefaceTextView titleText, @NonNull GifView gifView,
      @NonNull TypefaceTextView subtitleText, @NonNull SquaredImageBinding tickerInfo,
      @NonNull TickerReactionView tickerReaction, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.gifView = gifView;
    this.subtitleText = subtitleText;
    this.tickerInfo = tickerInfo;
    this.tickerReaction = tickerReaction;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TickerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the caller decides on attachment. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(de.zalrinia.amfa.Layouts.tickerItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TickerCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if tickerGif and tickerReaction are both absent, the card and title are found
    // first and the message names only tickerGif.
    missingId: {
      id = de.zalrinia.amfa.Ids.tickerCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.tickerTitle;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.tickerGif;
      GifView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.tickerSubtitle;
      TypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.tickerInfo;
      // The include's root is fetched as a plain View and handed to the nested binding's bind.
      // That bind's own checks run before tickerReaction is looked up.
      View tickerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tickerInfo == null) {
        break missingId;
      }
      SquaredImageBinding binding_tickerInfo = SquaredImageBinding.bind(tickerInfo);

      id = de.zalrinia.amfa.Ids.tickerReaction;
      TickerReactionView tickerReaction = ViewBindings.findChildViewById(rootView, id);
      if (tickerReaction == null) {
        break missingId;
      }

      // There is no id lookup for contentLayout; the root is cast and reused, so getRoot and
      // contentLayout return the same view. A root that is not a RelativeLayout throws a
      // ClassCastException here.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new TickerCardBinding((RelativeLayout) rootView, cardView, titleText, gifView,
          subtitleText, binding_tickerInfo, tickerReaction, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
