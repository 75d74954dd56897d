/*
 * Binds the details fragment's ten view fields to views found by id in the source, and wires the
 * two arrow views to the fragment's left and right click handlers; reset clears the fields again.
 * Every view is required, so a missing id or a view of the wrong type stops injection with an
 * error naming the field.
 */
package de.zalrinia.amfa.feature.team.player;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;

public class PlayerDetailsFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.team.player.PlayerDetailsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appbarlayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbarlayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.collapsingtoolbarlayout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsingtoolbarlayout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.detail_player_jersey, "field 'textViewJersey'");
    target.textViewJersey = finder.castView(view, R.id.detail_player_jersey, "field 'textViewJersey'");
    view = finder.findRequiredView(source, R.id.detail_player_firstname, "field 'textViewFirstName'");
    target.textViewFirstName = finder.castView(view, R.id.detail_player_firstname, "field 'textViewFirstName'");
    view = finder.findRequiredView(source, R.id.detail_player_lastname, "field 'textViewLastName'");
    target.textViewLastName = finder.castView(view, R.id.detail_player_lastname, "field 'textViewLastName'");
    // The description names both the field and the method because this one view backs the
    // arrowLeft field and the onLeftClicked handler.
    view = finder.findRequiredView(source, R.id.player_arrowLeft, "field 'arrowLeft' and method 'onLeftClicked'");
    target.arrowLeft = finder.castView(view, R.id.player_arrowLeft, "field 'arrowLeft'");
    // The listener is set on the located view, and target is final so the anonymous listener can
    // still call the fragment's handler later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener passes clicks on to doClick but filters clicks that arrive in
      // immediate succession.
      @Override public void doClick(View p0) {
        target.onLeftClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.player_arrowRight, "field 'arrowRight' and method 'onRightClicked'");
    target.arrowRight = finder.castView(view, R.id.player_arrowRight, "field 'arrowRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'informationViewPager'");
    target.informationViewPager = finder.castView(view, R.id.viewPager, "field 'informationViewPager'");
    // imageViewPager is the player image carousel, separate from informationViewPager, which holds
    // the tab pages.
    view = finder.findRequiredView(source, R.id.playerViewPager, "field 'imageViewPager'");
    target.imageViewPager = finder.castView(view, R.id.playerViewPager, "field 'imageViewPager'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the arrow views.
   */
  @Override public void reset(T target) {
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.textViewJersey = null;
    target.textViewFirstName = null;
    target.textViewLastName = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.tabLayout = null;
    target.informationViewPager = null;
    target.imageViewPager = null;
  }
}
