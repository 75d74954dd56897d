/*
 * Binds the bcui_fragment_privatra layout: a CoordinatorLayout root with a drag handle button,
 * header, footer and fragment FrameLayouts, a MaterialCardView vasContainer and a
 * FragmentContainerView vasWebView. inflate hands the new tree to bind. bind takes the root by
 * cast, then looks up the six descendants in order. It either returns the holder or throws
 * NullPointerException naming the first id not found.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.bluecodesdk.R;

import com.google.android.material.card.MaterialCardView;

public final class BcuiFragmentPrivatraBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout privaTraFragment;

  /**
   * This field is typed as AppCompatButton; a view of another class under this id fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatButton dragHandleView;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final MaterialCardView vasContainer;

  /**
   * FragmentContainerView is a FrameLayout subtype meant to host fragments. This holder only keeps
   * the reference, and placing a fragment in it is up to the caller.
   */
  @NonNull
  public final FragmentContainerView vasWebView;

  private BcuiFragmentPrivatraBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout privaTraFragment, @NonNull AppCompatButton dragHandleView,
      @NonNull FrameLayout footerContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout headerContainer, @NonNull MaterialCardView vasContainer,
      @NonNull FragmentContainerView vasWebView) {
    this.rootView = rootView;
    this.privaTraFragment = privaTraFragment;
    this.dragHandleView = dragHandleView;
    this.footerContainer = footerContainer;
    this.fragmentContainer = fragmentContainer;
    this.headerContainer = headerContainer;
    this.vasContainer = vasContainer;
    this.vasWebView = vasWebView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentPrivatraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentPrivatraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new tree is created unattached, and only attachToParent true adds it. In that case
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bcui_fragment_privatra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentPrivatraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // privaTraFragment is the root view itself, not a descendant. It is taken by cast rather
      // than a child lookup and is the same object as rootView. A root that is not a
      // CoordinatorLayout throws ClassCastException here, before any lookup.
      CoordinatorLayout privaTraFragment = (CoordinatorLayout) rootView;

      // Lookups run dragHandleView, footerContainer, fragmentContainer, headerContainer,
      // vasContainer, vasWebView. Example: with fragmentContainer and headerContainer both absent,
      // the chain breaks at fragmentContainer and the message names only that id.
      id = R.id.dragHandleView;
      AppCompatButton dragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleView == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.vasContainer;
      MaterialCardView vasContainer = ViewBindings.findChildViewById(rootView, id);
      if (vasContainer == null) {
        break missingId;
      }

      id = R.id.vasWebView;
      FragmentContainerView vasWebView = ViewBindings.findChildViewById(rootView, id);
      if (vasWebView == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, because the cast at the top of the block already
      // passed for the same object.
      return new BcuiFragmentPrivatraBinding((CoordinatorLayout) rootView, privaTraFragment,
          dragHandleView, footerContainer, fragmentContainer, headerContainer, vasContainer,
          vasWebView);
    }
    // Reached only through a break. id still holds the identifier of the failed lookup, which
    // getResourceName turns into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
