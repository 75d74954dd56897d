/*
 * Gives typed access to the bcui_fragment_scan layout: three MaterialButtons, a
 * MaterialButtonToggleGroup, a Lib__DecoratedBarcodeView and a title. inflate creates the view
 * tree and bind resolves the six children by id in order, stopping at the first one that is
 * absent. A complete set becomes a new instance whose final fields never change. A gap ends in a
 * NullPointerException naming the unresolved id.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.libraries.com.journeyapps.barcodescanner.Lib__DecoratedBarcodeView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class BcuiFragmentScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton bluetoothButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton flashButton;

    @NonNull
    public final MaterialButtonToggleGroup flashButtonGroup;

    @NonNull
    public final Lib__DecoratedBarcodeView preview;

    @NonNull
    public final TextView title;

    /**
     * Private; callers obtain instances only through bind or inflate, which guarantee that each
     * view argument is non-null.
     */
    private BcuiFragmentScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton bluetoothButton, @NonNull MaterialButton cancelButton,
            @NonNull MaterialButton flashButton,
            @NonNull MaterialButtonToggleGroup flashButtonGroup,
            @NonNull Lib__DecoratedBarcodeView preview, @NonNull TextView title) {
        this.rootView = rootView;
        this.bluetoothButton = bluetoothButton;
        this.cancelButton = cancelButton;
        this.flashButton = flashButton;
        this.flashButtonGroup = flashButtonGroup;
        this.preview = preview;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcuiFragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload without a parent; the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcuiFragmentScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the returned view is the inflated root. With true it would be the parent, and
        // bind would search and cast that instead.
        View root = inflater.inflate(R.layout.bcui_fragment_scan, parent, false);
        // A true flag with a null parent results in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcuiFragmentScanBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that after a break it holds the id that could not be
        // resolved.
        int id;
        missingId: {
            id = R.ResourceIds.bluetoothButton;
            MaterialButton bluetoothButton = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothButton == null) {
                break missingId;
            }

            id = R.ResourceIds.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // flashButton and flashButtonGroup are resolved by separate ids and stored as separate
            // fields, each independently required.
            id = R.ResourceIds.flashButton;
            MaterialButton flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }

            id = R.ResourceIds.flashButtonGroup;
            MaterialButtonToggleGroup flashButtonGroup = ViewBindings.findChildViewById(rootView, id);
            if (flashButtonGroup == null) {
                break missingId;
            }

            id = R.ResourceIds.preview;
            // The typed assignment means a view with this id that is not a
            // Lib__DecoratedBarcodeView throws ClassCastException instead of reaching the null
            // check.
            Lib__DecoratedBarcodeView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only after all six lookups succeed; the root must also be a ConstraintLayout or
            // the cast throws.
            return new BcuiFragmentScanBinding((ConstraintLayout) rootView, bluetoothButton,
                    cancelButton, flashButton, flashButtonGroup, preview, title);
        }
        // Example: if preview is absent, the four buttons and the group already found are
        // discarded, id holds the preview id, and its resource name completes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
