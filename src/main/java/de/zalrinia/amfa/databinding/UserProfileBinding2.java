/*
 * Binds the user_profile layout to a ScrollView root holding an avatar icon, a name text, a
 * UserImageView and a bio text. inflate builds the tree and passes it to bind. bind resolves the
 * four children by ID in that order and throws with the resource name of the first one missing.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class UserProfileBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TypefaceTextView bioText;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final TypefaceTextView nameText;

  @NonNull
  public final UserImageView userImage;

  /**
   * bioText is the last parameter although it is the first declared field; bind passes its
   * arguments in this parameter order.
   */
  private UserProfileBinding2(@NonNull ScrollView rootView, @NonNull ImageView avatarIcon,
      @NonNull TypefaceTextView nameText, @NonNull UserImageView userImage,
      @NonNull TypefaceTextView bioText) {
    this.rootView = rootView;
    this.bioText = bioText;
    this.avatarIcon = avatarIcon;
    this.nameText = nameText;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is assigned before its lookup; a layout lacking user_image breaks out with id
      // still equal to R.id.user_image, which the message then names.
      id = R.id.avatar_icon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TypefaceTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.bio_text;
      TypefaceTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other type throws ClassCastException here.
      return new UserProfileBinding2((ScrollView) rootView, avatarIcon, nameText, userImage,
          bioText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
