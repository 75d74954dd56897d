/*
 * Hosts the coupon-center screens in a child fragment container and switches between an overview
 * and an onboarding screen based on the UserDao login state. onCreate adds the OverviewFragment
 * once, with no back-stack entry. Other screens are pushed with replace and a back-stack entry, so
 * popping the whole stack reveals the overview again. onResume, coupon-change events and logout
 * events drive the switch. A section passed to the constructor is opened on the overview on the
 * first reset while logged in.
 */
package de.zalrinia.amfa.feature.couponcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.events.CouponsChangedEvent;
import de.zalrinia.amfa.common.networking.events.LogoutEvent;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.databinding.FrameBinding;
import de.zalrinia.amfa.feature.couponcenter.base.BaseCouponFragment;
import de.zalrinia.amfa.feature.couponcenter.login.OnboardingFragment;
import de.zalrinia.amfa.feature.couponcenter.overview.OverviewFragment;
import de.zalrinia.amfa.feature.couponcenter.overview.OverviewSection;

public class CouponCenterFragment extends BaseCouponFragment {

  private OverviewFragment overviewFragment;
  private FragmentManager childFragmentManager;
  /**
   * Section to open on the overview at the next reset. Null means there is none. It is cleared
   * after one use, so later resumes do not open it again.
   */
  @Nullable
  private OverviewSection pendingItem;

  public CouponCenterFragment() {
    this(null);
  }

  public CouponCenterFragment(@Nullable OverviewSection item) {
    pendingItem = item;
  }

  private FragmentTransaction newTransaction() {
    FragmentTransaction t = childFragmentManager.beginTransaction();
    t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    return t;
  }

  private void clearBackStack() {
    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, which removes everything pushed
    // by replaceWith, such as the onboarding screen.
    childFragmentManager.popBackStack(null,
        FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  private Fragment currentFragment() {
    // Whatever fragment currently fills the shared container. isLoginShown checks its type.
    return childFragmentManager.findFragmentById(ViewIds.fragmentContainer);
  }

  private void updateContent() {
    if (UserDao.getInstance().isLoggedIn()) {
      resetToOverview();
    } else {
      showLogin();
    }
  }

  private boolean isLoginShown() {
    return currentFragment() instanceof OnboardingFragment;
  }

  private void resetToOverview() {
    clearBackStack();
    showPendingItem();
  }

  private void showPendingItem() {
    if (pendingItem != null) {
      // This relies on overviewFragment, which onCreate assigns, so it can only run after
      // onCreate.
      overviewFragment.openCategory(pendingItem);
      pendingItem = null;
    }
  }

  private void replaceWith(BaseFragment fragment) {
    FragmentTransaction t = newTransaction();
    // Each pushed screen is named after its simpleName and gets its own entry, so clearBackStack
    // can undo it.
    t.addToBackStack(fragment.simpleName);
    t.replace(ViewIds.fragmentContainer, fragment);
    t.commit();
  }

  private void addFragment(BaseFragment fragment) {
    FragmentTransaction t = newTransaction();
    t.add(ViewIds.fragmentContainer, fragment);
    t.commit();
  }

  private void showLogin() {
    // This guard keeps repeated resumes or logout events from stacking a second onboarding screen
    // on top of the first.
    if (!isLoginShown()) {
      replaceWith(new OnboardingFragment());
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analyticsEnabled = false;
    childFragmentManager = getChildFragmentManager();
    // The overview is added without a back-stack entry, so clearBackStack never removes it.
    addFragment((overviewFragment = new OverviewFragment()));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return FrameBinding.inflate(inflater, container, false).getRoot();
  }

  @Override
  public void onEvent(CouponsChangedEvent event) {
    // This handler replaces the base class's handler without calling super, so this event only
    // returns to the overview and does not request points.
    resetToOverview();
  }

  @Override
  public void onResume() {
    super.onResume();
    // super.onResume has already run the base points request. The login state then chooses between
    // the overview and onboarding.
    updateContent();
  }

  public void onEvent(LogoutEvent event) {
    showLogin();
  }

}
