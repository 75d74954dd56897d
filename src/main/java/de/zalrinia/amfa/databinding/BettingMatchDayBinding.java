/*
 * Gives typed access to the views of the betting match-day layout: inflate creates the layout and
 * hands its root to bind, which looks up each required child by id and stores it in a public final
 * field. The root is kept privately and returned through getRoot. The header child is wrapped by
 * TextViewBinding.bind instead of being stored as a plain view. A missing child stops binding with
 * an exception that names its resource.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.BettingMatchDayView;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.StickyScrollView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * Bindet das Betting via Spieltag-Ansicht.
 */
public final class BettingMatchDayBinding implements ViewBinding {

    /**
     * Top-level view of the layout, the same object that was passed to bind. It is cast, never
     * looked up by id, because the child search starts below the root.
     */
    @NonNull
    private final StickyScrollView root;

    @NonNull
    public final BettingMatchDayView matchDayView;

    @NonNull
    public final CardViewButton bettingButton;

    @NonNull
    public final TypefaceTextView title;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View divider;

    /**
     * Nested binding for the included header view, built from the view found under the header id.
     */
    @NonNull
    public final TextViewBinding header;

    private BettingMatchDayBinding(@NonNull StickyScrollView root,
            @NonNull BettingMatchDayView matchDayView,
            @NonNull CardViewButton bettingButton,
            @NonNull TypefaceTextView title,
            @NonNull RecyclerView recycler,
            @NonNull LinearLayout container,
            @NonNull View divider,
            @NonNull TextViewBinding header) {
        this.root = root;
        this.matchDayView = matchDayView;
        this.bettingButton = bettingButton;
        this.title = title;
        this.recycler = recycler;
        this.container = container;
        this.divider = divider;
        this.header = header;
    }

    @Override
    @NonNull
    public StickyScrollView getRoot() {
        return root;
    }

    /**
     * Resolves the seven child views in a fixed order and constructs the binding only when every
     * lookup succeeded. A root that is not a StickyScrollView fails at the final cast with a
     * ClassCastException.
     */
    @NonNull
    public static BettingMatchDayBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup returns null, the labeled block is
        // left by break, so this is exactly the id the error must name, for example the divider id
        // if the first five views were found.
        int id;
        missingId: {
            id = ViewIds.bettingMatchDayView;
            BettingMatchDayView matchDayView = ViewBindings.findChildViewById(rootView, id);
            if (matchDayView == null) {
                break missingId;
            }

            id = ViewIds.bettingButton;
            CardViewButton bettingButton = ViewBindings.findChildViewById(rootView, id);
            if (bettingButton == null) {
                break missingId;
            }

            id = ViewIds.bettingTitle;
            TypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.bettingRecycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = ViewIds.bettingContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.bettingDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.bettingHeader;
            View headerBase = ViewBindings.findChildViewById(rootView, id);
            if (headerBase == null) {
                break missingId;
            }
            TextViewBinding header = TextViewBinding.bind(headerBase);

            return new BettingMatchDayBinding((StickyScrollView) rootView, matchDayView,
                    bettingButton, title, recycler, container, divider, header);
        }
        // Reached only through a break. It turns the numeric id into its resource name so the
        // exception text identifies the missing layout element.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static BettingMatchDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout parameters for the
        // root. Attaching is done afterwards by addView, which needs a non-null parent when true
        // is passed.
        View root = inflater.inflate(IntegerResourceIds.bettingMatchDay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
