/*
 * Wraps an inflated camera layout: a ConstraintLayout root holding a CameraView, four rounded
 * photos, two captions, a title, an overlay icon and a progress bar with its container. inflate
 * builds the view tree and hands it to bind. bind looks up each child by ID in a fixed order and
 * either returns a binding holding every view or throws naming the first ID it could not find. The
 * fields are final and set once by the private constructor, so a binding always refers to the
 * views of a single root.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.otaliastudios.cameraview.CameraView;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * Holds the views of R.layout.camera. RoundedImageView here is the com.makeramen type, not the one
 * in de.zalrinia.amfa.common.ui.view.
 */
public final class CameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final TypefaceTextView firstCaption;

  @NonNull
  public final RoundedImageView firstPhoto;

  @NonNull
  public final TypefaceTextView secondCaption;

  @NonNull
  public final RoundedImageView secondPhoto;

  @NonNull
  public final RoundedImageView thirdPhoto;

  @NonNull
  public final RoundedImageView fourthPhoto;

  @NonNull
  public final ImageView overlayIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TypefaceTextView titleText;

  /**
   * Parameters come in the order bind looks the views up, not the order the fields are declared,
   * so a new view must be added at the matching position in both this list and the call in bind.
   */
  private CameraBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView cameraView,
      @NonNull TypefaceTextView titleText, @NonNull RoundedImageView firstPhoto,
      @NonNull RoundedImageView secondPhoto, @NonNull RoundedImageView thirdPhoto,
      @NonNull RoundedImageView fourthPhoto, @NonNull ImageView overlayIcon,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressContainer,
      @NonNull TypefaceTextView firstCaption, @NonNull TypefaceTextView secondCaption) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.firstCaption = firstCaption;
    this.firstPhoto = firstPhoto;
    this.secondCaption = secondCaption;
    this.secondPhoto = secondPhoto;
    this.thirdPhoto = thirdPhoto;
    this.fourthPhoto = fourthPhoto;
    this.overlayIcon = overlayIcon;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is left
    // to the next step; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the missing view; for example, a layout without title_text stops at the
    // second check with id equal to R.id.title_text.
    missingId: {
      id = R.id.camera_view;
      // findChildViewById returns null when no child has the ID, and a null result is the only
      // thing the checks below test.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.first_photo;
      RoundedImageView firstPhoto = ViewBindings.findChildViewById(rootView, id);
      if (firstPhoto == null) {
        break missingId;
      }

      id = R.id.second_photo;
      RoundedImageView secondPhoto = ViewBindings.findChildViewById(rootView, id);
      if (secondPhoto == null) {
        break missingId;
      }

      id = R.id.third_photo;
      RoundedImageView thirdPhoto = ViewBindings.findChildViewById(rootView, id);
      if (thirdPhoto == null) {
        break missingId;
      }

      id = R.id.fourth_photo;
      RoundedImageView fourthPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fourthPhoto == null) {
        break missingId;
      }

      id = R.id.overlay_icon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.first_caption;
      TypefaceTextView firstCaption = ViewBindings.findChildViewById(rootView, id);
      if (firstCaption == null) {
        break missingId;
      }

      id = R.id.second_caption;
      TypefaceTextView secondCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondCaption == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after all children were found.
      return new CameraBinding((ConstraintLayout) rootView, cameraView, titleText, firstPhoto,
          secondPhoto, thirdPhoto, fourthPhoto, overlayIcon, progressBar, progressContainer,
          firstCaption, secondCaption);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, so the failure surfaces as an exception carrying a readable ID
    // rather than as a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
