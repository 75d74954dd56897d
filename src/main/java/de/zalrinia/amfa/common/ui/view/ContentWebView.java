/*
 * WebView that calls a registered callback from invalidate once a page has finished loading and
 * has laid out some content.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * WebView that notifies its listener when content is loaded.
 */
public class ContentWebView extends WebView {

    @Nullable
    private Action contentChangeListener;

    public ContentWebView(Context context) {
        super(context);
    }

    public ContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void invalidate() {
        super.invalidate();

        // Runs on every invalidate, so the callback can fire more than once per page; it stays
        // silent while progress is below 100 or the content height is still 0.
        if (getContentHeight() > 0 && getProgress() == 100 && contentChangeListener != null) {
            contentChangeListener.onComplete();
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setContentChangeListener(@NonNull Action action) {

        contentChangeListener = action;
    }

}
