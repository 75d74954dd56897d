/*
 * Builds string arrays of consecutive integers with both ends included; e.g. 1 to 14 gives 14
 * entries, "1" through "14".
 */
package de.zalrinia.amfa.common.util;

public class NumberRanges {
	public static String[] getRange0To99() {
		return createNumberRange(0, 99);
	}

	private static String[] createNumberRange(int from, int to) {
		int count = to - from + 1;
		String[] numberRange = new String[count];

		for (int i = 0; i < count; i++) {
			numberRange[i] = Integer.toString(i + from);
		}

		return numberRange;
	}

	public static String[] getRange1To14() {
		return createNumberRange(1, 14);
	}

	public static String[] getRange0To30() {
		return createNumberRange(0, 30);
	}
}
