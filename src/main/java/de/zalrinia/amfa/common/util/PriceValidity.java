/*
 * Checks whether a price applies right now. A null bound is open, and set bounds are exclusive, so
 * a price starting exactly now is not yet valid.
 */
package de.zalrinia.amfa.common.util;

import de.zalrinia.amfa.data.entity.Price;

import org.joda.time.DateTime;

public class PriceValidity {

	public static boolean isPriceValidNow(Price price) {
		DateTime now = DateTime.now();
		boolean notSpecifiedOrMatchingTo = price.getValidTo() == null || price.getValidTo().isAfter(now);
		boolean notSpecifiedOrMatchingFrom = price.getValidFrom() == null || price.getValidFrom().isBefore(now);

		return notSpecifiedOrMatchingFrom && notSpecifiedOrMatchingTo;
	}
}
