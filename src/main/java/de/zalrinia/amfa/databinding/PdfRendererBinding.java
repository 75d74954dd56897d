/*
 * Wraps a layout whose single view is a PdfRendererView: inflate builds it from
 * IntegerResourceIds.pdfRenderer, and bind treats the root itself as that view.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rajat.pdfviewer.PdfRendererView;

import de.zalrinia.amfa.IntegerResourceIds;

public final class PdfRendererBinding implements ViewBinding {
  @NonNull
  private final PdfRendererView rootView;

  /**
   * The same object as rootView; both fields come from one cast in bind.
   */
  @NonNull
  public final PdfRendererView pdfRendererView;

  private PdfRendererBinding(@NonNull PdfRendererView rootView,
      @NonNull PdfRendererView pdfRendererView) {
    this.rootView = rootView;
    this.pdfRendererView = pdfRendererView;
  }

  @Override
  @NonNull
  public PdfRendererView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IntegerResourceIds.pdfRenderer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfRendererBinding bind(@NonNull View rootView) {
    // With no child to look up, this null test and the cast are the only checks; a root of any
    // other type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PdfRendererView pdfRendererView = (PdfRendererView) rootView;

    return new PdfRendererBinding((PdfRendererView) rootView, pdfRendererView);
  }
}
