/*
 * Collects the views of the dashboard_screen layout (a scroll area, menu button, countdown,
 * dashboard view, two icons and a swipe-refresh layout) together with a nested FavoriteBarBinding
 * for an included header. inflate builds the tree and passes it to bind, which looks up each child
 * by id in a fixed order, wraps the header view in its own binding and either returns the holder
 * or throws naming the first id it could not find. container and the private root refer to the
 * same FrameLayout.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.Countdown;
import de.zalrinia.amfa.common.ui.view.Dashboard;

public final class DashboardScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final FavoriteBarBinding header;

  @NonNull
  public final Countdown countdown;

  @NonNull
  public final Dashboard dashboard;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private DashboardScreenBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView,
      @NonNull ImageButton menuButton, @NonNull FavoriteBarBinding header,
      @NonNull Countdown countdown, @NonNull Dashboard dashboard, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull FrameLayout container,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.menuButton = menuButton;
    this.header = header;
    this.countdown = countdown;
    this.dashboard = dashboard;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and addView below does it instead, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Checks run scroll, menu button, header, countdown, dashboard view, left icon, right icon,
    // then swipe refresh; the first null ends the block, so absences after it stay unreported.
    missingId: {
      id = R.id.dashboard_scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.dashboard_menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.dashboard_header;
      // The header is fetched as a plain View because typed access to it comes from the nested
      // binding built next; only the null check happens at this level.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so anything it throws surfaces ahead
      // of the checks on countdown and the later ids.
      FavoriteBarBinding headerBinding = FavoriteBarBinding.bind(header);

      id = R.id.dashboard_countdown;
      Countdown countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.dashboard_view;
      Dashboard dashboard = ViewBindings.findChildViewById(rootView, id);
      if (dashboard == null) {
        break missingId;
      }

      id = R.id.dashboard_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.dashboard_right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it needs no null check; a
      // root that is not a FrameLayout throws ClassCastException here, only after the earlier
      // lookups have passed.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.dashboard_swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The holder keeps the header's binding object, not the raw header view found above.
      return new DashboardScreenBinding((FrameLayout) rootView, scrollView, menuButton, headerBinding,
          countdown, dashboard, leftIcon, rightIcon, container, swipeRefresh);
    }
    // The int left in id is always the one whose lookup failed, because each assignment to id
    // comes right before its own check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
