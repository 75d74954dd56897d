/*
 * Pages full-screen through images identified by server IDs, starting at a chosen page.
 * newInstance packs the ID list and start page into the arguments, and onCreate unpacks them.
 * onViewCreated builds an ImagePagerAdapter over the IDs and jumps to the start page. Each page
 * selection sets the toolbar title to the current position out of the total, for example "2 / 7".
 */
package de.zalrinia.amfa.feature.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.common.ui.fragment.ToolbarFragment;
import de.zalrinia.amfa.common.ui.view.adapter.ImagePagerAdapter;
import de.zalrinia.amfa.databinding.ViewPagerBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

import java.util.ArrayList;

public class GalleryViewerFragment extends ToolbarFragment implements ViewPager.OnPageChangeListener {

    /**
     * A zero-based pager index, taken from the arguments in onCreate.
     */
    private int startPage;
    private ArrayList<Integer> imageIds;

    private ViewPagerBinding binding;

    public GalleryViewerFragment() {
        super(new ToolbarConfig(ToolbarBackground.RED, NavigationAction.BACK));
    }

    private void setupPager() {
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getContext(), imageIds);
        binding.pager.setAdapter(imagePagerAdapter);
        // The listener is added before setPage, so jumping to the start page can already reach
        // onPageSelected and update the title.
        binding.pager.addOnPageChangeListener(this);
        setPage(startPage);
    }

    public static GalleryViewerFragment newInstance(ArrayList<Integer> imageIds, int startPage) {
        GalleryViewerFragment fragment = new GalleryViewerFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList("imageIds", imageIds);
        args.putInt("startPage", startPage);
        fragment.setArguments(args);
        return fragment;
    }

    private void setPage(int page) {
        // An index outside the list falls back to the first page. For example, 5 images with
        // startPage 7 open at page 0, and so does -1.
        if (page < 0 || page >= imageIds.size()) {
            page = 0;
        }

        binding.pager.setCurrentItem(page);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getTitle() {
        // The pager index is zero-based, so 1 is added. Item 2 of 5 images shows "3 / 5".
        return String.format("%d / %d", binding.pager.getCurrentItem() + 1, imageIds.size());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The start page is read only when an ID list is present. Otherwise both fields keep their
        // defaults, null and 0.
        if (getArguments() != null && getArguments().get("imageIds") != null) {
            imageIds = getArguments().getIntegerArrayList("imageIds");
            startPage = getArguments().getInt("startPage");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = ViewPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // not needed
    }

    @Override
    public void onPageSelected(int position) {
        // getTitle reads binding, so this only gives a title while the view exists.
        getMainActivity().setToolbarTitle(getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // not needed
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupPager();
    }
}
