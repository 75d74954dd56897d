/*
 * Checks PriceValidity.isPriceValidNow on prices whose bounds lie around the current moment. A
 * null bound leaves that side open. A price applies only when now is after its validFrom and
 * before its validTo, so a price with both bounds null applies.
 */
package de.zalrinia.amfa.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zalrinia.amfa.data.entity.Price;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * Which of a shop item's prices applies now (coupon view, offer detail).
 */
public class PriceValidityTest {

    private static Price price(DateTime from, DateTime to) {
        Price price = new Price();
        price.setValidFrom(from);
        price.setValidTo(to);
        return price;
    }

    @Test
    public void priceAppliesOnlyWithinBothBounds() {
        // Bounds a full day or more away keep every case clear of the instant the method itself
        // reads as now.
        DateTime now = DateTime.now();

        assertTrue(PriceValidity.isPriceValidNow(price(null, null)));
        assertTrue(PriceValidity.isPriceValidNow(price(now.minusDays(1), now.plusDays(1))));
        assertTrue(PriceValidity.isPriceValidNow(price(null, now.plusDays(1))));
        assertFalse("expired", PriceValidity.isPriceValidNow(price(now.minusDays(9), now.minusDays(1))));
        assertFalse("not yet valid", PriceValidity.isPriceValidNow(price(now.plusDays(1), null)));
    }
}
