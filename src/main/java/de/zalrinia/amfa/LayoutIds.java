/*
 * Two fixed literals, plus two values copied from the R.array fields periods and periods_optional.
 */
package de.zalrinia.amfa;

public final class LayoutIds {
    public static int layoutA = 2130903046;
    public static int layoutB = 2130903047;
    public static int periods = R.array.periods;
    public static int periodsOptional = R.array.periods_optional;
}
