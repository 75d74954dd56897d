/*
 * Carries a name list, three ints and a ShopItem.Filter, fixed at construction; the list is stored
 * by reference, so changes made to it later reach subscribers too.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.data.entity.ShopItem;

import java.util.List;

public class ShopItemFilterEvent extends BaseEvent {

    public final List<String> names;
    /**
     * Package-private like limit, so only names, count and filter are readable outside this
     * package.
     */
    final int start;
    public final int count;
    final int limit;
    public final ShopItem.Filter filter;

    public ShopItemFilterEvent(List<String> names, int start, int count, int limit, ShopItem.Filter filter) {
        this.names = names;
        this.start = start;
        this.count = count;
        this.limit = limit;
        this.filter = filter;
    }

}
