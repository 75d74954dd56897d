/*
 * Gives typed, final handles to the twenty-two child views of the account_form layout and to its
 * FrameLayout root. Callers reach each text input, both spinners, the status views, the cancel
 * button and the avatar through fields instead of repeated lookups. inflate builds the tree from
 * the layout and passes its root to bind. bind resolves every child by id in a fixed order and
 * constructs the object only when all of them exist. Nothing changes after construction, so a
 * newly inflated tree needs its own bind call.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.common.ui.view.XButton;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate. That
 * is what makes the NonNull annotations on every field hold.
 */
public final class AccountFormBinding implements ViewBinding {
    /**
     * The very view handed to bind, narrowed to FrameLayout; it stays private and callers reach it
     * through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final EditText bioInput;

    @NonNull
    public final EditText cityInput;

    @NonNull
    public final EditText extraInputOne;

    @NonNull
    public final AppCompatSpinner countrySpinner;

    @NonNull
    public final EditText extraInputTwo;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText usernameInput;

    @NonNull
    public final EditText notesInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText stateInput;

    /**
     * Declared as XButton, so the view under R.id.statusIndicator must be an XButton or a
     * subclass, or bind fails with a ClassCastException.
     */
    @NonNull
    public final XButton statusIndicator;

    @NonNull
    public final ProgressBar pb;

    /**
     * Kept as a plain View, so any view type under R.id.statusBg passes the lookup, and callers
     * get only View methods without a cast.
     */
    @NonNull
    public final View statusBg;

    /**
     * Filled from R.id.accountCancelButton, not from an id matching the field name; see its lookup
     * in bind.
     */
    @NonNull
    public final CardViewButton cancelButton;

    @NonNull
    public final AppCompatSpinner roleSpinner;

    /**
     * Found through a child lookup, so it sits somewhere below the FrameLayout root and is never
     * the root itself.
     */
    @NonNull
    public final ScrollView scrollViewMain;

    @NonNull
    public final EditText tagInput;

    @NonNull
    public final UserImageView avatarView;

    @NonNull
    public final EditText zipInput;

    /**
     * Stores each argument as given. Most parameters share the EditText type, so a swapped
     * argument in the call from bind would still compile but tie a field to the wrong input; the
     * two lists must stay in the same order.
     */
    private AccountFormBinding(
            @NonNull FrameLayout rootView,
            @NonNull EditText addressInput,
            @NonNull EditText bioInput,
            @NonNull EditText cityInput,
            @NonNull EditText extraInputOne,
            @NonNull AppCompatSpinner countrySpinner,
            @NonNull EditText extraInputTwo,
            @NonNull EditText emailInput,
            @NonNull EditText passwordInput,
            @NonNull EditText nameInput,
            @NonNull EditText usernameInput,
            @NonNull EditText notesInput,
            @NonNull EditText phoneInput,
            @NonNull EditText stateInput,
            @NonNull XButton statusIndicator,
            @NonNull ProgressBar pb,
            @NonNull View statusBg,
            @NonNull CardViewButton cancelButton,
            @NonNull AppCompatSpinner roleSpinner,
            @NonNull ScrollView scrollViewMain,
            @NonNull EditText tagInput,
            @NonNull UserImageView avatarView,
            @NonNull EditText zipInput
    ) {
        this.rootView = rootView;
        this.addressInput = addressInput;
        this.bioInput = bioInput;
        this.cityInput = cityInput;
        this.extraInputOne = extraInputOne;
        this.countrySpinner = countrySpinner;
        this.extraInputTwo = extraInputTwo;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.nameInput = nameInput;
        this.usernameInput = usernameInput;
        this.notesInput = notesInput;
        this.phoneInput = phoneInput;
        this.stateInput = stateInput;
        this.statusIndicator = statusIndicator;
        this.pb = pb;
        this.statusBg = statusBg;
        this.cancelButton = cancelButton;
        this.roleSpinner = roleSpinner;
        this.scrollViewMain = scrollViewMain;
        this.tagInput = tagInput;
        this.avatarView = avatarView;
        this.zipInput = zipInput;
    }

