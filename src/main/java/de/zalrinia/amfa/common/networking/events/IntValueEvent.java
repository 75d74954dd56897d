/*
 * Package-private base holding one final int; PageFailed and PageLoaded expose it publicly through
 * inheritance.
 */
package de.zalrinia.amfa.common.networking.events;

class IntValueEvent extends BaseEvent {

    public final int value;

    IntValueEvent(int value) {
        this.value = value;
    }

}
