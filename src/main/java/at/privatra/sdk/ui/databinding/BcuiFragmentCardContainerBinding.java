/*
 * Binds the bcui_fragment_card_container layout: a ConstraintLayout root with back, cancel and
 * forward MaterialButtons, a spacer view, a NonScrollableTabLayout inside its own container, and a
 * ViewPager2. The inflate overloads create the tree and call bind. bind resolves the seven
 * children by id one after another and constructs the holder only if all are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.presentation.views.viewpager.NonScrollableTabLayout;

import com.google.android.material.button.MaterialButton;

public final class BcuiFragmentCardContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton forwardButton;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View indicatorInvisibleSpacer;

  @NonNull
  public final NonScrollableTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private BcuiFragmentCardContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton forwardButton, @NonNull View indicatorInvisibleSpacer,
      @NonNull NonScrollableTabLayout tabLayout, @NonNull ConstraintLayout tabLayoutContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.forwardButton = forwardButton;
    this.indicatorInvisibleSpacer = indicatorInvisibleSpacer;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params while attach is false. The root is added by the explicit
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bcui_fragment_card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentCardContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // Order is backButton, cancelButton, forwardButton, indicatorInvisibleSpacer, tabLayout,
      // tabLayoutContainer, viewPager. The first null stops the block.
      id = R.ResourceIds.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.ResourceIds.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.ResourceIds.forwardButton;
      MaterialButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.ResourceIds.indicatorInvisibleSpacer;
      // Unlike the other lookups, this one has no type check beyond View.
      View indicatorInvisibleSpacer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorInvisibleSpacer == null) {
        break missingId;
      }

      id = R.ResourceIds.tabLayout;
      // The found view is cast to NonScrollableTabLayout at this assignment. A view with this id
      // but a different type throws ClassCastException rather than taking the missing-view path.
      NonScrollableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.ResourceIds.tabLayoutContainer;
      ConstraintLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.ResourceIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all seven lookups return non-null. The root must also be a
      // ConstraintLayout.
      return new BcuiFragmentCardContainerBinding((ConstraintLayout) rootView, backButton,
          cancelButton, forwardButton, indicatorInvisibleSpacer, tabLayout, tabLayoutContainer,
          viewPager);
    }
    // Example: a layout missing only viewPager gets through six checks, so id is
    // R.ResourceIds.viewPager and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
