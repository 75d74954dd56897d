/*
 * Binds the PIN screen layout: three material buttons, an icon, a settings image, a title and the
 * NumberPad, with the layout's own top view also exposed as pinRootContainer. inflate builds the
 * view from bcui_view_pin and passes it to bind. bind checks the children one by one in field
 * order and throws with the name of the first missing id. The container field is not looked up: it
 * is the root itself, so pinRootContainer and getRoot return the same object.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.features.pin.NumberPad;

import com.google.android.material.button.MaterialButton;

public final class BcuiViewPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton buttonShowPinInfo;

  @NonNull
  public final MaterialButton buttonTextButton;

  @NonNull
  public final ImageView icon;

  /**
   * Keypad view from the pin feature package; bind fails if the view at R.id.numberPad is missing
   * or of another type.
   */
  @NonNull
  public final NumberPad numberPad;

  @NonNull
  public final ConstraintLayout pinRootContainer;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final TextView title;

  private BcuiViewPinBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull MaterialButton buttonShowPinInfo, @NonNull MaterialButton buttonTextButton,
      @NonNull ImageView icon, @NonNull NumberPad numberPad,
      @NonNull ConstraintLayout pinRootContainer, @NonNull ImageView settingsButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonShowPinInfo = buttonShowPinInfo;
    this.buttonTextButton = buttonTextButton;
    this.icon = icon;
    this.numberPad = numberPad;
    this.pinRootContainer = pinRootContainer;
    this.settingsButton = settingsButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiViewPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the layout is inflated unattached; when it is true the view is
    // added to parent just after, so parent must not be null then.
    View root = inflater.inflate(R.layout.bcui_view_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewPinBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonShowPinInfo;
      MaterialButton buttonShowPinInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowPinInfo == null) {
        break missingId;
      }

      id = R.id.buttonTextButton;
      MaterialButton buttonTextButton = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.numberPad;
      NumberPad numberPad = ViewBindings.findChildViewById(rootView, id);
      if (numberPad == null) {
        break missingId;
      }

      // This cast sits between lookups, so it runs only after the first five children were found.
      // It throws ClassCastException if the root is not a ConstraintLayout, and because it sets no
      // id, that failure never reaches the missing-id report.
      ConstraintLayout pinRootContainer = (ConstraintLayout) rootView;

      id = R.id.settingsButton;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BcuiViewPinBinding((ConstraintLayout) rootView, button, buttonShowPinInfo,
          buttonTextButton, icon, numberPad, pinRootContainer, settingsButton, title);
    }
    // id names the lookup that failed, e.g. R.id.settingsButton when only the settings image is
    // absent, and getResourceName turns it into the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
