/*
 * Declares an empty final class with no fields or methods.
 */
package de.zalrinia.amfa.common.util;

public final class CommonDefaults {
}
