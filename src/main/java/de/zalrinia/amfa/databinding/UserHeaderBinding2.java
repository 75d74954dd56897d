/*
 * Binds the user_header2 layout, a ConstraintLayout root, to four children: an AppCompatImageView
 * avatar, a RoundedImageView banner and two TypefaceTextViews. inflate creates the tree and passes
 * its root to bind. bind looks the children up in a fixed order and builds the object only when
 * all four are present; otherwise it throws with the first missing id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * Typed handles to R.layout.user_header2. Several field names differ from their ids: avatarImage is
 * sb_profile_pic, nameText is sb_user_display_name and statusText is sb_user_status. Renaming an
 * id in the layout means changing the lookup in bind, not the field.
 */
public final class UserHeaderBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final TypefaceTextView nameText;

    /**
     * The only field whose lookup id matches its name. The view under R.id.bannerImage must be a
     * RoundedImageView or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView bannerImage;

    @NonNull
    public final TypefaceTextView statusText;

    /**
     * nameText and statusText share a type, so their order must match the call in bind; a swap
     * compiles but binds each field to the other's view.
     */
    private UserHeaderBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView avatarImage,
            @NonNull TypefaceTextView nameText,
            @NonNull RoundedImageView bannerImage,
            @NonNull TypefaceTextView statusText
    ) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.bannerImage = bannerImage;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached so the ConstraintLayout root comes back from the inflater, then adds it to
     * parent only when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static UserHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.user_header2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserHeaderBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.sb_profile_pic;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                id = R.id.sb_user_display_name;
                TypefaceTextView nameText = ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    id = R.id.bannerImage;
                    RoundedImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
                    if (bannerImage != null) {
                        id = R.id.sb_user_status;
                        TypefaceTextView statusText = ViewBindings.findChildViewById(rootView, id);
                        if (statusText != null) {
                            // The ConstraintLayout cast runs only after all four lookups succeed,
                            // so a wrong root type throws ClassCastException rather than the
                            // missing-view error.
                            return new UserHeaderBinding2((ConstraintLayout) rootView, avatarImage, nameText, bannerImage, statusText);
                        }
                    }
                }
            }
        }
        // The message names the layout id, not the field. For example, if the display-name view is
        // absent, id is R.id.sb_user_display_name and that name is reported, not nameText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
