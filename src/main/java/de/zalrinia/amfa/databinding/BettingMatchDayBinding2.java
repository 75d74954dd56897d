/*
 * Wraps a layout whose root is itself a BettingMatchDayView and exposes that view both through
 * getRoot() and as matchDay. There are no children to look up, so bind only checks for null and
 * casts.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.common.ui.view.BettingMatchDayView;

public final class BettingMatchDayBinding2 implements ViewBinding {
  @NonNull
  private final BettingMatchDayView root;

  @NonNull
  public final BettingMatchDayView matchDay;

  private BettingMatchDayBinding2(@NonNull BettingMatchDayView root,
      @NonNull BettingMatchDayView matchDay) {
    this.root = root;
    this.matchDay = matchDay;
  }

  @Override
  @NonNull
  public BettingMatchDayView getRoot() {
    return root;
  }

  @NonNull
  public static BettingMatchDayBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(de.zalrinia.amfa.IntegerResourceIds.betting_match_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BettingMatchDayBinding2 bind(@NonNull View rootView) {
    // The check is explicit despite the @NonNull annotation, so a null root fails with the message
    // "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for any other root type; root and matchDay end up as the same
    // object.
    BettingMatchDayView matchDay = (BettingMatchDayView) rootView;

    return new BettingMatchDayBinding2((BettingMatchDayView) rootView, matchDay);
  }
}
