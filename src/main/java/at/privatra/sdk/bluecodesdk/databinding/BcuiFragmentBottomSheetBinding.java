/*
 * Binds the bcui_fragment_bottom_sheet layout: a LinearLayout root with back and close buttons, an
 * icon, a title, a toolbar, a MaterialCardView contentRoot and a FrameLayout content, all found by
 * descendant lookup. bind checks them in a fixed order. It either returns the filled holder or
 * throws NullPointerException for the first missing id.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.bluecodesdk.R;

import com.google.android.material.card.MaterialCardView;

public final class BcuiFragmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final MaterialCardView contentRoot;

  @NonNull
  public final ImageView icon;

  /**
   * This is the same object as rootView and getRoot(); bind fills it by a cast, not by a lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  private BcuiFragmentBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView closeButton, @NonNull FrameLayout content,
      @NonNull MaterialCardView contentRoot, @NonNull ImageView icon, @NonNull LinearLayout root,
      @NonNull TextView title, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.content = content;
    this.contentRoot = contentRoot;
    this.icon = icon;
    this.root = root;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params. It is added to
    // parent only when attachToParent is true, so the one-argument inflate always yields an
    // unattached tree.
    View root = inflater.inflate(R.layout.bcui_fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is backButton, closeButton, content, contentRoot, icon, title, toolbar.
    // Example: with both closeButton and title absent, the chain stops at closeButton, id still
    // holds R.id.closeButton, and the exception names only that view.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      MaterialCardView contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast sits in the middle of the chain. A root that is not a LinearLayout throws
      // ClassCastException here, after the first five lookups have passed but before title and
      // toolbar are checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BcuiFragmentBottomSheetBinding((LinearLayout) rootView, backButton, closeButton,
          content, contentRoot, icon, root, title, toolbar);
    }
    // Reached only through a break. The message is the fixed prefix followed by the full resource
    // name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
