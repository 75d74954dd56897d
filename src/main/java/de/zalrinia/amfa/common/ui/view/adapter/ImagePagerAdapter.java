/*
 * Pages through images identified by integer ids, one page per id. Each page is inflated, shows a
 * progress bar, and starts an ImageRequest for a square image sized to the longer screen side; the
 * callback hides the bar when loading ends either way. The inflated view is both added to the
 * container and returned as the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.util.ViewUtils;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The page count follows this list's size, and position indexes into it directly.
     */
    private final ArrayList<Integer> imageIds;

    public ImagePagerAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view returned by instantiateItem, so this cast expects the page layout's
        // root to be a FrameLayout.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        return this.imageIds.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view = LayoutInflater.from(context).inflate(IntegerResourceIds.imagePagerItem, container, false);
        ImageView imageView = view.findViewById(ViewIds.pagerImage);
        final ProgressBar progressBar = view.findViewById(ViewIds.pagerProgress);
        // The bar is shown until the image callback fires, whether it succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        // Width and height both use the longer screen side, giving a square request that covers
        // the screen in either orientation.
        int requestDimension = ViewUtils.getLongerScreenSide();
        String imageUrl = AdlerUrls.getImageUrlWithSize(requestDimension, requestDimension, this.imageIds.get(position));
        new ImageRequest(context, imageView, imageUrl,
                null,
                new Callback() {
                    // Failure and success both just hide the bar; a failed page keeps whatever the
                    // image view held.
                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }
                }
        ).submit();

        // The page must be in the container before it is returned, since the pager expects
        // instantiateItem to add it.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
