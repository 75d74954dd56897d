/*
 * Binds the tab layout and the view pager of a BettingGameFragment to views looked up in a given
 * source through findRequiredView, which fails when either id is missing. reset clears both fields
 * so the fragment no longer holds the old views.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.saparena.adlerfanapp.R;

public class BettingGameFragment$$ViewInjector<T extends BettingGameFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_betting_game_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.fragment_betting_game_tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.fragment_betting_game_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_betting_game_viewpager, "field 'viewPager'");
  }

  /**
   * Only the references are cleared. inject has to run again before the fields are read.
   */
  @Override public void reset(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
