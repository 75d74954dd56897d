package de.zalrinia.amfa.common.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.google.android.material.tabs.TabLayout;

import de.saparena.adlerfanapp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import la.LayoutFragment;

import ma.GenericFragmentPagerAdapter;

import tc.ToolbarConfig;

/**
 * A fragment which consists of a {@link TabLayout} and a {@link GenericFragmentPagerAdapter}.
 * Subclasses of this class implement the {@link #getTabFragments()} method to provide the tabs.
 */
public abstract class ViewPagerTabFragment extends LayoutFragment {
    @InjectView(R.id.tablayout)
    protected TabLayout tabLayout;

    @InjectView(R.id.viewpager)
    protected ViewPager viewPager;

    private GenericFragmentPagerAdapter pagerAdapter;

    /**
     * Index of the first page shown. It stays 0 unless the arguments carry "startPage".
     */
    private int startPage = 0;

    /**
     * Creates a new {@link ViewPagerTabFragment} with the given
     * layout resource id and the associated toolbar configuration.
     *
     * @param layoutId      The resource id of the layout which should
     *                      be loaded for this screen.
     * @param toolbarConfig The desired toolbar configuration.
     */
    public ViewPagerTabFragment(int layoutId, ToolbarConfig toolbarConfig) {
        super(layoutId, toolbarConfig);
    }

    /**
     * This method populates the tabs inside the {@link TabLayout}.
     *
     * @return A {@link LinkedHashMap} which stores all the tab fragments and their associated titles.
     */
    protected abstract LinkedHashMap<Fragment, String> getTabFragments();

    private void setupAdapter() {
        // Arguments come from setStartPage. If there are no arguments, or the key is absent, the
        // start page is 0.
        if (getArguments() != null) {
            startPage = getArguments().getInt("startPage");
        }

        pagerAdapter = new GenericFragmentPagerAdapter(getChildFragmentManager());

        // Tabs appear in the map's iteration order, which LinkedHashMap keeps as insertion order.
        for (Map.Entry<Fragment, String> entry : getTabFragments().entrySet()) {
            pagerAdapter.addFragment(entry.getKey(), entry.getValue());
        }
    }

    private void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);

        // ViewPager treats limits below 1 as 1, so adjacent pages are still created.
        viewPager.setOffscreenPageLimit(0);

        tabLayout.setupWithViewPager(viewPager);

        // Runs after the tabs are bound to the pager, so the tabs and the pager both show the
        // start page.
        selectPage(startPage);
    }

    /**
     * Sets the start page for this fragment.
     *
     * @param startPage index of the page to show first
     */
    public void setStartPage(int startPage) {
        // Replaces any existing arguments. It must be called before onCreate, which reads the
        // value once in setupAdapter.
        Bundle args = new Bundle();
        args.putInt("startPage", startPage);
        setArguments(args);
    }

    /**
     * Selects the page with the given index inside the {@link TabLayout} and the {@link ViewPager}.
     *
     * @param pageNumber The index of the page
     */
    private void selectPage(int pageNumber) {
        // Moves the tab indicator as well as the pager, so both stay on the same index.
        tabLayout.setScrollPosition(pageNumber, 0f, true);
        viewPager.setCurrentItem(pageNumber);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built here, before the view exists; setupViewPager in onViewCreated needs
        // it to be non-null.
        setupAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager_tabs;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager();
    }
}
