/*
 * Holds typed references to the loading container, list and title of the
 * bcui_fragment_generic_chooser layout. inflate creates the tree and passes the root to bind. bind
 * finds the three children by id in order, and a single absent one aborts the whole binding with a
 * NullPointerException. The root and the three views are set once in the constructor and never
 * change.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

public final class BcuiFragmentGenericChooserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    private BcuiFragmentGenericChooserBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout loadingContainer, @NonNull RecyclerView recyclerView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcuiFragmentGenericChooserBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent; the root stays detached and gets no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcuiFragmentGenericChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attachment is done separately so that bind
        // always receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.bcui_fragment_generic_chooser, parent, false);
        // This step requires a non-null parent when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcuiFragmentGenericChooserBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that the code after the labeled block knows which id
        // failed.
        int id;
        missingId: {
            id = R.ResourceIds.loadingContainer;
            FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }

            id = R.ResourceIds.recyclerView;
            // The lookup result is assigned to a RecyclerView variable, so a view with this id of
            // another class fails with ClassCastException instead of returning null.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all three lookups return non-null; the root must also be a
            // ConstraintLayout or the cast throws.
            return new BcuiFragmentGenericChooserBinding((ConstraintLayout) rootView,
                    loadingContainer, recyclerView, title);
        }
        // Example: if loadingContainer and recyclerView are found but title is not, id is the
        // title id, and the resource name for it is added to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
