/*
 * Carries a list of Integer ids, kept by reference as passed, null included, so later changes to
 * it remain visible.
 */
package de.zalrinia.amfa.common.networking.events;

import java.util.List;

public class StartPageLoaded extends BaseEvent {

    public final List<Integer> ids;

    public StartPageLoaded(List<Integer> ids) {
        this.ids = ids;
    }
}
