package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Callback;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.common.networking.image.ImageLoader;
import de.zalrinia.amfa.common.networking.image.ImageRequest;

/**
 * Shows a user's avatar: loaded from a URL or set as a bitmap, the default avatar until then and
 * when the URL has no image.
 */
public class UserImageView extends AppCompatImageView {

    @Nullable
    private String imageUrl;

    private boolean customImage;

    public UserImageView(Context context) {
        super(context);
    }

    public UserImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(String url) {
        imageUrl = url;
        customImage = false;
        new ImageRequest(getContext(), this, url, DrawableIds.defaultAvatar, new Callback() {
            @Override
            public void onSuccess() {
                customImage = true;
            }

            @Override
            public void onError(Exception e) {
                customImage = false;
                setImageResource(DrawableIds.defaultAvatar);
            }
        }).submit();
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
        customImage = true;
    }

    /**
     * Loads the avatar from its URL again, past the image cache (after the avatar was changed).
     */
    public void refresh() {
        if (imageUrl != null) {
            ImageLoader.INSTANCE.load(imageUrl);
            setImage(imageUrl);
        }
    }

    /**
     * Whether the view shows an avatar of the user's own rather than the default one.
     */
    public boolean hasCustomImage() {
        return customImage;
    }
}
