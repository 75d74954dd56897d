/*
 * Passes its int to IntValueEvent, whose public final value field subscribers read.
 */
package de.zalrinia.amfa.common.networking.events;

public class PageFailed extends IntValueEvent {

    public PageFailed(int value) {
        super(value);
    }

}
