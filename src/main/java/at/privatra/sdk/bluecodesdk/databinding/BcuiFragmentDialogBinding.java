/*
 * Binds the bcui_fragment_dialog layout: a ConstraintLayout root with a button container, a center
 * Guideline, an icon, a message and a title. bind requires all five descendants and returns them
 * with the root in one holder. Otherwise it throws NullPointerException naming the first id it
 * could not find.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.bluecodesdk.R;

public final class BcuiFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * A Guideline is a ConstraintLayout helper rather than visible content, yet bind still requires
   * it and fails if the id is absent.
   */
  @NonNull
  public final Guideline center;

  @NonNull
  public final ImageView icon;

  /**
   * This field is typed as AppCompatTextView, narrower than title's TextView. Because the lookup
   * is generic, a view of another class under this id fails with ClassCastException at the
   * assignment in bind, not with the missing-id error.
   */
  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final TextView title;

  private BcuiFragmentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull Guideline center, @NonNull ImageView icon,
      @NonNull AppCompatTextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.center = center;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root by itself, so the explicit addView keeps attach control
    // here. Calling with attachToParent true and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.bcui_fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentDialogBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order, and the first null breaks out with id naming that view.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BcuiFragmentDialogBinding((ConstraintLayout) rootView, buttonContainer, center,
          icon, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
