/*
 * Binds the progress_morph layout: a ScrollView root holding a LinearLayout container, a
 * ProgressBar and a MorphButton. inflate creates the layout detached, adds it to the parent only
 * when asked, and passes it to bind. bind requires all three children to be present before it
 * builds the object, and it fails on the first one it cannot find.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wnafee.vector.MorphButton;

import de.zalrinia.amfa.R;

public final class ProgressMorphBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the view with id progress_container, not from one named container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MorphButton morphButton;

  private ProgressMorphBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull ProgressBar loading, @NonNull MorphButton morphButton) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.morphButton = morphButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressMorphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_morph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressMorphBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // If progress_container is absent, the thrown message names it with a resource name ending
      // in id/progress_container, and loading and morph_button are never searched.
      id = R.id.progress_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.morph_button;
      MorphButton morphButton = ViewBindings.findChildViewById(rootView, id);
      if (morphButton == null) {
        break missingId;
      }

      // The root must be a ScrollView; otherwise this cast throws ClassCastException after the
      // children have already been found.
      return new ProgressMorphBinding((ScrollView) rootView, container, loading, morphButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
