/*
 * Binds the login_form layout's LinearLayout root to typed fields for three text inputs and the
 * cancel and submit CardViewButtons. Both inflate overloads inflate the layout and hand the root
 * to bind, and bind can also be called on a tree inflated elsewhere. bind resolves each child by
 * id in a fixed order and, if any is missing, throws naming the first id it cannot find.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;

public final class LoginFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * cancelButton and submitButton share a type, so only their ids keep them apart; a view of
     * either kind under the other's id binds without error.
     */
    @NonNull
    public final CardViewButton cancelButton;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText usernameInput;

    @NonNull
    public final CardViewButton submitButton;

    private LoginFormBinding(
            @NonNull LinearLayout rootView,
            @NonNull CardViewButton cancelButton,
            @NonNull EditText emailInput,
            @NonNull EditText passwordInput,
            @NonNull EditText usernameInput,
            @NonNull CardViewButton submitButton
    ) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.usernameInput = usernameInput;
        this.submitButton = submitButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument form with no parent and no attachment. The root comes
     * back detached, and without a parent the inflater sets no layout params on it.
     */
    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancelButton;
            CardViewButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = R.id.emailInput;
                EditText emailInput = ViewBindings.findChildViewById(rootView, id);
                if (emailInput != null) {
                    id = R.id.passwordInput;
                    EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                    if (passwordInput != null) {
                        id = R.id.usernameInput;
                        EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
                        if (usernameInput != null) {
                            id = R.id.submitButton;
                            CardViewButton submitButton = ViewBindings.findChildViewById(rootView, id);
                            if (submitButton != null) {
                                // Cast to LinearLayout only after all five lookups succeed; a root
                                // of another type throws ClassCastException here.
                                return new LoginFormBinding((LinearLayout) rootView, cancelButton, emailInput, passwordInput, usernameInput, submitButton);
                            }
                        }
                    }
                }
            }
        }
        // Example: if usernameInput is missing while cancelButton, emailInput and passwordInput
        // are found, id is R.id.usernameInput and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
