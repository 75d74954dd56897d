/*
 * Binds the season-bets screen: a ScrollView root with an included bar wrapped in its own
 * TextViewBinding, two CardViewButtons, a text view, a SeasonBetsView, a LinearLayout and a
 * RoundedImageView. inflate creates the tree and calls bind. bind looks up the children in a fixed
 * order, binds the included bar as soon as its view is found, and builds the object only after
 * every lookup succeeds. root and scrollView are the same ScrollView.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.RoundedImageView;
import de.zalrinia.amfa.common.ui.view.SeasonBetsView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class SeasonBetsScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * A nested binding rather than a view; its own views are reached through it, and its root is the
   * child found under season_bets_included_bar.
   */
  @NonNull
  public final TextViewBinding includedBar;

  @NonNull
  public final CardViewButton firstButton;

  @NonNull
  public final CardViewButton secondButton;

  @NonNull
  public final TypefaceTextView textView;

  @NonNull
  public final SeasonBetsView seasonBets;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RoundedImageView roundedImage;

  private SeasonBetsScreenBinding(@NonNull ScrollView root, @NonNull TextViewBinding includedBar,
      @NonNull CardViewButton firstButton, @NonNull CardViewButton secondButton,
      @NonNull TypefaceTextView textView, @NonNull SeasonBetsView seasonBets,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull RoundedImageView roundedImage) {
    this.root = root;
    this.includedBar = includedBar;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.textView = textView;
    this.seasonBets = seasonBets;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.roundedImage = roundedImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SeasonBetsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(de.zalrinia.amfa.IntegerResourceIds.season_bets_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonBetsScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = de.zalrinia.amfa.ViewIds.season_bets_included_bar;
      // Kept as a plain View because it is handed to TextViewBinding.bind rather than used
      // directly.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // The nested bind runs at once, before the lookups below, so it has already run even when a
      // later lookup breaks out and this object is never built.
      TextViewBinding binding_includedBar = TextViewBinding.bind(includedBar);

      id = de.zalrinia.amfa.ViewIds.season_bets_first_button;
      CardViewButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.season_bets_second_button;
      CardViewButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.season_bets_text;
      TypefaceTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.season_bets_view;
      SeasonBetsView seasonBets = ViewBindings.findChildViewById(rootView, id);
      if (seasonBets == null) {
        break missingId;
      }

      // Uses the same unprefixed content_layout id that BettingFormBinding looks up.
      id = de.zalrinia.amfa.ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast comes before the roundedImage lookup, so a root that is not a ScrollView throws
      // ClassCastException even when roundedImage is also missing.
      ScrollView scrollView = (ScrollView) rootView;

      // The last lookup; when it fails, id is season_bets_rounded_image and the message names that
      // entry.
      id = de.zalrinia.amfa.ViewIds.season_bets_rounded_image;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      return new SeasonBetsScreenBinding((ScrollView) rootView, binding_includedBar, firstButton,
          secondButton, textView, seasonBets, contentLayout, scrollView, roundedImage);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
