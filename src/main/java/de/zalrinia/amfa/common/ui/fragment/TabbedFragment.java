/*
 * Hosts a tab strip over a view pager. In onCreate it reads an optional start page from the
 * arguments and fills a FragmentTabAdapter with the subclass's pages in map order. Once the view
 * exists, onViewCreated attaches that adapter to the pager, links the tab layout and selects the
 * start page. The adapter lives as long as the fragment, while the binding is released with each
 * view.
 */
package de.zalrinia.amfa.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter;
import de.zalrinia.amfa.databinding.TabPagerBinding3;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TabbedFragment extends ToolbarFragment {

    /**
     * Page 0 is used when no arguments were set.
     */
    private int startPage = 0;

    private TabPagerBinding3 binding;
    private FragmentTabAdapter pagerAdapter;


    public TabbedFragment(int titleId, ToolbarConfig config) {
        super(titleId, config);
    }

    private void initPages() {
        if (getArguments() != null) {
            // Bundle.getInt yields 0 when the key is absent, which matches the default.
            startPage = getArguments().getInt("startPage");
        }

        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());

        // LinkedHashMap iteration order is insertion order, which becomes tab order. Keys are page
        // fragments and values are tab titles, so each page needs a distinct fragment instance.
        LinkedHashMap<Fragment, String> map = createPages();
        for (Map.Entry<Fragment, String> entry : map.entrySet()) {
            pagerAdapter.addFragment(entry.getKey(), entry.getValue());
        }
    }

    private void setupViewPager() {
        binding.viewPage.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        binding.viewPage.setOffscreenPageLimit(1);
        binding.tabLayout.setupWithViewPager(binding.viewPage);

        // Runs after setupWithViewPager so the tabs already exist when the start index is
        // selected.
        selectPage(startPage);
    }

    private void selectPage(int index) {
        // Offset 0 puts the indicator exactly on the tab, and true also updates which tab text
        // shows as selected.
        binding.tabLayout.setScrollPosition(index, 0f, true);
        binding.viewPage.setCurrentItem(index);
    }

    /**
     * Replaces the whole arguments bundle. It must run before onCreate because initPages reads the
     * value there, and setArguments throws once the fragment is added and its state saved.
     */
    public void setStartPage(int startPage) {
        Bundle args = new Bundle();
        args.putInt("startPage", startPage);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPages();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabPagerBinding3.inflate(inflater, container, false);
        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view hierarchy is not held between onDestroyView and the next
        // onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    protected abstract LinkedHashMap<Fragment, String> createPages();

}
