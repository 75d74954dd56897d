/*
 * Builds one pager page per code string, each showing its label and a PDF417 image of the code
 * sized from the screen width. instantiateItem creates and adds a page and destroyItem removes it.
 * The inflated view itself serves as the page key, so isViewFromObject compares by identity.
 * getItemPosition always reports POSITION_NONE, so notifyDataSetChanged makes the pager rebuild
 * every page.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.zxing.WriterException;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.util.Pdf417Encoder;
import de.zalrinia.amfa.common.util.ViewUtils;

/**
 * Pager that displays encoded codes together with their labels.
 */
public class QrPagerAdapter extends PagerAdapter {

    private static final String TAG = QrPagerAdapter.class.getSimpleName();

    private final LayoutInflater inflater;

    /**
     * Parallel arrays: getCount uses codes only, so labels needs at least as many entries as
     * codes.
     */
    private final String[] codes;
    private final String[] labels;

    public QrPagerAdapter(Context context, String[] codes, String[] labels) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.codes = codes;
        this.labels = labels;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Assumes the page layout's root view is a FrameLayout.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        return codes.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(IntegerResourceIds.codePage, container, false);

        ImageView imageView = view.findViewById(ViewIds.codeImage);
        TextView labelText = view.findViewById(ViewIds.codeLabel);

        try {
            String toEncode = codes[position];

            // Set before encoding, so the label shows even when encoding throws.
            labelText.setText(labels[position]);

            Point screenSize = ViewUtils.getScreenSize();

            // Passes the screen width and a quarter of it, so a screen 1080 wide gives 1080 and
            // 270.
            Bitmap bitmap = Pdf417Encoder.encodePdf417(toEncode, screenSize.x, screenSize.x / 4);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On failure the page keeps its label but has no image, and it is still added below.
            Log.e(TAG, "Could not encode code for page " + position, e);
        }

        // The page was inflated without attaching, so instantiateItem must add it to the container
        // itself.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

}
