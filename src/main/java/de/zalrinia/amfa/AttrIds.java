package de.zalrinia.amfa;

/**
 * Attribute resource ids; values must match the app's resource table.
 */
public final class AttrIds {
    public static int attrA = 2130772002;
    public static int attrB = 2130772003;
    public static int attrC = 2130772005;
    public static int attrD = 2130772027;
    public static int attrE = 2130772029;
}
