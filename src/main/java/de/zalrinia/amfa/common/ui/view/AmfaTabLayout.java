/*
 * Material TabLayout with the app's styling: white background, tab text and accent colours,
 * indicator height and scrollable mode. setupWithViewPager rebuilds the tabs from the adapter's
 * page titles and gives each tab's text view a font from assets. A one-shot pre-draw listener then
 * sets minimum tab widths so the tabs share the measured width evenly.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.StringResourceIds;

public class AmfaTabLayout extends TabLayout {

    /**
     * Assigned only in setupWithViewPager; distributeTabWidths reads it whenever tabs exist.
     */
    private ViewGroup tabStrip;

    public AmfaTabLayout(Context context) {
        super(context);
        configureStyle();
    }

    public AmfaTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureStyle();
    }

    /**
     * Static entry point that the anonymous pre-draw listener uses to reach the private width
     * logic.
     */
    static void refreshTabWidths(AmfaTabLayout tabLayout) {
        tabLayout.distributeTabWidths();
    }

    private void configureStyle() {
        int textColor = ContextCompat.getColor(getContext(), ColorIds.tabText);
        int accentColor = ContextCompat.getColor(getContext(), ColorIds.accent);

        setBackgroundResource(android.R.color.white);
        setTabTextColors(textColor, accentColor);
        setSelectedTabIndicatorHeight((int) getResources().getDimension(DimenIds.tabIndicatorHeight));
        setSelectedTabIndicatorColor(accentColor);
        setTabMode(MODE_SCROLLABLE);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes this run only before the first draw, and returning
                // true lets that draw proceed.
                getViewTreeObserver().removeOnPreDrawListener(this);
                AmfaTabLayout.refreshTabWidths(AmfaTabLayout.this);
                return true;
            }
        });
    }

    private void distributeTabWidths() {
        int tabCount = getTabCount();
        if (tabCount > 0) {
            // Integer division drops the remainder, so 1000 px over 3 tabs gives each tab a 333 px
            // minimum. A label wider than that still grows its tab.
            int stepWidth = getMeasuredWidth() / tabCount;

            for (int i = 0; i < getTabCount(); i++) {
                View child = tabStrip.getChildAt(i);
                child.setMinimumWidth(stepWidth);
            }
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Discards the tabs created by super so that every tab is added in the loop below, where
        // its text view can be styled.
        removeAllTabs();

        // The typeface is loaded once per call and shared by all tabs.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), AMFAApplication.getInstance().getString(StringResourceIds.fontAssetPath));

        tabStrip = (ViewGroup) getChildAt(0);
        // A null pager or an adapter-less pager leaves the layout with no tabs.
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Tab tab = newTab().setText(adapter.getPageTitle(i));
                // addTab appends the tab view at index i of the strip, which the next statement
                // reads.
                addTab(tab);

                // Set custom tab font
                AppCompatTextView childAt = (AppCompatTextView) ((ViewGroup) tabStrip.getChildAt(i)).getChildAt(1);
                childAt.setTypeface(typeface, Typeface.NORMAL);
                // Letter spacing 0 replaces whatever spacing the tab text style applies.
                childAt.setLetterSpacing(0);
            }
        }
    }

}
