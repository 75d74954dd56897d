/*
 * Declares a single read-only integer count for implementing classes.
 */
package de.zalrinia.amfa.feature.gameday.homegame.info.item;

public interface ItemCounter {
    int getCount();
}
