/*
 * A vertical compound view that shows a title above a grid of image thumbnails. setImages creates
 * an ImageAdapter and wires up item clicks. A click collects the server IDs of the adapter's
 * images and opens GalleryViewerFragment at the tapped grid position. This happens only when the
 * view's context is MainActivity.
 */
package de.zalrinia.amfa.feature.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.data.entity.BaseServerIntegerEntity;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.amfa.databinding.GridWithTextBinding;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends LinearLayout {

    private GridWithTextBinding binding;

    ImageAdapter adapter;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        // Inflating with this as the parent attaches the title and grid directly to the layout,
        // and setOrientation stacks them vertically.
        binding = GridWithTextBinding.inflate(LayoutInflater.from(getContext()), this);

        setOrientation(LinearLayout.VERTICAL);
    }

    private void onItemClick(AdapterView parent, View v, int position, long id) {
        openViewer(position);
    }

    private void openViewer(int startIndex) {
        // Any other context makes the click do nothing, because showFragment is only reached
        // through a MainActivity cast.
        if (getContext() instanceof MainActivity) {
            ArrayList<Integer> imageIds = new ArrayList<>();

            for (int i = 0; i < adapter.getCount(); i++) {
                BaseServerIntegerEntity image = adapter.getImage(i);
                // getImage returns null for null list entries, which are left out of the ID list.
                if (image != null) {
                    imageIds.add(image.getServerId());
                }
            }

            ((MainActivity) getContext()).showFragment(
                    GalleryViewerFragment.newInstance(imageIds, startIndex), true, false, false);
        }
    }

    public String getTitle() {
        return (String) binding.typefaceTextView.getText();
    }

    public void setImages(List<Image> images) {

        // Each call replaces the adapter. openViewer reads the adapter, so clicks only work after
        // setImages has run.
        adapter = new ImageAdapter(getContext(), images);
        binding.gridView.setAdapter(adapter);

        binding.gridView.setOnItemClickListener(this::onItemClick);
    }

    public void setTitle(String value) {
        binding.typefaceTextView.setText(value);
    }
}
