/*
 * Binds the five-text layout, a linear root with five typed text views, to fields so callers skip
 * repeated id lookups. inflate creates the view tree and hands its root to bind. bind finds the
 * children in order from first to fifth and either builds the binding or throws, naming the first
 * id it could not find.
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

import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class FiveTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView firstText;

  @NonNull
  public final TypefaceTextView secondText;

  @NonNull
  public final TypefaceTextView thirdText;

  @NonNull
  public final TypefaceTextView fourthText;

  @NonNull
  public final TypefaceTextView fifthText;

  private FiveTextBinding(@NonNull LinearLayout rootView, @NonNull TypefaceTextView firstText,
      @NonNull TypefaceTextView secondText, @NonNull TypefaceTextView thirdText,
      @NonNull TypefaceTextView fourthText, @NonNull TypefaceTextView fifthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, with layout params from parent when parent is non-null; it is
    // attached below only if attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(de.zalrinia.amfa.Layouts.fiveText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiveTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order matters only for the message. If both thirdText and fifthText are absent, the block
    // stops at thirdText and reports that id alone.
    missingId: {
      id = de.zalrinia.amfa.Ids.firstText;
      // The generic lookup takes its type from the assignment. A view with the right id but
      // another type therefore fails with a ClassCastException, not with null.
      TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.secondText;
      TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.thirdText;
      TypefaceTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.fourthText;
      TypefaceTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.fifthText;
      TypefaceTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new FiveTextBinding((LinearLayout) rootView, firstText, secondText, thirdText,
          fourthText, fifthText);
    }
    // getResourceName turns the int id of the failed lookup into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
