/*
 * Binds the scanner screen's seven views by id into ScannerFragment and wires the flash button's
 * click to onFlashButtonClick, while reset drops every view reference again. Each lookup uses
 * findRequiredView, so a layout missing any of these ids fails during inject, and the error names
 * the quoted field. The fragment's fields must therefore already be set by the time it calls
 * setupViews.
 */
package de.zalrinia.amfa.feature.couponcenter.scanner;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.ScannerInputView;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class ScannerFragment$$ViewInjector<T extends ScannerFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view is both stored in a field and given the click listener below, which is why
        // the description names both the field and the method.
        view = finder.findRequiredView(source, R.id.button_flash, "field 'flashImageView' and method 'onFlashButtonClick'");
        target.flashImageView = finder.castView(view, R.id.button_flash, "field 'flashImageView'");
        // A debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a rapid double tap toggles the flash only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFlashButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.button_flash_text_view, "field 'flashTextView'");
        target.flashTextView = finder.castView(view, R.id.button_flash_text_view, "field 'flashTextView'");
        view = finder.findRequiredView(source, R.id.surface_scanner, "field 'surfaceView'");
        target.surfaceView = finder.castView(view, R.id.surface_scanner, "field 'surfaceView'");
        view = finder.findRequiredView(source, R.id.monthSegmentedControl, "field 'segmentedControl'");
        target.segmentedControl = finder.castView(view, R.id.monthSegmentedControl, "field 'segmentedControl'");
        view = finder.findRequiredView(source, R.id.progress_scanner, "field 'progressCircle'");
        target.progressCircle = finder.castView(view, R.id.progress_scanner, "field 'progressCircle'");
        view = finder.findRequiredView(source, R.id.scannerDescriptionText, "field 'scannerDescriptionText'");
        target.scannerDescriptionText = finder.castView(view, R.id.scannerDescriptionText, "field 'scannerDescriptionText'");
        view = finder.findRequiredView(source, R.id.scannerInputView, "field 'scannerInputView'");
        target.scannerInputView = finder.castView(view, R.id.scannerInputView, "field 'scannerInputView'");
    }

    /**
     * Nulls each field set in inject, so after the view is destroyed the fragment keeps no
     * references into the old layout.
     */
    @Override
    public void reset(T target) {
        target.flashImageView = null;
        target.flashTextView = null;
        target.surfaceView = null;
        target.segmentedControl = null;
        target.progressCircle = null;
        target.scannerDescriptionText = null;
        target.scannerInputView = null;
    }
}
