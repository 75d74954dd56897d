/*
 * Holds typed references to the views of a ScrollView-rooted layout: a LinearLayout, a
 * UserImageView, a CardViewButton, a MaterialButton and four TypefaceTextViews. inflate creates
 * the tree and passes its root to bind. bind runs eight lookups in a fixed order and then casts
 * the root. It builds the binding only when everything is found and throws otherwise, naming the
 * first ID it could not find. The scrollView field and getRoot return the same object.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class UserProfileBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CardViewButton actionButton;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final UserImageView avatar;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TypefaceTextView firstText;

    @NonNull
    public final TypefaceTextView nameText;

    @NonNull
    public final TypefaceTextView secondText;

    /**
     * The same object as rootView, because bind passes the one cast root for both.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TypefaceTextView thirdText;

    /**
     * nameText, firstText, secondText and thirdText share a type. The constructor receives them in
     * lookup order, so reordering them would compile but would wire the wrong texts.
     */
    private UserProfileBinding(@NonNull ScrollView rootView, @NonNull LinearLayout content,
            @NonNull UserImageView avatar, @NonNull TypefaceTextView nameText,
            @NonNull CardViewButton actionButton, @NonNull MaterialButton button,
            @NonNull TypefaceTextView firstText, @NonNull TypefaceTextView secondText,
            @NonNull TypefaceTextView thirdText, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.content = content;
        this.avatar = avatar;
        this.nameText = nameText;
        this.actionButton = actionButton;
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent can supply layout parameters. When attachToParent
        // is true, parent must be non-null for the addView below.
        View root = inflater.inflate(IntegerResourceIds.userProfileLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // content is checked first, so a layout lacking it reports userProfileContent even if
            // every other child is also missing.
            id = ViewIds.userProfileContent;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.userProfileAvatar;
            UserImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ViewIds.userProfileNameText;
            TypefaceTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.userProfileActionButton;
            // A view with this ID that is not a CardViewButton fails with ClassCastException at
            // this assignment instead of reaching the missing-view error.
            CardViewButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // This MaterialButton has its own ID, separate from the action button above, and both
            // must be present.
            id = ViewIds.userProfileButton;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.userProfileFirstText;
            TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.userProfileSecondText;
            TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ViewIds.userProfileThirdText;
            TypefaceTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The cast runs only after all eight lookups succeed, so a root that is not a
            // ScrollView but has every child fails here with ClassCastException.
            ScrollView scrollView = (ScrollView) rootView;

            return new UserProfileBinding((ScrollView) rootView, content, avatar, nameText,
                    actionButton, button, firstText, secondText, thirdText, scrollView);
        }
        // Example: with content present but no avatar, the block exits at the second check, id is
        // userProfileAvatar, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
