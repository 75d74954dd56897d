/*
 * Binds the user_header layout, a FrameLayout root with name, status and time text views and a
 * UserImageView. inflate creates the root without attaching it, adds it to parent only when asked,
 * and then passes it to bind. bind searches the four ids in the order name, status, time, avatar
 * and returns a binding only if all exist. Otherwise it throws a NullPointerException naming the
 * first missing one.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class UserHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TypefaceTextView nameText;

  @NonNull
  public final TypefaceTextView statusText;

  @NonNull
  public final TypefaceTextView timeText;

  @NonNull
  public final UserImageView avatarView;

  private UserHeaderBinding(@NonNull FrameLayout rootView, @NonNull TypefaceTextView nameText,
      @NonNull TypefaceTextView statusText, @NonNull TypefaceTextView timeText,
      @NonNull UserImageView avatarView) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHeaderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // If the three texts are present but the avatar is not, id stays ViewIds.avatarView after the
    // break and the message names it.
    missingId: {
      id = ViewIds.nameText;
      TypefaceTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TypefaceTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.timeText;
      TypefaceTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.avatarView;
      UserImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The root is cast last, after all lookups; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new UserHeaderBinding((FrameLayout) rootView, nameText, statusText, timeText,
          avatarView);
    }
    // Only a break reaches this line; every successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
