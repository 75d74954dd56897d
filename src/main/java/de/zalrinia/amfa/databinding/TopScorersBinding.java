/*
 * Binds the top_scorers layout, a LinearLayout holding three TopScorerView entries exposed as
 * scorer1 to scorer3. inflate creates the tree and passes it to bind, which looks up the three
 * views by id in order and either returns the holder or throws with the name of the first id it
 * could not find.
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

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.TopScorerView;

public final class TopScorersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopScorerView scorer1;

  @NonNull
  public final TopScorerView scorer2;

  @NonNull
  public final TopScorerView scorer3;

  private TopScorersBinding(@NonNull LinearLayout rootView, @NonNull TopScorerView scorer1,
      @NonNull TopScorerView scorer2, @NonNull TopScorerView scorer3) {
    this.rootView = rootView;
    this.scorer1 = scorer1;
    this.scorer2 = scorer2;
    this.scorer3 = scorer3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopScorersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching rather than the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.top_scorers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopScorersBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // The three lookups run top_scorer_1, top_scorer_2, top_scorer_3; if the second and third are
    // both absent, only top_scorer_2 is named, since the block is left at the first null.
    missingId: {
      id = R.id.top_scorer_1;
      TopScorerView scorer1 = ViewBindings.findChildViewById(rootView, id);
      if (scorer1 == null) {
        break missingId;
      }

      id = R.id.top_scorer_2;
      TopScorerView scorer2 = ViewBindings.findChildViewById(rootView, id);
      if (scorer2 == null) {
        break missingId;
      }

      id = R.id.top_scorer_3;
      TopScorerView scorer3 = ViewBindings.findChildViewById(rootView, id);
      if (scorer3 == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // LinearLayout fails after, not before, any missing-view check.
      return new TopScorersBinding((LinearLayout) rootView, scorer1, scorer2, scorer3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
