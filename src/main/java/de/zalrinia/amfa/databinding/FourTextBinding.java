/*
 * Binds a LinearLayout with four TypefaceTextView children to named fields. inflate creates the
 * tree without attaching it, adds it to the parent only on request, then defers to bind. bind
 * resolves the four text views by id, looking up third first and first last, and throws on the
 * earliest one it cannot find. The footer field is the root layout itself.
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

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class FourTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: bind sets it to the root, so footer and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TypefaceTextView third;

  @NonNull
  public final TypefaceTextView second;

  @NonNull
  public final TypefaceTextView fourth;

  @NonNull
  public final TypefaceTextView first;

  private FourTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footer,
      @NonNull TypefaceTextView third, @NonNull TypefaceTextView second,
      @NonNull TypefaceTextView fourth, @NonNull TypefaceTextView first) {
    this.rootView = rootView;
    this.footer = footer;
    this.third = third;
    this.second = second;
    this.fourth = fourth;
    this.first = first;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added by hand afterwards, so attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(IntegerResourceIds.fourText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      id = ViewIds.textThird;
      TypefaceTextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = ViewIds.textSecond;
      TypefaceTextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = ViewIds.textFourth;
      TypefaceTextView fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      id = ViewIds.textFirst;
      TypefaceTextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      LinearLayout footer = (LinearLayout) rootView;

      return new FourTextBinding((LinearLayout) rootView, footer, third, second, fourth, first);
    }
    // Because the text views are looked up third, second, fourth, first, a layout missing both
    // first and second reports the id of second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
