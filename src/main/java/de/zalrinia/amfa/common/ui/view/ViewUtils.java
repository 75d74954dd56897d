/*
 * Final class with no members; QrPagerAdapter imports a ViewUtils from the util package instead.
 */
package de.zalrinia.amfa.common.ui.view;

public final class ViewUtils {

}
