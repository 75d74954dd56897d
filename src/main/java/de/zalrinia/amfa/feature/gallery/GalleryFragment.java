/*
 * Pages through image ids passed as arguments, starting at a requested page, with the toolbar
 * title showing the position as current over total. newInstance packs the ids and start page into
 * the arguments and onCreate unpacks them. onViewCreated then builds the adapter and jumps to the
 * page, and each page change rewrites the toolbar title through onPageSelected.
 */
package de.zalrinia.amfa.feature.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;

import java.util.ArrayList;

import la.BaseImageFragment;

import ma.GalleryAdapter;

import tc.NavigationIcon;
import tc.ToolbarColor;
import tc.ToolbarConfig;

public class GalleryFragment extends BaseImageFragment implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.gallery_viewpager)
    ViewPager viewPager;

    /**
     * Both values come from the arguments in onCreate, and setupPager, setPage and getTitle all
     * read imageIds, so it must be set before the view is created.
     */
    private ArrayList<Integer> imageIds;
    private int startPage;

    public GalleryFragment() {
        super(new ToolbarConfig(ToolbarColor.RED, NavigationIcon.BACK));
    }

    private void setupPager() {
        GalleryAdapter adapter = new GalleryAdapter(getContext(), imageIds);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        setPage(startPage);

    }

    public static GalleryFragment newInstance(ArrayList<Integer> imageIds, int startPage) {
        GalleryFragment result = new GalleryFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList("imageIds", imageIds);
        args.putInt("startPage", startPage);
        result.setArguments(args);
        return result;
    }

    private void setPage(int index) {
        // Out-of-range indices fall back to the first page: with 5 images, a start page of 7 or -1
        // opens page 0.
        if (index < 0 || index >= imageIds.size()) {
            index = 0;
        }

        viewPager.setCurrentItem(index);
    }

    @Override
    public String getTitle() {
        // Shows the 1-based position, so index 2 of 5 images gives "3 / 5". It reads the pager, so
        // it only works once the view has been bound.
        return String.format("%d / %d", viewPager.getCurrentItem() + 1, imageIds.size());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().get("imageIds") != null) {
            this.imageIds = getArguments().getIntegerArrayList("imageIds");
            this.startPage = getArguments().getInt("startPage");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        getToolbarActivity().setToolbarTitle(getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery;
    }
}
