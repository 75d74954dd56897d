/*
 * Binds the round_progress layout, exposing a title, two RoundCornerProgressBar widgets and two
 * text views found under a LinearLayout root. inflate builds the tree with the root detached, adds
 * it to parent only when attachToParent is true, and always finishes in bind. bind looks up five
 * child ids in a fixed order and stops at the first that is absent, throwing a
 * NullPointerException that names it; otherwise every field is non-null.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class RoundProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView titleText;

  /**
   * Holds the same object as the root view, not a separate child; bind assigns it by casting
   * rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final RoundCornerProgressBar secondaryProgressBar;

  @NonNull
  public final TypefaceTextView labelText;

  @NonNull
  public final TypefaceTextView valueText;

  private RoundProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TypefaceTextView titleText, @NonNull LinearLayout contentLayout,
      @NonNull RoundCornerProgressBar progressBar,
      @NonNull RoundCornerProgressBar secondaryProgressBar,
      @NonNull TypefaceTextView labelText, @NonNull TypefaceTextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.secondaryProgressBar = secondaryProgressBar;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.round_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundProgressBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.progressTitleText;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout needs no id lookup because it is the root itself. This cast throws
      // ClassCastException for a non-LinearLayout root before any later lookup runs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.progressBar;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.secondaryProgressBar;
      RoundCornerProgressBar secondaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgressBar == null) {
        break missingId;
      }

      id = ViewIds.progressLabelText;
      TypefaceTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.progressValueText;
      TypefaceTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same LinearLayout.
      return new RoundProgressBinding((LinearLayout) rootView, titleText, contentLayout,
          progressBar, secondaryProgressBar, labelText, valueText);
    }
    // Reached only through a break, so id is the first lookup that returned null. For example, it
    // is ViewIds.progressLabelText if the title and both bars were found but the label was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
