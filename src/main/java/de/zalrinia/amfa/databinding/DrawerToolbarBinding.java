/*
 * Binds the drawer-with-toolbar layout, whose root is a DrawerLayout holding a FrameLayout
 * container, a FragmentContainerView and a FullscreenToolbar. inflate and inflateWithParent load
 * the layout and pass its root to bind. bind checks each child in turn and throws with the
 * resource name of the first one missing.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.feature.navigation.toolbar.FullscreenToolbar;

public final class DrawerToolbarBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
   public final FrameLayout container;

    @NonNull
   public final FragmentContainerView fragmentContainer;

    /**
     * Refers to the same object as rootView, because bind stores the cast root into both fields.
     */
    @NonNull
   public final DrawerLayout drawerLayout;

    @NonNull
   public final FullscreenToolbar toolbar;

    private DrawerToolbarBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container, @NonNull FragmentContainerView fragmentContainer, @NonNull DrawerLayout drawerLayout, @NonNull FullscreenToolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DrawerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the root stays detached until the caller adds it.
        return inflateWithParent(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static DrawerToolbarBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind receives the DrawerLayout itself, not the parent
        // that inflate returns when attaching. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(IntegerResourceIds.layoutDrawerToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerToolbarBinding bind(@NonNull View rootView) {
        // Lookups run container, then fragment container, then toolbar, and viewId is reassigned
        // to the id that failed; for example, a missing toolbar reports drawerToolbar.
        int viewId = ViewIds.drawerContainer;
        FrameLayout container = ViewBindings.findChildViewById(rootView, viewId);
        if (container != null) {
            int viewId2 = ViewIds.drawerFragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, viewId2);
            if (fragmentContainer != null) {
                // Casting the root here means a root of another type throws ClassCastException
                // before the toolbar lookup.
                DrawerLayout drawerLayout = (DrawerLayout) rootView;
                int viewId3 = ViewIds.drawerToolbar;
                FullscreenToolbar toolbar = ViewBindings.findChildViewById(rootView, viewId3);
                if (toolbar != null) {
                    return new DrawerToolbarBinding((DrawerLayout) rootView, container, fragmentContainer, drawerLayout, toolbar);
                }
                viewId = viewId3;
            } else {
                viewId = viewId2;
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: ".concat(missingId)));
    }
}
