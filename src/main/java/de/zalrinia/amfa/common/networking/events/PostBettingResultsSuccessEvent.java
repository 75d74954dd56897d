/*
 * A BaseEvent with no fields; subscribers tell it apart by its class alone.
 */
package de.zalrinia.amfa.common.networking.events;

public class PostBettingResultsSuccessEvent extends BaseEvent {
}