    /**
     * Returns the FrameLayout given to bind, which after inflate is the same object the inflater
     * produced; the return type narrows View from ViewBinding.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false whatever attachToParent says, because
     * LayoutInflater.inflate returns the parent rather than the new root when it attaches, and
     * bind needs the root. Passing parent still lets the inflater build the root's layout params
     * from it. When attachToParent is true, parent must be non-null, since addView is called on
     * it.
     */
    @NonNull
    public static AccountFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_form, parent, false);
        // The root is added to the parent before bind runs, so the lookups work on a tree already
        // placed in that parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each required child in field order, storing its id in id before every lookup, so that
     * when a lookup returns null, id still names the view that was not found. The constructor runs
     * only when all twenty-two lookups succeed. rootView must also be a FrameLayout, but that cast
     * happens only at the very end.
     */
    @NonNull
    public static AccountFormBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the failure code after the block can read the last
        // id tried.
        int id;
        // No if here has an else: the first null check that fails skips all deeper branches and
        // execution leaves the block, falling through to the throw below. The return in the
        // innermost branch is the only way out on success.
        missingId: {
            id = R.id.addressInput;
            // findChildViewById searches the views below rootView, not rootView itself. Its
            // generic result is cast to EditText on assignment, so a view of another type under
            // this id throws ClassCastException instead of returning null.
            EditText addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput != null) {
                id = R.id.bioInput;
                EditText bioInput = ViewBindings.findChildViewById(rootView, id);
                if (bioInput != null) {
                    id = R.id.cityInput;
                    EditText cityInput = ViewBindings.findChildViewById(rootView, id);
                    if (cityInput != null) {
                        id = R.id.extraInputOne;
                        EditText extraInputOne = ViewBindings.findChildViewById(rootView, id);
                        if (extraInputOne != null) {
                            id = R.id.countrySpinner;
                            AppCompatSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
                            if (countrySpinner != null) {
                                id = R.id.extraInputTwo;
                                EditText extraInputTwo = ViewBindings.findChildViewById(rootView, id);
                                if (extraInputTwo != null) {
                                    id = R.id.emailInput;
                                    EditText emailInput = ViewBindings.findChildViewById(rootView, id);
                                    if (emailInput != null) {
                                        id = R.id.passwordInput;
                                        EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                                        if (passwordInput != null) {
                                            id = R.id.nameInput;
                                            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
                                            if (nameInput != null) {
                                                id = R.id.usernameInput;
                                                EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
                                                if (usernameInput != null) {
                                                    id = R.id.notesInput;
                                                    EditText notesInput = ViewBindings.findChildViewById(rootView, id);
                                                    if (notesInput != null) {
                                                        id = R.id.phoneInput;
                                                        EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                                                        if (phoneInput != null) {
                                                            id = R.id.stateInput;
                                                            EditText stateInput = ViewBindings.findChildViewById(rootView, id);
                                                            if (stateInput != null) {
                                                                id = R.id.statusIndicator;
                                                                XButton statusIndicator = ViewBindings.findChildViewById(rootView, id);
                                                                if (statusIndicator != null) {
                                                                    id = R.id.pb;
                                                                    ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
                                                                    if (pb != null) {
                                                                        id = R.id.statusBg;
                                                                        View statusBg = ViewBindings.findChildViewById(rootView, id);
                                                                        if (statusBg != null) {
                                                                            // The id read here is accountCancelButton, so a
                                                                            // layout whose cancel view uses any other id fails
                                                                            // at this step and the error names
                                                                            // accountCancelButton.
                                                                            id = R.id.accountCancelButton;
                                                                            CardViewButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                                                                            if (cancelButton != null) {
                                                                                id = R.id.roleSpinner;
                                                                                AppCompatSpinner roleSpinner = ViewBindings.findChildViewById(rootView, id);
                                                                                if (roleSpinner != null) {
                                                                                    id = R.id.scrollViewMain;
                                                                                    ScrollView scrollViewMain = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (scrollViewMain != null) {
                                                                                        id = R.id.tagInput;
                                                                                        EditText tagInput = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tagInput != null) {
                                                                                            id = R.id.avatarView;
                                                                                            UserImageView avatarView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (avatarView != null) {
                                                                                                id = R.id.zipInput;
                                                                                                EditText zipInput = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (zipInput != null) {
                                                                                                    // Reached only after all twenty-two lookups succeed,
                                                                                                    // so a root that is not a FrameLayout throws
                                                                                                    // ClassCastException here, not the missing-view
                                                                                                    // error. Arguments follow the constructor's
                                                                                                    // parameter order one for one.
                                                                                                    return new AccountFormBinding((FrameLayout) rootView, addressInput, bioInput, cityInput, extraInputOne, countrySpinner, extraInputTwo, emailInput, passwordInput, nameInput, usernameInput, notesInput, phoneInput, stateInput, statusIndicator, pb, statusBg, cancelButton, roleSpinner, scrollViewMain, tagInput, avatarView, zipInput);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id holding that lookup's id. Example: if
        // addressInput and bioInput are found but cityInput is not, id is R.id.cityInput and
        // getResourceName yields its full name in the form package:id/cityInput.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported; when several are absent, the later ones are
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
