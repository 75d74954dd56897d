/*
 * Gives typed access to the views of one tutorial page: a button row, a centre guideline, an
 * image, a message, a title and the page root itself. inflate creates the tree from the layout
 * resource and delegates to bind. bind resolves the five children by id in a fixed order and stops
 * at the first absent one with a NullPointerException naming it. The page root is exposed twice,
 * through getRoot and through tutorialPageRootContainer, and both refer to the same object.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

public final class BcuiFragmentTutorialPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Guideline center;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout tutorialPageRootContainer;

  private BcuiFragmentTutorialPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull Guideline center, @NonNull ImageView image,
      @NonNull AppCompatTextView message, @NonNull TextView title,
      @NonNull ConstraintLayout tutorialPageRootContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.center = center;
    this.image = image;
    this.message = message;
    this.title = title;
    this.tutorialPageRootContainer = tutorialPageRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is done by addView
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bcui_fragment_tutorial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentTutorialPageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource id.
    int id;
    // Each lookup first stores its id. For example, if buttonContainer and center are found but
    // image is not, the break leaves the image id in place and the message names it.
    missingId: {
      id = R.ResourceIds.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.ResourceIds.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.ResourceIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.ResourceIds.message;
      // message is typed as AppCompatTextView, so the view with this id must be that class or a
      // subclass for the binding to hold it.
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup is made for the container because it is the root itself. The same cast that
      // builds the binding fills this field, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout tutorialPageRootContainer = (ConstraintLayout) rootView;

      return new BcuiFragmentTutorialPageBinding((ConstraintLayout) rootView, buttonContainer,
          center, image, message, title, tutorialPageRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
