/*
 * Binds a card layout: a ConstraintLayout root holding a FrameLayout, a CardView, an image, title,
 * subtitle and value texts, and a RoundCornerProgressBar. inflate creates the tree and calls bind.
 * bind finds the seven children in declaration order and then reuses the root as contentLayout, so
 * contentLayout and getRoot() return the same object. No instance exists unless all seven lookups
 * succeed.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TypefaceTextView titleText;

  @NonNull
  public final TypefaceTextView subtitleText;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final TypefaceTextView valueText;

  /**
   * Filled from the cast root rather than found by id, so it is the same instance as root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private ProgressCardBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout frame,
      @NonNull CardView card, @NonNull ImageView image, @NonNull TypefaceTextView titleText,
      @NonNull TypefaceTextView subtitleText, @NonNull RoundCornerProgressBar progressBar,
      @NonNull TypefaceTextView valueText, @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.frame = frame;
    this.card = card;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressBar = progressBar;
    this.valueText = valueText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(de.zalrinia.amfa.IntegerResourceIds.progress_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // For example, if progressBar is missing, id is progress_card_progress_bar at the break,
    // valueText is never searched, and the message names the progress bar entry.
    missingId: {
      id = de.zalrinia.amfa.ViewIds.progress_card_frame;
      // Each lookup starts again from rootView, not from a view found earlier, so however frame,
      // card and the rest are nested, the order of the checks stays the same.
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.progress_card_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.progress_card_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.progress_card_title_text;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.progress_card_subtitle_text;
      TypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.progress_card_progress_bar;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.progress_card_value_text;
      TypefaceTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast follows the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when all seven children exist.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ProgressCardBinding((ConstraintLayout) rootView, frame, card, image, titleText,
          subtitleText, progressBar, valueText, contentLayout);
    }
    // Builds the message from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
