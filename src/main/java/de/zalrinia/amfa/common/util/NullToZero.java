/*
 * Unboxes an Integer through one shared instance, turning null into 0 and returning any other
 * value unchanged.
 */
package de.zalrinia.amfa.common.util;

public final class NullToZero {
	public static final NullToZero INSTANCE = new NullToZero();
	
	private NullToZero() {}

	public final int orZero(Integer value) {
		if(value != null) {
			return value;
		}

		return 0;
	}
}
