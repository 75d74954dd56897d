/*
 * Turns the number pad layout into typed fields: the LinearLayout bubblesView, ten digit buttons
 * button0 to button9, the buttons buttonBiometrics and buttonClear, and an inner ConstraintLayout
 * numberPadView. inflate builds the tree and delegates to bind. bind resolves the fourteen
 * children one after another and creates the holder only when none is absent. At the first absent
 * child it stops and throws a NullPointerException carrying that child's resource name, so later
 * children are never looked up.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

import com.google.android.material.button.MaterialButton;

public final class BcuiViewNumberPadBinding implements ViewBinding {
  /**
   * Outer container returned by getRoot; it is distinct from numberPadView, a child found by its
   * own ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bubblesView;

  /**
   * The digit buttons are separate fields rather than an array, so code that handles all ten must
   * name each one.
   */
  @NonNull
  public final MaterialButton button0;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final MaterialButton button4;

  @NonNull
  public final MaterialButton button5;

  @NonNull
  public final MaterialButton button6;

  @NonNull
  public final MaterialButton button7;

  @NonNull
  public final MaterialButton button8;

  @NonNull
  public final MaterialButton button9;

  /**
   * buttonBiometrics and buttonClear are required like the digits; a layout without either of them
   * cannot be bound.
   */
  @NonNull
  public final MaterialButton buttonBiometrics;

  @NonNull
  public final MaterialButton buttonClear;

  @NonNull
  public final ConstraintLayout numberPadView;

  /**
   * Takes the fifteen views in the order bind passes them. All fields are final, so a holder never
   * changes which views it points to.
   */
  private BcuiViewNumberPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bubblesView, @NonNull MaterialButton button0,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialButton button3, @NonNull MaterialButton button4,
      @NonNull MaterialButton button5, @NonNull MaterialButton button6,
      @NonNull MaterialButton button7, @NonNull MaterialButton button8,
      @NonNull MaterialButton button9, @NonNull MaterialButton buttonBiometrics,
      @NonNull MaterialButton buttonClear, @NonNull ConstraintLayout numberPadView) {
    this.rootView = rootView;
    this.bubblesView = bubblesView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonBiometrics = buttonBiometrics;
    this.buttonClear = buttonClear;
    this.numberPadView = numberPadView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiViewNumberPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewNumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, layout attributes on the root resolve against it. Attaching happens
    // only through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bcui_view_number_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewNumberPadBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view last searched for, so a break from any of the fourteen checks
    // leaves the right ID for the message after the block.
    missingId: {
      id = R.ResourceIds.bubblesView;
      LinearLayout bubblesView = ViewBindings.findChildViewById(rootView, id);
      if (bubblesView == null) {
        break missingId;
      }

      // Example: if button0 through button4 are found but button5 is missing, control leaves the
      // block at that check. button6 onward are never looked up, and the error names button5's
      // resource.
      id = R.ResourceIds.button0;
      MaterialButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.ResourceIds.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.ResourceIds.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.ResourceIds.button3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.ResourceIds.button4;
      MaterialButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.ResourceIds.button5;
      MaterialButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.ResourceIds.button6;
      MaterialButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.ResourceIds.button7;
      MaterialButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.ResourceIds.button8;
      MaterialButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.ResourceIds.button9;
      MaterialButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.ResourceIds.buttonBiometrics;
      MaterialButton buttonBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (buttonBiometrics == null) {
        break missingId;
      }

      id = R.ResourceIds.buttonClear;
      MaterialButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.ResourceIds.numberPadView;
      ConstraintLayout numberPadView = ViewBindings.findChildViewById(rootView, id);
      if (numberPadView == null) {
        break missingId;
      }

      // Reached only when all fourteen children exist; the cast then requires rootView to be a
      // ConstraintLayout.
      return new BcuiViewNumberPadBinding((ConstraintLayout) rootView, bubblesView, button0,
          button1, button2, button3, button4, button5, button6, button7, button8, button9,
          buttonBiometrics, buttonClear, numberPadView);
    }
    // getResourceName expands the numeric id into its full resource name, so the message
    // identifies the view by name rather than by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
