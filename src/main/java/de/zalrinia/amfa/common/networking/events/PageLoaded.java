/*
 * Passes its int to IntValueEvent; subscribers read it through the inherited value field.
 */
package de.zalrinia.amfa.common.networking.events;

public class PageLoaded extends IntValueEvent {

    public PageLoaded(int value) {
        super(value);
    }

}
