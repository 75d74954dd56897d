/*
 * Binds the toolbar_layout layout, a FrameLayout root holding a Toolbar, an AnimatedButton, an
 * ImageButton and a title text. inflate creates the root detached, attaches it to parent on
 * request and calls bind. bind finds four children by id in order and exposes the root a second
 * time as contentFrame. Any missing child stops bind with a NullPointerException naming its id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.AnimatedButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AnimatedButton actionButton;

  @NonNull
  public final ImageButton menuButton;

  /**
   * The same FrameLayout as the root, so views added here land directly in the root.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TypefaceTextView titleText;

  private ToolbarLayoutBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull AnimatedButton actionButton, @NonNull ImageButton menuButton,
      @NonNull FrameLayout contentFrame, @NonNull TypefaceTextView titleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.menuButton = menuButton;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps parent only as a source of layout params.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // With the toolbar and both buttons found but no title, id ends as ViewIds.toolbarTitleText
    // and the error names it.
    missingId: {
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarActionButton;
      AnimatedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.toolbarMenuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // Taken from the root without a lookup, between the id checks. Its cast throws
      // ClassCastException before titleText is searched if the root is not a FrameLayout.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.toolbarTitleText;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarLayoutBinding((FrameLayout) rootView, toolbar, actionButton, menuButton,
          contentFrame, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
