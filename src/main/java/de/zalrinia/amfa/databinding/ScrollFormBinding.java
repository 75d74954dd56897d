/*
 * Binds a form wrapped in a ScrollView, with a container, a name EditText, two CardViewButtons, a
 * UserImageView and a footer, to typed fields. inflate builds the tree detached, adds it to the
 * parent only when asked, and passes it to bind. bind resolves six children by id and throws
 * naming the first missing one. The scroll field is the root itself, not a looked-up child.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.UserImageView;

public final class ScrollFormBinding implements ViewBinding {
  /**
   * Same instance as scroll, since bind derives both from the one root view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardViewButton saveButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final CardViewButton secondaryButton;

  @NonNull
  public final UserImageView avatar;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ScrollView scroll;

  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull CardViewButton saveButton,
      @NonNull LinearLayout container, @NonNull EditText nameInput,
      @NonNull CardViewButton secondaryButton, @NonNull UserImageView avatar,
      @NonNull LinearLayout footer, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.container = container;
    this.nameInput = nameInput;
    this.secondaryButton = secondaryButton;
    this.avatar = avatar;
    this.footer = footer;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The form is inflated detached and attached by hand afterwards, so attachToParent true
    // requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(IntegerResourceIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      // Lookups run container, save button, name input, secondary button, avatar, footer; that
      // order fixes which id a failure reports, so footer is named only when the other five were
      // all found.
      id = ViewIds.formContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.formSaveButton;
      CardViewButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.formNameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.formSecondaryButton;
      CardViewButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.formAvatar;
      UserImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.formFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed, so a root that is not a ScrollView throws
      // ClassCastException here instead of the missing-view exception.
      ScrollView scroll = (ScrollView) rootView;

      return new ScrollFormBinding((ScrollView) rootView, saveButton, container, nameInput,
          secondaryButton, avatar, footer, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
