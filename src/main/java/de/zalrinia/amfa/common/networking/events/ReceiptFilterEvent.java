/*
 * Carries a name list, three ints and a Receipt.Filter, all fixed at construction; the list
 * reference is kept as passed, so later changes to that list show through to subscribers.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.data.entity.Receipt;

import java.util.List;

public class ReceiptFilterEvent extends BaseEvent {

    public final List<String> names;
    /**
     * Package-private, so subscribers outside this package cannot read it, unlike count and limit.
     */
    final int start;
    public final int count;
    public final int limit;
    public final Receipt.Filter filter;

    public ReceiptFilterEvent(List<String> names, int start, int count, int limit, Receipt.Filter filter) {
        this.names = names;
        this.start = start;
        this.count = count;
        this.limit = limit;
        this.filter = filter;
    }

}
