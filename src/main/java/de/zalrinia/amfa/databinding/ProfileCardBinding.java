/*
 * Exposes the views of the profile_card layout: a plain text view, a rounded avatar image, three
 * typeface texts for name, detail and value, and the ConstraintLayout root again as contentLayout.
 * inflate builds the tree and hands it to bind, which looks up five children by id in a fixed
 * order, then casts the root, and either returns the holder or throws naming the first id it could
 * not find. Fields are final and set once.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.RoundedImageView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TypefaceTextView nameText;

  @NonNull
  public final TypefaceTextView detailText;

  @NonNull
  public final TypefaceTextView valueText;

  @NonNull
  public final ConstraintLayout contentLayout;

  private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull RoundedImageView avatar, @NonNull TypefaceTextView nameText,
      @NonNull TypefaceTextView detailText, @NonNull TypefaceTextView valueText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Checks run text, avatar, name, detail, value; with avatar and value both absent, only the
    // avatar id is reported because the block is left at the first null.
    missingId: {
      id = R.id.profile_card_text;
      // The declared type decides the cast applied to each lookup result, here a plain TextView
      // and TypefaceTextView for the three texts below; a view of another class fails with
      // ClassCastException.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.profile_card_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.profile_card_name;
      TypefaceTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_card_detail;
      TypefaceTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.profile_card_value;
      TypefaceTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // contentLayout is the root cast rather than looked up, so it needs no null check and is the
      // same object getRoot returns; the cast comes after all lookups, so missing children are
      // reported before a wrong root type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ProfileCardBinding((ConstraintLayout) rootView, textView, avatar, nameText,
          detailText, valueText, contentLayout);
    }
    // getResourceName converts the int left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
