/*
 * Binds a root that is itself a TypefaceTextView. Only bind is offered, so the caller supplies an
 * already inflated view, and textView is the same object as the root.
 */
package de.zalrinia.amfa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class TextViewBinding implements ViewBinding {
  @NonNull
  private final TypefaceTextView rootView;

  @NonNull
  public final TypefaceTextView textView;

  private TextViewBinding(@NonNull TypefaceTextView rootView, @NonNull TypefaceTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    // A null root is rejected by name, and a view of another type throws ClassCastException at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TypefaceTextView textView = (TypefaceTextView) rootView;

    return new TextViewBinding((TypefaceTextView) rootView, textView);
  }
}
