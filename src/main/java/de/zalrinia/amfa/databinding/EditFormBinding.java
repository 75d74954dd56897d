/*
 * Binds a form layout held in a ScrollView with two text inputs, a submit button, a progress bar,
 * an icon and a card button. inflate creates the layout and calls bind, which looks up six
 * children, casts the root, then looks up the password field. The first absent id ends binding
 * with an exception naming it. The root is exposed twice, through getRoot and as scrollView.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.XButton;

/**
 * Bindet ein Formular mit zwei Eingabefeldern.
 */
public final class EditFormBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CardViewButton button;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final XButton submitButton;

    @NonNull
    public final ProgressBar progress;

    /**
     * Holds the same ScrollView instance as root, set from the cast root view in bind rather than
     * from a lookup.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final EditText passwordInput;

    private EditFormBinding(@NonNull ScrollView root, @NonNull LinearLayout container,
            @NonNull CardViewButton button,
            @NonNull ImageView icon,
            @NonNull EditText emailInput,
            @NonNull XButton submitButton,
            @NonNull ProgressBar progress,
            @NonNull ScrollView scrollView,
            @NonNull EditText passwordInput) {
        this.root = root;
        this.container = container;
        this.button = button;
        this.icon = icon;
        this.emailInput = emailInput;
        this.submitButton = submitButton;
        this.progress = progress;
        this.scrollView = scrollView;
        this.passwordInput = passwordInput;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Checks children in field order, except that the password input comes last. The order only
     * decides which missing id is reported when several are absent.
     */
    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.editFormContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.editFormButton;
            CardViewButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.editFormIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.editFormEmailInput;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.editFormSubmitButton;
            XButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.editFormProgress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The root cast sits between the lookups. A wrong root type therefore surfaces only
            // after the first six children were found, and a missing password input is reported
            // only when the root is a ScrollView.
            ScrollView scrollView = (ScrollView) rootView;

            id = ViewIds.editFormPasswordInput;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            return new EditFormBinding((ScrollView) rootView, container, button, icon, emailInput,
                    submitButton, progress, scrollView, passwordInput);
        }
        // id holds the last attempted lookup, for example the submit button id when container,
        // button, icon and email input were present.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only provides layout parameters. Attaching happens
        // through addView, which requires a parent when attachToParent is true.
        View root = inflater.inflate(IntegerResourceIds.editForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
