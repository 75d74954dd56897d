/*
 * Holds one fixed int literal and the preferences id read from R.xml.
 */
package de.zalrinia.amfa;

public final class LayoutResourceIds {
  public static int layoutResourceId = 2132213768;
    public static int preferences = R.xml.preferences;
}
