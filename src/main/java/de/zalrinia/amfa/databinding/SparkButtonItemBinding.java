/*
 * Binds the spark_button_item layout straight into a caller-supplied parent. inflate adds the
 * layout's views to parent and binds parent itself, so getRoot returns that parent rather than a
 * new view. bind then requires a SparkButton, a count text and an icon among the root's children,
 * checked in that order.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.varunest.sparkbutton.SparkButton;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class SparkButtonItemBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent was passed to inflate or bind, with
   * no cast to a layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SparkButton likeButton;

  @NonNull
  public final TypefaceTextView countText;

  @NonNull
  public final ImageView iconView;

  private SparkButtonItemBinding(@NonNull View rootView, @NonNull SparkButton likeButton,
      @NonNull TypefaceTextView countText, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.countText = countText;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is inflated directly into it; null fails fast
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no addView call follows.
    inflater.inflate(R.layout.spark_button_item, parent);
    return bind(parent);
  }

  @NonNull
  public static SparkButtonItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.likeButton;
      SparkButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = ViewIds.likeCountText;
      TypefaceTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.likeIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new SparkButtonItemBinding(rootView, likeButton, countText, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
