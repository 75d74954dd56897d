package de.zalrinia.amfa.common.util;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Map entries for MapBuilder.ofEntries (Map.entry needs API 30).
 */
public final class MapEntries {

    private MapEntries() {
    }

    public static <K, V> Map.Entry<K, V> entry(K key, V value) {
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
