/*
 * Binds the triple_text_row layout: a LinearLayout root with three typeface texts exposed as
 * firstText, secondText and thirdText. inflate builds the tree and delegates to bind, which looks
 * up the three texts by id in order and either returns the holder or throws naming the first id it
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
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class TripleTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView firstText;

  @NonNull
  public final TypefaceTextView secondText;

  @NonNull
  public final TypefaceTextView thirdText;

  private TripleTextRowBinding(@NonNull LinearLayout rootView, @NonNull TypefaceTextView firstText,
      @NonNull TypefaceTextView secondText, @NonNull TypefaceTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes layout parameters from parent; addView below attaches, so a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.triple_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleTextRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // The lookups run first, second, third; with second and third both absent, the exception names
    // only triple_text_second because the block is left at the first null.
    missingId: {
      id = R.id.triple_text_first;
      // The lookup result is cast to TypefaceTextView at this assignment, so a view of another
      // class under this id fails with ClassCastException rather than being reported as missing.
      TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.triple_text_second;
      TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.triple_text_third;
      TypefaceTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root cast comes after all three lookups succeed, so missing texts are reported before
      // a root that is not a LinearLayout would throw.
      return new TripleTextRowBinding((LinearLayout) rootView, firstText, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
