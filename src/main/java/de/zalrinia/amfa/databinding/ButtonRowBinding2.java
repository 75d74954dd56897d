/*
 * Wraps the button_row_2 layout so callers reach its button and label through typed fields instead
 * of repeated lookups. inflate builds the view tree and hands it to bind, which finds each child
 * by id, checks that it is present and builds the immutable holder; bind can also be called on its
 * own for a tree inflated elsewhere.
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
import de.zalrinia.amfa.common.ui.view.XButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ButtonRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XButton button;

  @NonNull
  public final TypefaceTextView label;

  private ButtonRowBinding2(@NonNull LinearLayout rootView, @NonNull XButton button,
      @NonNull TypefaceTextView label) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching but still lets a non-null parent supply
    // layout parameters; the addView below does the attaching, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.button_row_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // The lookups run button first, then label, and the first null one breaks out, so only that id
    // reaches the exception even when both are absent.
    missingId: {
      id = R.id.button_row_button;
      XButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_row_label;
      TypefaceTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a root that is not a LinearLayout would throw ClassCastException.
      return new ButtonRowBinding2((LinearLayout) rootView, button, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
