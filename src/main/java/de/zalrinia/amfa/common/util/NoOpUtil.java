/*
 * Offers one static method with an empty body for call sites that need an action.
 */
package de.zalrinia.amfa.common.util;

public final class NoOpUtil {
	public static void doNothing() {
		// no-op
	}
}
