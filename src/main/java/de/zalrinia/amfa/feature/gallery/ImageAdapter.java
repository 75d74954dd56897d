/*
 * Adapts a list of Image entities for a grid, as thumbnails 200 pixels square. getView reuses or
 * creates an ImageView and builds a 200 by 200 image URL from the entry's server ID through
 * AdlerUrls. It then submits an ImageRequest that loads that URL into the view. getImage gives
 * range-checked access, which GalleryView uses to collect the server IDs.
 */
package de.zalrinia.amfa.feature.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.data.entity.BaseServerIntegerEntity;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    /**
     * Each instance keeps the list passed to its own constructor.
     */
    private final List<Image> images;
    private static final String TAG = ImageAdapter.class.getSimpleName();
    private final Context context;

    public ImageAdapter(Context c, List<Image> images) {
        context = c;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; callers reach the entries through getImage.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public Image getImage(int index) {
        // An index outside the list returns null instead of throwing. buildImageUrl then returns a
        // null URL for that position.
        if (index >= 0 && index < images.size()) {
            return images.get(index);
        }

        return null;
    }

    private String getThumbnailUrl(int index) {
        // Width and height are both 200, which matches the cell size set in getView.
        return buildImageUrl(index, 200);
    }

    private String buildImageUrl(int index, int targetWidth) {
        BaseServerIntegerEntity image = getImage(index);

        if (image != null) {
            return AdlerUrls.getImageUrlWithSize(targetWidth, targetWidth, image.getServerId());
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // AbsListView.LayoutParams take pixels, so each cell is 200 by 200 pixels whatever the
            // screen density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
        } else {
            imageView = (ImageView) convertView;
        }

        String url = getThumbnailUrl(position);
        Logger.log(TAG, url);
        // A recycled view gets a new request for its new position, so its image is replaced by the
        // one at this position.
        new ImageRequest(context, imageView, url).submit();

        return imageView;
    }
}
