/*
 * Binds four views from BettingFragment's layout into its fields when ButterKnife.inject runs in
 * that fragment's onCreateView, and sets them back to null in reset, which onDestroyView reaches
 * through ButterKnife.reset. findRequiredView looks up each id in source. castView converts the
 * result to the field's type. The quoted field names only label the error if a view is missing or
 * has the wrong type.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import de.saparena.adlerfanapp.R;

public class BettingFragment$$ViewInjector<T extends BettingFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source)
    {
        // The field's type is plain View, so no castView step is needed before assigning the found
        // view.
        target.background = (View) finder.findRequiredView(source, R.id.background, "field \'background\'");

        target.progressFrameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.betting_game_progress_frame_layout, "field \'progressFrameLayout\'"), R.id.betting_game_progress_frame_layout, "field \'progressFrameLayout\'");

        target.indicator = (CirclePageIndicator) finder.castView((View) finder.findRequiredView(source, R.id.page_indicator, "field \'indicator\'"), R.id.page_indicator, "field \'indicator\'");

        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.fragment_betting_viewpager, "field \'viewPager\'"), R.id.fragment_betting_viewpager, "field \'viewPager\'");
    }

    /**
     * Clearing the four fields lets the fragment stop holding views whose hierarchy was destroyed.
     * After this call they stay null until the next inject.
     */
    @Override
    public void reset(T target)
    {
        target.background = null;
        target.progressFrameLayout = null;
        target.indicator = null;
        target.viewPager = null;
    }
}
