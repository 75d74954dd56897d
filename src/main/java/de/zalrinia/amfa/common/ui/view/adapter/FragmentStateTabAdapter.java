/*
 * Pages through fragments registered with addFragment and gives each page the title added with it.
 * Callers can switch off state saving through a public flag. The fragments and titles lists are
 * parallel and indexed by page position.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that displays fragments together with their titles.
 */
public class FragmentStateTabAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * When false, saveState returns null, so the fragment states that FragmentStatePagerAdapter
     * would save are not kept across recreation. The field is public and mutable, so it only
     * matters at the moment state is saved.
     */
    public boolean stateSavingEnabled = true;

    public FragmentStateTabAdapter(FragmentManager childFragmentManager) {
        super(childFragmentManager);
    }

    /**
     * Appends to both lists together so that index n of each belongs to the same page.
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

    @Override
    public Parcelable saveState() {
        if (stateSavingEnabled) {
            return super.saveState();
        }

        return null;
    }

}
