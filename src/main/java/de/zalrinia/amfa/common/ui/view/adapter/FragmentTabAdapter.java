/*
 * Pages through fragments registered with addFragment and gives each page the title added with it.
 * As a FragmentPagerAdapter it keeps created fragments in the FragmentManager, detaching them
 * instead of removing them when they leave the screen.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that displays fragments together with their titles.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager childFragmentManager) {
        super(childFragmentManager);
    }

    /**
     * Keeps both lists the same length, so position n maps to one fragment and its title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position beyond the added pages throws IndexOutOfBoundsException from the list.
        return titles.get(position);
    }

}
