/*
 * Binds the welcome screen's views to typed fields: a finish button, a title and top message, a
 * two-step instruction block with text, bubbles and containers, a bottom note, a scroll container
 * and a video. inflate creates the tree from the layout resource and passes its root to bind. bind
 * resolves thirteen children by id in a fixed order and builds the holder only once all of them
 * are present. The first missing child stops the binding with a NullPointerException carrying its
 * resource name. Because the private constructor is called only after every check, the fields of a
 * returned object are never null.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

import com.google.android.material.button.MaterialButton;

public final class BcuiFragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonFinish;

  @NonNull
  public final TextView instructionsBottom;

  @NonNull
  public final TextView instructionsStep1;

  @NonNull
  public final TextView instructionsStep1Bubble;

  @NonNull
  public final LinearLayout instructionsStep1Container;

  @NonNull
  public final TextView instructionsStep2;

  @NonNull
  public final TextView instructionsStep2Bubble;

  @NonNull
  public final LinearLayout instructionsStep2Container;

  @NonNull
  public final TextView instructionsTitle;

  @NonNull
  public final TextView messageTop;

  @NonNull
  public final ScrollView scrollViewContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final VideoView video;

  @NonNull
  public final ConstraintLayout welcomeRootContainer;

  /**
   * Private, so bind is the one way to obtain an instance. The parameters match the field order,
   * and each is stored unchanged.
   */
  private BcuiFragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonFinish, @NonNull TextView instructionsBottom,
      @NonNull TextView instructionsStep1, @NonNull TextView instructionsStep1Bubble,
      @NonNull LinearLayout instructionsStep1Container, @NonNull TextView instructionsStep2,
      @NonNull TextView instructionsStep2Bubble, @NonNull LinearLayout instructionsStep2Container,
      @NonNull TextView instructionsTitle, @NonNull TextView messageTop,
      @NonNull ScrollView scrollViewContainer, @NonNull TextView title,
      @NonNull VideoView video, @NonNull ConstraintLayout welcomeRootContainer) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.instructionsBottom = instructionsBottom;
    this.instructionsStep1 = instructionsStep1;
    this.instructionsStep1Bubble = instructionsStep1Bubble;
    this.instructionsStep1Container = instructionsStep1Container;
    this.instructionsStep2 = instructionsStep2;
    this.instructionsStep2Bubble = instructionsStep2Bubble;
    this.instructionsStep2Container = instructionsStep2Container;
    this.instructionsTitle = instructionsTitle;
    this.messageTop = messageTop;
    this.scrollViewContainer = scrollViewContainer;
    this.title = title;
    this.video = video;
    this.welcomeRootContainer = welcomeRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params during inflation. Attaching is
    // done by addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bcui_fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentWelcomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource id.
    int id;
    // id tracks the lookup in progress, so whichever check breaks out leaves its own id behind.
    // For example, if the first six children are found but instructions_step_2_bubble is missing,
    // the message names that id.
    missingId: {
      id = R.ResourceIds.buttonFinish;
      MaterialButton buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      // The resource ids use underscores while the fields use camel case. Lookups go by the R id,
      // so renaming a field does not change which view is found.
      id = R.ResourceIds.instructions_bottom;
      TextView instructionsBottom = ViewBindings.findChildViewById(rootView, id);
      if (instructionsBottom == null) {
        break missingId;
      }

      id = R.ResourceIds.instructions_step_1;
      TextView instructionsStep1 = ViewBindings.findChildViewById(rootView, id);
      if (instructionsStep1 == null) {
        break missingId;
      }

      id = R.ResourceIds.instructions_step_1_bubble;
      TextView instructionsStep1Bubble = ViewBindings.findChildViewById(rootView, id);
      if (instructionsStep1Bubble == null) {
        break missingId;
      }

      id = R.ResourceIds.instructions_step_1_container;
      LinearLayout instructionsStep1Container = ViewBindings.findChildViewById(rootView, id);
      if (instructionsStep1Container == null) {
        break missingId;
      }

      id = R.ResourceIds.instructions_step_2;
      TextView instructionsStep2 = ViewBindings.findChildViewById(rootView, id);
      if (instructionsStep2 == null) {
        break missingId;
      }

      id = R.ResourceIds.instructions_step_2_bubble;
      TextView instructionsStep2Bubble = ViewBindings.findChildViewById(rootView, id);
      if (instructionsStep2Bubble == null) {
        break missingId;
      }

      id = R.ResourceIds.instructions_step_2_container;
      LinearLayout instructionsStep2Container = ViewBindings.findChildViewById(rootView, id);
      if (instructionsStep2Container == null) {
        break missingId;
      }

      id = R.ResourceIds.instructions_title;
      TextView instructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTitle == null) {
        break missingId;
      }

      id = R.ResourceIds.message_top;
      TextView messageTop = ViewBindings.findChildViewById(rootView, id);
      if (messageTop == null) {
        break missingId;
      }

      id = R.ResourceIds.scrollViewContainer;
      ScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      // The title lookup follows video-related and instruction views in order. A missing title is
      // reported only if every earlier child was found.
      id = R.ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ResourceIds.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // No lookup is made here because this field is the root itself. The cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout, and getRoot returns the
      // same object.
      ConstraintLayout welcomeRootContainer = (ConstraintLayout) rootView;

      // Many arguments share the TextView type, so the compiler cannot catch a swapped pair. This
      // call must follow the constructor's parameter order exactly, or fields would point at the
      // wrong views.
      return new BcuiFragmentWelcomeBinding((ConstraintLayout) rootView, buttonFinish,
          instructionsBottom, instructionsStep1, instructionsStep1Bubble,
          instructionsStep1Container, instructionsStep2, instructionsStep2Bubble,
          instructionsStep2Container, instructionsTitle, messageTop, scrollViewContainer, title,
          video, welcomeRootContainer);
    }
    // This point is reached only through a break, so id names the missing child. getResourceName
    // turns the id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
