/*
 * Keeps resource ids in public, non-final static ints that callers can reassign; three are literal
 * numbers, the rest come from R.
 */
package de.zalrinia.xrandroid;

public final class ResourceIds {

    public static int dialogTitleResId = 2131099695;
    public static int dialogMessageResId = 2131099751;
    public static int buttonLabelResId = 2131099822;
    public static int emptyViewResId = R.color.list_empty_view;
    public static int errorIconResId = R.color.list_error_view;
    // coupon center (scanner)
    public static int highlight_text = R.color.highlight_text;

}
