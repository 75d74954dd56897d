/*
 * Binds a row layout whose LinearLayout root holds a title, an icon and three further text views.
 * inflate creates the row and calls bind, which fetches the five children in a fixed order and
 * fails with an exception naming the first missing resource.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * Bindet das Layout eines Zeilen-Elements.
 */
public final class InfoRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TypefaceTextView titleText;

    @NonNull
    public final ImageView icon;

    /**
     * firstText, secondText and thirdText are distinct views, each resolved from its own id in
     * bind.
     */
    @NonNull
    public final TypefaceTextView firstText;

    @NonNull
    public final TypefaceTextView secondText;

    @NonNull
    public final TypefaceTextView thirdText;

    private InfoRowBinding(@NonNull LinearLayout root,
            @NonNull TypefaceTextView titleText,
            @NonNull ImageView icon,
            @NonNull TypefaceTextView firstText,
            @NonNull TypefaceTextView secondText,
            @NonNull TypefaceTextView thirdText) {
        this.root = root;
        this.titleText = titleText;
        this.icon = icon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only the five children are looked up. The root is cast to LinearLayout when the binding is
     * constructed, so a different root type raises ClassCastException after all lookups succeeded.
     */
    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return. Control then
        // falls through to the throw with id still set to the failing lookup, for example the
        // third text id if four lookups succeeded.
        missingId: {
            id = ViewIds.infoRowTitle;
            TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.infoRowIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.infoRowFirstText;
            TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.infoRowSecondText;
            TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ViewIds.infoRowThirdText;
            TypefaceTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            return new InfoRowBinding((LinearLayout) rootView, titleText, icon, firstText,
                    secondText, thirdText);
        }
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed but not attached to, so the row's layout parameters come from the
        // parent's type. addView is called only on request and then needs a non-null parent.
        View root = inflater.inflate(IntegerResourceIds.infoRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
