/*
 * Binds the scanner screen layout: a ConstraintLayout root with a divider, a preview container, a
 * title, a segmented control, a progress bar, a status text, a scanner input view and a camera
 * SurfaceView. inflate loads the layout unattached and passes its root to bind. bind looks up all
 * eight children in that fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.ScannerInputView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class ScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
   public final View divider;

    @NonNull
   public final FrameLayout previewContainer;

    @NonNull
   public final TypefaceTextView titleText;

    @NonNull
   public final SegmentedControl segmentedControl;

    @NonNull
   public final ProgressBar progressBar;

    @NonNull
   public final TypefaceTextView statusText;

    @NonNull
   public final ScannerInputView scannerInput;

    @NonNull
   public final SurfaceView cameraPreview;

    private ScannerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull FrameLayout previewContainer, @NonNull TypefaceTextView titleText, @NonNull SegmentedControl segmentedControl, @NonNull ProgressBar progressBar, @NonNull TypefaceTextView statusText, @NonNull ScannerInputView scannerInput, @NonNull SurfaceView cameraPreview) {
        this.rootView = rootView;
        this.divider = divider;
        this.previewContainer = previewContainer;
        this.titleText = titleText;
        this.segmentedControl = segmentedControl;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.scannerInput = scannerInput;
        this.cameraPreview = cameraPreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view the ConstraintLayout root that bind casts
        // to. Adding to a parent happens afterwards, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(IntegerResourceIds.layoutScanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScannerBinding bind(@NonNull View rootView) {
        // viewId changes only after the divider is found, so a missing divider leaves it at
        // scannerDivider for the error message.
        int viewId = ViewIds.scannerDivider;
        View divider = ViewBindings.findChildViewById(rootView, viewId);
        if (divider != null) {
            // From here viewId2 carries the id to report. It starts as the preview container id,
            // and each later failed lookup overwrites it with its own id; for example, a missing
            // status text sets it to scannerStatus.
            int viewId2 = ViewIds.scannerPreviewContainer;
            FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, viewId2);
            if (previewContainer != null) {
                int viewId3 = ViewIds.scannerTitle;
                TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, viewId3);
                // Each nested check records its id only on failure and otherwise descends, so the
                // nesting depth mirrors the lookup order.
                if (titleText == null) {
                    viewId2 = viewId3;
                } else {
                    int viewId4 = ViewIds.scannerSegmentedControl;
                    SegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, viewId4);
                    if (segmentedControl == null) {
                        viewId2 = viewId4;
                    } else {
                        int viewId5 = ViewIds.scannerProgress;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId5);
                        if (progressBar == null) {
                            viewId2 = viewId5;
                        } else {
                            int viewId6 = ViewIds.scannerStatus;
                            TypefaceTextView statusText = ViewBindings.findChildViewById(rootView, viewId6);
                            if (statusText == null) {
                                viewId2 = viewId6;
                            } else {
                                int viewId7 = ViewIds.scannerInput;
                                ScannerInputView scannerInput = ViewBindings.findChildViewById(rootView, viewId7);
                                if (scannerInput == null) {
                                    viewId2 = viewId7;
                                } else {
                                    int viewId8 = ViewIds.scannerCameraPreview;
                                    SurfaceView cameraPreview = ViewBindings.findChildViewById(rootView, viewId8);
                                    if (cameraPreview != null) {
                                        // Reached only when all eight lookups returned non-null.
                                        // The root cast throws ClassCastException if the layout's
                                        // root is not a ConstraintLayout.
                                        return new ScannerBinding((ConstraintLayout) rootView, divider, previewContainer, titleText, segmentedControl, progressBar, statusText, scannerInput, cameraPreview);
                                    }
                                    viewId2 = viewId8;
                                }
                            }
                        }
                    }
                }
            }
            // Copies the carried id back so the shared error path below reports it. If the preview
            // container was the missing view, viewId2 still holds its id.
            viewId = viewId2;
        }
        // getResourceName turns the int id into its full resource name for the message, in the
        // form package:id/name.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: ".concat(missingId)));
    }
}
