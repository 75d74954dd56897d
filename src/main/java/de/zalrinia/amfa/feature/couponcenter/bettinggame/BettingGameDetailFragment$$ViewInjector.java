/*
 * Binds the tab layout and the view pager of a BettingGameDetailFragment to views looked up in a
 * given source, and clears both fields again on reset. Each lookup goes through findRequiredView,
 * so a layout missing either id fails at inject time rather than leaving a null field.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.saparena.adlerfanapp.R;

public class BettingGameDetailFragment$$ViewInjector<T extends BettingGameDetailFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_betting_game_detail_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.fragment_betting_game_detail_tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.fragment_betting_game_detail_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_betting_game_detail_viewpager, "field 'viewPager'");
  }

  /**
   * Only the fragment's two references are dropped here. inject has to run again before tabLayout
   * or viewPager can be used.
   */
  @Override public void reset(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
