/*
 * Keeps five public, non-final int ids: three fixed literals and two dialog theme styles read from
 * R.style.
 */
package de.zalrinia.amfa;

import de.zalrinia.amfa.R;

public final class AnimatorResourceIds {
  public static int animatorA = 2132083015;
  public static int animatorB = 2132083017;
  public static int animatorC = 2132083025;
    // coupon center
    public static int couponDialogTheme = R.style.coupon_dialog_theme;
    public static int tutorialDialogTheme = R.style.TutorialDialogTheme;
}
