package de.zalrinia.amfa.common.networking.events;

/**
 * A fieldless event: loading the photo frames failed.
 */
public class PhotoFramesFailed extends BaseEvent {

}
