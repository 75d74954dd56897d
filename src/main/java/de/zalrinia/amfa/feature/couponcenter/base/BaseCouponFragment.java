/*
 * Base for coupon-center fragments. It fixes the coupon-center title and a blue toolbar with a
 * back action, and passes both to BaseCouponScreen, which handles points refreshes.
 */
package de.zalrinia.amfa.feature.couponcenter.base;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public abstract class BaseCouponFragment extends BaseCouponScreen {

  public BaseCouponFragment() {
    super(StringResourceIds.couponCenterTitle,
        new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
  }

}
