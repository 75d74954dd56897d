/*
 * One fixed literal and one value copied from R.attr.typefaceTextViewStyle.
 */
package de.zalrinia.amfa;

public final class MiscIds {
    public static int miscA = 2130970043;
    public static int typefaceTextViewStyle = R.attr.typefaceTextViewStyle;
}
